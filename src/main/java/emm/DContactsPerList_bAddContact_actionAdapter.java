/*
 * Forwards Add button clicks to bAddContact_actionPerformed on the DContactsPerList dialog it was
 * given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContactsPerList_bAddContact_actionAdapter implements ActionListener {
  private DContactsPerList adaptee;
  DContactsPerList_bAddContact_actionAdapter(DContactsPerList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAddContact_actionPerformed(e);
  }
}
