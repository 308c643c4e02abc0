/*
 * Forwards Unsubscribe button clicks to bUnsubscribe_actionPerformed on the DContacts dialog it
 * was given at construction, when clicked.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DContacts_bUnsubscribe_actionAdapter implements ActionListener {
  private DContacts adaptee;
  DContacts_bUnsubscribe_actionAdapter(DContacts adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bUnsubscribe_actionPerformed(e);
  }
}
