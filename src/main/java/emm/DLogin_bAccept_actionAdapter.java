/*
 * An ActionListener holding one DLogin; each action event is handed unchanged to that dialog's
 * bAccept_actionPerformed, which does the actual work.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Aceptar clicks to DLogin.bAccept_actionPerformed.
 */
class DLogin_bAccept_actionAdapter implements ActionListener {
  private DLogin adaptee;
  DLogin_bAccept_actionAdapter(DLogin adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAccept_actionPerformed(e);
  }
}
