/*
 * Routes the log button's action events to bLog_actionPerformed on the DCampaigns dialog it was
 * built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DCampaigns_bLog_actionAdapter implements ActionListener
{
  private DCampaigns adaptee;

  DCampaigns_bLog_actionAdapter(DCampaigns adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bLog_actionPerformed(e);
  }
}
