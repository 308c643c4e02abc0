/*
 * Stand-in for Borland dbSwing (not served by any registry): a table showing a data set's
 * visible columns and rows, whose selected row follows the data set's cursor both ways and whose
 * cell edits are written to the data set. Own code, written from this project's callers.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class JdbTable extends JTable {
    private DataSet dataSet;
    private boolean editable = true;
    /** Set while the table moves its own selection, so that the move is not sent back to the data set. */
    private boolean syncing;
    /** The visible columns shown, with their ordinals in the data set. */
    private List<Column> shown = new ArrayList<Column>();
    private List<Integer> ordinals = new ArrayList<Integer>();
    private int shownRows;
    private final Model model = new Model();
    private final ChangeListener listener = e -> dataSetChanged();

    public JdbTable() {
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDefaultEditor(Object.class, new TextEditor());
        getSelectionModel().addListSelectionListener(e -> {
            int row = getSelectedRow();
            if (!syncing && !e.getValueIsAdjusting() && dataSet != null && dataSet.isOpen()
                    && row >= 0 && row != dataSet.getRow()) {
                syncing = true;
                try {
                    dataSet.goToRow(row);
                } finally {
                    syncing = false;
                }
            }
        });
    }

    /** Shows this data set, and stops following the one shown before. */
    public void setDataSet(DataSet dataSet) {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        listen(false);
        this.dataSet = dataSet;
        listen(true);
        shown = null;
        dataSetChanged();
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /** The columns always come from the data set; callers only pass null. */
    public void setCustomColumns(Column[] columns) {
    }

    /** false: no cell can be edited. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable && isEditing()) {
            getCellEditor().cancelCellEditing();
        }
    }

    public boolean isEditable() {
        return editable;
    }

    /** Follows the data set again when shown again after a removeNotify. */
    public void addNotify() {
        super.addNotify();
        listen(true);
        dataSetChanged();
    }

    /** A disposed window's table stops listening, so the shared data set does not keep it. */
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

    /** Paints a column's cells in the column's background colour, when it has one. */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if (renderer instanceof DefaultTableCellRenderer) {
            // the shared renderer would otherwise keep a colour set for an earlier cell
            ((DefaultTableCellRenderer) renderer).setBackground(null);
        }
        Component component = super.prepareRenderer(renderer, row, column);
        int modelColumn = convertColumnIndexToModel(column);
        Color background = modelColumn < shown.size() ? shown.get(modelColumn).getBackground() : null;
        if (background != null && !isCellSelected(row, column)) {
            component.setBackground(background);
        }
        return component;
    }

    /** Brings the table up to date with the data set and selects the data set's current row. */
    private void dataSetChanged() {
        boolean open = dataSet != null && dataSet.isOpen();
        List<Column> columns = new ArrayList<Column>();
        List<Integer> columnOrdinals = new ArrayList<Integer>();
        if (open) {
            for (int i = 0; i < dataSet.getColumnCount(); i++) {
                Column column = dataSet.getColumn(i);
                if (column.getVisible() != 0) {
                    columns.add(column);
                    columnOrdinals.add(i);
                }
            }
        } else if (dataSet != null && shown != null) {
            // a closed data set is not opened to read its columns: the last ones stay, without rows
            columns = shown;
            columnOrdinals = ordinals;
        }
        int rows = open ? dataSet.getRowCount() : 0;
        if (!columns.equals(shown) || !columnOrdinals.equals(ordinals)) {
            if (isEditing()) {
                getCellEditor().cancelCellEditing();
            }
            shown = columns;
            ordinals = columnOrdinals;
            shownRows = rows;
            model.fireTableStructureChanged();
            for (int i = 0; i < getColumnModel().getColumnCount() && i < shown.size(); i++) {
                int width = shown.get(i).getWidth();
                if (width > 0) {
                    getColumnModel().getColumn(i).setPreferredWidth(width * 8);
                }
            }
        } else if (rows != shownRows) {
            if (isEditing()) {
                getCellEditor().cancelCellEditing();
            }
            shownRows = rows;
            model.fireTableDataChanged();
        } else if (rows > 0) {
            model.fireTableRowsUpdated(0, rows - 1);
        }
        selectCurrentRow(open ? dataSet.getRow() : -1, rows);
    }

    private void selectCurrentRow(int row, int rows) {
        boolean wasSyncing = syncing;
        syncing = true;
        try {
            if (row < 0 || row >= rows) {
                clearSelection();
            } else if (getSelectedRow() != row || getSelectedRowCount() != 1) {
                setRowSelectionInterval(row, row);
                Rectangle cell = getCellRect(row, 0, true);
                Rectangle view = getVisibleRect();
                cell.x = view.x;
                cell.width = Math.max(1, view.width);
                scrollRectToVisible(cell);
            }
        } finally {
            syncing = wasSyncing;
        }
    }

    /** Turns text typed in a cell into the column's value type; empty text is null for numbers and dates. */
    static Object toValue(Column column, Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String text = ((String) value).trim();
        switch (column.getDataType()) {
            case Variant.INT:
            case Variant.SHORT:
                return text.isEmpty() ? null : Integer.valueOf(text);
            case Variant.DATE:
                if (text.isEmpty()) {
                    return null;
                }
                return text.length() <= 10 ? java.sql.Date.valueOf(text) : java.sql.Timestamp.valueOf(text);
            case Variant.BOOLEAN:
                return Boolean.valueOf(DataSet.toBoolean(text));
            default:
                return value;
        }
    }

    private class Model extends AbstractTableModel {
        public int getRowCount() {
            return dataSet != null && dataSet.isOpen() ? dataSet.getRowCount() : 0;
        }

        public int getColumnCount() {
            return shown == null ? 0 : shown.size();
        }

        public String getColumnName(int column) {
            return shown.get(column).getCaption();
        }

        public Class<?> getColumnClass(int column) {
            return shown.get(column).getDataType() == Variant.BOOLEAN ? Boolean.class : Object.class;
        }

        public boolean isCellEditable(int row, int column) {
            return editable && dataSet != null && dataSet.isOpen() && !shown.get(column).isReadOnly();
        }

        public Object getValueAt(int row, int column) {
            int ordinal = ordinals.get(column);
            if (dataSet == null || !dataSet.isOpen() || ordinal >= dataSet.getColumnCount()) {
                return null;
            }
            Object value = dataSet.getValue(row, ordinal);
            return shown.get(column).getDataType() == Variant.BOOLEAN ? Boolean.valueOf(DataSet.toBoolean(value)) : value;
        }

        /** Moves the data set to the row and writes the value there, unless it is unchanged. */
        public void setValueAt(Object value, int row, int column) {
            if (!isCellEditable(row, column)) {
                return;
            }
            Object newValue = toValue(shown.get(column), value);
            dataSet.goToRow(row);
            if (!Objects.equals(getValueAt(row, column), newValue)) {
                dataSet.setValue(ordinals.get(column), newValue);
            }
        }
    }

    /** A text editor that refuses, with a red border, text that is not a number or date where one is due. */
    private class TextEditor extends DefaultCellEditor {
        private Column column;
        private Object value;

        TextEditor() {
            super(new JTextField());
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.column = shown.get(table.convertColumnIndexToModel(column));
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.black));
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        public boolean stopCellEditing() {
            try {
                value = toValue(column, super.getCellEditorValue());
            } catch (IllegalArgumentException e) {
                ((JComponent) getComponent()).setBorder(new LineBorder(Color.red));
                return false;
            }
            return super.stopCellEditing();
        }

        public Object getCellEditorValue() {
            return value;
        }
    }
}
