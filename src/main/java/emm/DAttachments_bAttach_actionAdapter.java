/*
 * Routes the attach button's action events to bAttach_actionPerformed on the DAttachments dialog
 * it was built with.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DAttachments_bAttach_actionAdapter implements ActionListener
{
  private DAttachments adaptee;

  DAttachments_bAttach_actionAdapter(DAttachments adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bAttach_actionPerformed(e);
  }
}
