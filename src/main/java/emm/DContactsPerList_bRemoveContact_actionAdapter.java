/*
 * Forwards Remove button clicks to bRemoveContact_actionPerformed on the DContactsPerList dialog
 * it was given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContactsPerList_bRemoveContact_actionAdapter implements ActionListener {
  private DContactsPerList adaptee;
  DContactsPerList_bRemoveContact_actionAdapter(DContactsPerList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bRemoveContact_actionPerformed(e);
  }
}
