package emm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards opened and closing events; WindowAdapter's empty defaults ignore the other window
 * events.
 */
class FMain_this_windowAdapter extends WindowAdapter {
  private FMain adaptee;
  FMain_this_windowAdapter(FMain adaptee) {
    this.adaptee = adaptee;
  }

  public void windowOpened(WindowEvent e) {
    adaptee.this_windowOpened(e);
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
