/*
 * Forwards action events from the DProfiles bUsers button to bUsers_actionPerformed on the dialog
 * it stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DProfiles_bUsers_actionAdapter implements ActionListener {
  private DProfiles adaptee;
  DProfiles_bUsers_actionAdapter(DProfiles adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bUsers_actionPerformed(e);
  }
}
