/*
 * Forwards Aceptar button clicks to DConfigClient.bAccept_actionPerformed, which saves the form
 * and closes the dialog only on success.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DConfigClient_bAccept_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_bAccept_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAccept_actionPerformed(e);
  }
}
