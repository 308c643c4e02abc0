/*
 * Forwards Import button clicks to bImport_actionPerformed on the DContacts dialog it was given at
 * construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContacts_bImport_actionAdapter implements ActionListener {
  private DContacts adaptee;
  DContacts_bImport_actionAdapter(DContacts adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bImport_actionPerformed(e);
  }
}
