/*
 * Forwards every action event it receives to the bClose_actionPerformed handler of the DEditorX it
 * was built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DEditorX_bClose_actionAdapter implements ActionListener {
  private DEditorX adaptee;
  DEditorX_bClose_actionAdapter(DEditorX adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
