/*
 * Passes action events from the DMails bEditorText button to bEditorText_actionPerformed on the
 * dialog it stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DMails_bEditorText_actionAdapter implements ActionListener {
  private DMails adaptee;
  DMails_bEditorText_actionAdapter(DMails adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bEditorText_actionPerformed(e);
  }
}
