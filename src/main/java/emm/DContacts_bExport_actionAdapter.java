/*
 * Forwards Export button clicks to bExport_actionPerformed on the DContacts dialog it was given at
 * construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContacts_bExport_actionAdapter implements ActionListener {
  private DContacts adaptee;
  DContacts_bExport_actionAdapter(DContacts adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bExport_actionPerformed(e);
  }
}
