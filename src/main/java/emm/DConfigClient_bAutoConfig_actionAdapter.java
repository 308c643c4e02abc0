package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the Autoconfigurar button, bAutoConfig. It forwards clicks to
 * bAutoConfig_actionPerformed.
 */
class DConfigClient_bAutoConfig_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_bAutoConfig_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bAutoConfig_actionPerformed(e);
  }
}
