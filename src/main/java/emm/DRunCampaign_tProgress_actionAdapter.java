package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards progress timer ticks to DRunCampaign.tProgress_actionPerformed on the given dialog.
 */
class DRunCampaign_tProgress_actionAdapter implements ActionListener {
  private DRunCampaign adaptee;
  DRunCampaign_tProgress_actionAdapter(DRunCampaign adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.tProgress_actionPerformed(e);
  }
}
