/*
 * Forwards the Cerrar button's action events to bClose_actionPerformed on the DSenders dialog
 * passed in at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DSenders_bClose_actionAdapter
    implements java.awt.event.ActionListener {
  private DSenders adaptee;

  DSenders_bClose_actionAdapter(DSenders adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bClose_actionPerformed(e);
  }
}
