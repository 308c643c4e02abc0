/*
 * Forwards every action event it receives to DLogin.bCancel_actionPerformed, which disposes the
 * login dialog.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DLogin_bCancel_actionAdapter implements ActionListener {
  private DLogin adaptee;
  DLogin_bCancel_actionAdapter(DLogin adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bCancel_actionPerformed(e);
  }
}
