/*
 * Forwards Cancelar button clicks to DConfigClient.bCancel_actionPerformed, which disposes the
 * dialog without writing any property.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DConfigClient_bCancel_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_bCancel_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bCancel_actionPerformed(e);
  }
}
