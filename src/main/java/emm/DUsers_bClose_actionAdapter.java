/*
 * Forwards the Cerrar button's action events to bClose_actionPerformed on the DUsers dialog given
 * at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DUsers_bClose_actionAdapter
    implements java.awt.event.ActionListener {
  private DUsers adaptee;

  DUsers_bClose_actionAdapter(DUsers adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
