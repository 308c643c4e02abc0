/*
 * Routes action events from the DProfiles bClose button to bClose_actionPerformed on the dialog it
 * stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DProfiles_bClose_actionAdapter implements ActionListener {
  private DProfiles adaptee;
  DProfiles_bClose_actionAdapter(DProfiles adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
