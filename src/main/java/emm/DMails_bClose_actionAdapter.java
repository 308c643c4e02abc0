/*
 * Routes action events from the DMails bClose button to bClose_actionPerformed on the dialog
 * stored at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DMails_bClose_actionAdapter implements ActionListener {
  private DMails adaptee;
  DMails_bClose_actionAdapter(DMails adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
