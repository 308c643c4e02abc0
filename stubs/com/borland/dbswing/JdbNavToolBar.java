/*
 * Stand-in for Borland dbSwing (not served by any registry): a tool bar of buttons that move a
 * data set's cursor, insert, delete, post, cancel, save to the database and refresh. Own code,
 * written from this project's callers.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class JdbNavToolBar extends JToolBar {
    private DataSet dataSet;
    private final List<JButton> buttons = new ArrayList<JButton>();
    private final JButton insertButton;
    private final JButton deleteButton;

    public JdbNavToolBar() {
        setFloatable(false);
        button("|<", "Primero", false, ds -> ds.first());
        button("<", "Anterior", false, ds -> ds.prior());
        button(">", "Siguiente", false, ds -> ds.next());
        button(">|", "Último", false, ds -> ds.last());
        insertButton = button("+", "Insertar", false, ds -> ds.insertRow(true));
        deleteButton = button("-", "Borrar", false, ds -> ds.deleteRow());
        button("Ok", "Confirmar", false, ds -> ds.post());
        button("X", "Cancelar", true, ds -> ds.cancel());
        button("Guardar", "Guardar", false, ds -> ds.saveChanges());
        button("Refrescar", "Refrescar", false, ds -> ds.refresh());
        updateButtons();
    }

    /** Acts on this data set; with none, every button is disabled. */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        updateButtons();
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    private JButton button(String text, String toolTip, boolean cancelsEdit, Consumer<DataSet> action) {
        JButton button = new JButton(text);
        button.setToolTipText(toolTip);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setFocusable(false);
        button.addActionListener(e -> run(action, cancelsEdit));
        buttons.add(button);
        add(button);
        return button;
    }

    private void updateButtons() {
        for (JButton button : buttons) {
            button.setEnabled(dataSet != null);
        }
        if (dataSet != null) {
            insertButton.setEnabled(dataSet.isEnableInsert());
            deleteButton.setEnabled(dataSet.isEnableDelete());
        }
    }

    /** Ends a cell edit on this data set first, so a typed value is kept (or dropped, for cancel). */
    private void run(Consumer<DataSet> action, boolean cancelsEdit) {
        if (dataSet == null) {
            return;
        }
        Component root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        if (!endEdits(root, cancelsEdit)) {
            return;
        }
        try {
            action.accept(dataSet);
        } catch (DataSetException e) {
            JOptionPane.showMessageDialog(this, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /** false when a table refuses to stop editing (its text is not a valid value). */
    private boolean endEdits(Component component, boolean cancel) {
        if (component instanceof JdbTable) {
            JdbTable table = (JdbTable) component;
            if (table.getDataSet() == dataSet && table.isEditing()) {
                if (cancel) {
                    table.getCellEditor().cancelCellEditing();
                } else if (!table.getCellEditor().stopCellEditing()) {
                    return false;
                }
            }
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                if (!endEdits(child, cancel)) {
                    return false;
                }
            }
        }
        return true;
    }
}
