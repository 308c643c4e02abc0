/*
 * Forwards every action event it receives to DEditorXX.bClose_actionPerformed, which disposes the
 * dialog.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DEditorXX_bClose_actionAdapter implements ActionListener {
  private DEditorXX adaptee;
  DEditorXX_bClose_actionAdapter(DEditorXX adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
