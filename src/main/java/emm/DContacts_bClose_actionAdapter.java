/*
 * Forwards Close button clicks to bClose_actionPerformed on the DContacts dialog it was given at
 * construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContacts_bClose_actionAdapter implements ActionListener {
  private DContacts adaptee;
  DContacts_bClose_actionAdapter(DContacts adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
