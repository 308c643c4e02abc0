/*
 * Forwards Subscribe button clicks to bSubscribe_actionPerformed on the DContacts dialog it was
 * given at construction, when clicked.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContacts_bSubscribe_actionAdapter implements ActionListener {
  private DContacts adaptee;
  DContacts_bSubscribe_actionAdapter(DContacts adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bSubscribe_actionPerformed(e);
  }
}
