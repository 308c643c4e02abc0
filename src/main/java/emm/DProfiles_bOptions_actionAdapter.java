/*
 * Forwards action events from the DProfiles bOptions button to bOptions_actionPerformed on the
 * dialog given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DProfiles_bOptions_actionAdapter implements ActionListener {
  private DProfiles adaptee;
  DProfiles_bOptions_actionAdapter(DProfiles adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bOptions_actionPerformed(e);
  }
}
