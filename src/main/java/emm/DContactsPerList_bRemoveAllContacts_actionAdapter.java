/*
 * Forwards Remove All button clicks to bRemoveAllContacts_actionPerformed on the DContactsPerList
 * dialog it was given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContactsPerList_bRemoveAllContacts_actionAdapter implements ActionListener {
  private DContactsPerList adaptee;
  DContactsPerList_bRemoveAllContacts_actionAdapter(DContactsPerList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bRemoveAllContacts_actionPerformed(e);
  }
}
