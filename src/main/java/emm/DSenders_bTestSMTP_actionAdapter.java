/*
 * Forwards the SMTP test button's action events to bTestSMTP_actionPerformed on the DSenders
 * dialog given at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DSenders_bTestSMTP_actionAdapter
    implements java.awt.event.ActionListener {
  private DSenders adaptee;

  DSenders_bTestSMTP_actionAdapter(DSenders adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bTestSMTP_actionPerformed(e);
  }
}
