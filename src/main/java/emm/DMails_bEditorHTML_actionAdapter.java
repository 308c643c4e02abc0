/*
 * Passes action events from the DMails bEditorHTML button to bEditorHTML_actionPerformed on the
 * dialog it stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DMails_bEditorHTML_actionAdapter implements ActionListener {
  private DMails adaptee;
  DMails_bEditorHTML_actionAdapter(DMails adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bEditorHTML_actionPerformed(e);
  }
}
