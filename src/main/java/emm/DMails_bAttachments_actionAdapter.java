/*
 * Forwards action events from the DMails bAttachments button to bAttachments_actionPerformed on
 * the dialog stored at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DMails_bAttachments_actionAdapter implements ActionListener {
  private DMails adaptee;
  DMails_bAttachments_actionAdapter(DMails adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bAttachments_actionPerformed(e);
  }
}
