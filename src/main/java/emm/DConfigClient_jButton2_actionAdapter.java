package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the Autoconfigurar button, bTestDriver. It forwards clicks to jButton2_actionPerformed.
 */
class DConfigClient_jButton2_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_jButton2_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
