/*
 * Passes every action event it receives to acceptAbout on the FAbout it holds privately from
 * construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class alAboutAccept implements ActionListener
{ private FAbout adaptee;
  alAboutAccept(FAbout adaptee)
  {	this.adaptee = adaptee;	}
  public void actionPerformed(ActionEvent e)
  { adaptee.acceptAbout(e);	}
}
