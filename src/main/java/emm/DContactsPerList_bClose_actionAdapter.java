/*
 * Forwards Close button clicks to bClose_actionPerformed on the DContactsPerList dialog it was
 * given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContactsPerList_bClose_actionAdapter implements ActionListener {
  private DContactsPerList adaptee;
  DContactsPerList_bClose_actionAdapter(DContactsPerList adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
