/*
 * Stand-in for Borland dbSwing (not served by any registry): a label showing the position of a
 * data set's cursor, "Fila N de M", kept current through the data set's change events. Own code,
 * written from this project's callers.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

public class JdbStatusLabel extends JLabel {
    private DataSet dataSet;
    private final ChangeListener listener = e -> update();

    /** Shows the data set's position from now on; until then the label keeps any text set on it. */
    public void setDataSet(DataSet dataSet) {
        listen(false);
        this.dataSet = dataSet;
        listen(true);
        update();
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /** Follows the data set again when shown again after a removeNotify. */
    public void addNotify() {
        super.addNotify();
        listen(true);
        update();
    }

    /** A disposed window's label stops listening, so the shared data set does not keep it. */
    public void removeNotify() {
        listen(false);
        super.removeNotify();
    }

    private void listen(boolean on) {
        if (dataSet != null) {
            if (on) {
                dataSet.addChangeListener(listener);
            } else {
                dataSet.removeChangeListener(listener);
            }
        }
    }

    private void update() {
        if (dataSet == null) {
            return;
        }
        int rows = dataSet.isOpen() ? dataSet.getRowCount() : 0;
        setText(rows == 0 ? "Sin filas" : "Fila " + (dataSet.getRow() + 1) + " de " + rows);
    }
}
