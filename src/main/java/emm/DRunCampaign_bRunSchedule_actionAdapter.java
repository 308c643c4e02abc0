/*
 * Forwards action events from the DRunCampaign bRunSchedule button to bRunSchedule_actionPerformed
 * on the dialog stored at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DRunCampaign_bRunSchedule_actionAdapter implements ActionListener {
  private DRunCampaign adaptee;
  DRunCampaign_bRunSchedule_actionAdapter(DRunCampaign adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bRunSchedule_actionPerformed(e);
  }
}
