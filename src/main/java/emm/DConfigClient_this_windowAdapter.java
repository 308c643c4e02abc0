/*
 * Passes only the window-opened event to DConfigClient.this_windowOpened, which fills the form
 * from the properties file.
 */
package emm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DConfigClient_this_windowAdapter extends WindowAdapter {
  private DConfigClient adaptee;
  DConfigClient_this_windowAdapter(DConfigClient adaptee) {
    this.adaptee = adaptee;
  }
  public void windowOpened(WindowEvent e) {
    adaptee.this_windowOpened(e);
  }
}
