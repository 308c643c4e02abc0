/*
 * Forwards Add All button clicks to bAddAllContacts_actionPerformed on the DContactsPerList dialog
 * it was given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContactsPerList_bAddAllContacts_actionAdapter implements ActionListener {
  private DContactsPerList adaptee;
  DContactsPerList_bAddAllContacts_actionAdapter(DContactsPerList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAddAllContacts_actionPerformed(e);
  }
}
