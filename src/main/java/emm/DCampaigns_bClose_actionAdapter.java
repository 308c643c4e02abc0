/*
 * Routes the close button's action events to bClose_actionPerformed on the DCampaigns dialog it
 * was built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DCampaigns_bClose_actionAdapter implements ActionListener
{
  private DCampaigns adaptee;

  DCampaigns_bClose_actionAdapter(DCampaigns adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bClose_actionPerformed(e);
  }
}
