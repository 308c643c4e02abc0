/*
 * Routes the close button's action events to bClose_actionPerformed on the DAttachments dialog it
 * was built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DAttachments_bClose_actionAdapter implements ActionListener
{
  private DAttachments adaptee;

  DAttachments_bClose_actionAdapter(DAttachments adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bClose_actionPerformed(e);
  }
}
