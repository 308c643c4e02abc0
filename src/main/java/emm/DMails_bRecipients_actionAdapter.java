/*
 * Forwards action events from the DMails bRecipients button to bRecipients_actionPerformed on the
 * dialog it stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DMails_bRecipients_actionAdapter implements ActionListener {
  private DMails adaptee;
  DMails_bRecipients_actionAdapter(DMails adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bRecipients_actionPerformed(e);
  }
}
