/*
 * Forwards every action event it receives to DLists.bContacts_actionPerformed, which opens the
 * contacts dialog.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DLists_bContacts_actionAdapter implements ActionListener {
  private DLists adaptee;
  DLists_bContacts_actionAdapter(DLists adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bContacts_actionPerformed(e);
  }
}
