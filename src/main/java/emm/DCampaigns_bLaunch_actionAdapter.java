/*
 * Routes the run button's action events to bLaunch_actionPerformed on the DCampaigns dialog it was
 * built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DCampaigns_bLaunch_actionAdapter implements ActionListener
{
  private DCampaigns adaptee;

  DCampaigns_bLaunch_actionAdapter(DCampaigns adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bLaunch_actionPerformed(e);
  }
}
