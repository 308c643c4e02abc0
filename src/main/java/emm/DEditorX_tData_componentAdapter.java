/*
 * Forwards only componentShown to DEditorX.tData_componentShown; other component events fall to
 * ComponentAdapter's empty methods.
 */
package emm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DEditorX_tData_componentAdapter extends ComponentAdapter {
  private DEditorX adaptee;
  DEditorX_tData_componentAdapter(DEditorX adaptee) {
    this.adaptee = adaptee;
  }
  public void componentShown(ComponentEvent e) {
    adaptee.tData_componentShown(e);
  }
}
