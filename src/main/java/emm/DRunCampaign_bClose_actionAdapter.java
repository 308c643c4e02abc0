/*
 * Sends action events from the DRunCampaign bClose button to bClose_actionPerformed on the dialog
 * stored at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DRunCampaign_bClose_actionAdapter implements ActionListener {
  private DRunCampaign adaptee;
  DRunCampaign_bClose_actionAdapter(DRunCampaign adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
