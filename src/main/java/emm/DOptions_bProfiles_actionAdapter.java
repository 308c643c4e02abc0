/*
 * Forwards action events from the DOptions bProfiles button to bProfiles_actionPerformed on the
 * dialog given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOptions_bProfiles_actionAdapter implements ActionListener {
  private DOptions adaptee;
  DOptions_bProfiles_actionAdapter(DOptions adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bProfiles_actionPerformed(e);
  }
}
