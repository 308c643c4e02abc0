/*
 * Forwards every action event it receives to DLists.bClose_actionPerformed, which disposes the
 * dialog.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DLists_bClose_actionAdapter implements ActionListener {
  private DLists adaptee;
  DLists_bClose_actionAdapter(DLists adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
