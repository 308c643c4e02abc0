package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Aceptar clicks to DLogin.bAcept_actionPerformed.
 */
class DLogin_bAcept_actionAdapter implements ActionListener {
  private DLogin adaptee;
  DLogin_bAcept_actionAdapter(DLogin adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAcept_actionPerformed(e);
  }
}
