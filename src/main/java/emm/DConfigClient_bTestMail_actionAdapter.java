/*
 * Forwards clicks of the mail test button to DConfigClient.bTestMail_actionPerformed, which checks
 * the SMTP settings from the current form text.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DConfigClient_bTestMail_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_bTestMail_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bTestMail_actionPerformed(e);
  }
}
