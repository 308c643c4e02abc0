/*
 * Routes action events from the DOptions bClose button to bClose_actionPerformed on the dialog it
 * stores.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOptions_bClose_actionAdapter implements ActionListener {
  private DOptions adaptee;
  DOptions_bClose_actionAdapter(DOptions adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
