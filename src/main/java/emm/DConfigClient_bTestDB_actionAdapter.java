/*
 * Forwards clicks of the database test button to DConfigClient.bTestDB_actionPerformed, which
 * checks the driver class and then the connection.
 */
package emm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DConfigClient_bTestDB_actionAdapter implements ActionListener {
  private DConfigClient adaptee;
  DConfigClient_bTestDB_actionAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bTestDB_actionPerformed(e);
  }
}
