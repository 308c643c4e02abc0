/*
 * Forwards a window's opened and closed events to the adaptee's this_windowOpened and
 * this_windowClosed; WindowAdapter's empty defaults ignore other events.
 */
package emm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DEditorX_this_windowAdapter extends WindowAdapter {
  private DEditorX adaptee;
  DEditorX_this_windowAdapter(DEditorX adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }

  public void windowOpened(WindowEvent e) {
    adaptee.this_windowOpened(e);
  }
}
