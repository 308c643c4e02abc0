/*
 * Forwards the profiles button's action events to bProfiles_actionPerformed on the DUsers dialog
 * supplied at construction.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DUsers_bProfiles_actionAdapter
    implements java.awt.event.ActionListener {
  private DUsers adaptee;

  DUsers_bProfiles_actionAdapter(DUsers adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.bProfiles_actionPerformed(e);
  }
}
