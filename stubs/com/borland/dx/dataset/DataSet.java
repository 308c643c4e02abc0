/*
 * Stand-in for Borland DataExpress (not served by any registry): rows held in memory with one
 * cursor, read and written by column name, with pending inserts, updates and deletes kept until
 * saveChanges. Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DataSet {

    /** One row: its values, the values last loaded or saved (null while new) and its edit state. */
    protected static class Row {
        public Object[] values;
        public Object[] loaded;
        public Object[] backup;
        public boolean inserting;

        public Row(int size) {
            values = new Object[size];
        }
    }

    protected List<Column> columns = new ArrayList<Column>();
    protected List<Row> rows = new ArrayList<Row>();
    protected List<Row> deleted = new ArrayList<Row>();
    protected int cursor;
    protected boolean open;
    private boolean enableInsert = true;
    private boolean enableDelete = true;
    private String tableName;
    private List<EditAdapter> editListeners = new ArrayList<EditAdapter>();
    // A listener added twice is kept once, so adding again is harmless
    private Set<ChangeListener> changeListeners = new LinkedHashSet<ChangeListener>();

    public void setColumns(Column[] newColumns) {
        columns = new ArrayList<Column>(java.util.Arrays.asList(newColumns));
        rows.clear();
        deleted.clear();
        cursor = 0;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Column getColumn(int ordinal) {
        ensureOpen();
        return columns.get(ordinal);
    }

    public Column getColumn(String name) {
        int ordinal = findOrdinal(name);
        if (ordinal < 0 && !open) {
            ensureOpen();
            ordinal = findOrdinal(name);
        }
        if (ordinal < 0) {
            throw new DataSetException("Columna no encontrada: " + name);
        }
        return columns.get(ordinal);
    }

    protected int findOrdinal(String name) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getColumnName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private int ordinal(String name) {
        ensureOpen();
        int ordinal = findOrdinal(name);
        if (ordinal < 0) {
            throw new DataSetException("Columna no encontrada: " + name);
        }
        return ordinal;
    }

    public boolean isOpen() {
        return open;
    }

    protected void ensureOpen() {
        if (!open) {
            open();
        }
    }

    /** Opens the data; a query data set loads its rows here. */
    protected void open() {
        open = true;
    }

    /** Drops the rows and any unsaved change; the next use opens the data set again. */
    public void close() {
        open = false;
        rows.clear();
        deleted.clear();
        cursor = 0;
        fireChanged();
    }

    public void refresh() {
        ensureOpen();
        fireChanged();
    }

    /** Writes the pending changes; a data set without a database only keeps the current edit. */
    public void saveChanges() {
        post();
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isEnableInsert() {
        return enableInsert;
    }

    public void setEnableInsert(boolean enableInsert) {
        this.enableInsert = enableInsert;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }

    public void addEditListener(EditAdapter listener) {
        editListeners.add(listener);
    }

    /** Told of every change of rows, values or cursor, so that views can follow. */
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    protected void fireChanged() {
        for (ChangeListener listener : new ArrayList<ChangeListener>(changeListeners)) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }

    // ----- cursor

    public int getRowCount() {
        ensureOpen();
        return rows.size();
    }

    public boolean isEmpty() {
        return getRowCount() == 0;
    }

    public int getRow() {
        return cursor;
    }

    /** Moves the cursor, keeping the edit of the row it leaves. */
    public boolean goToRow(int row) {
        ensureOpen();
        if (row < 0 || row >= rows.size()) {
            return false;
        }
        if (row != cursor) {
            post();
            cursor = row;
            fireChanged();
        }
        return true;
    }

    public boolean first() {
        return goToRow(0);
    }

    public boolean last() {
        return goToRow(rows.size() - 1);
    }

    public boolean next() {
        return goToRow(cursor + 1);
    }

    public boolean prior() {
        return goToRow(cursor - 1);
    }

    // ----- values

    /** The value at any row, without moving the cursor. */
    public Object getValue(int row, int column) {
        ensureOpen();
        return row >= 0 && row < rows.size() ? rows.get(row).values[column] : null;
    }

    /**
     * Sets a value of the current row, as its column validates it; the row is being edited until
     * post, cancel or a move.
     */
    public void setValue(int column, Object value) {
        ensureOpen();
        if (cursor >= rows.size()) {
            throw new DataSetException("No hay una fila actual.");
        }
        try {
            value = columns.get(column).validate(this, value);
        } catch (Exception e) {
            throw new DataSetException(e.getMessage(), e);
        }
        Row row = rows.get(cursor);
        if (row.backup == null) {
            row.backup = row.values.clone();
        }
        row.values[column] = value;
        fireChanged();
    }

    public Object getObject(String name) {
        int ordinal = ordinal(name);
        return getValue(cursor, ordinal);
    }

    public String getString(String name) {
        Object value = getObject(name);
        return value == null ? "" : value.toString();
    }

    public int getInt(String name) {
        return toInt(getObject(name));
    }

    public boolean getBoolean(String name) {
        return toBoolean(getObject(name));
    }

    public java.sql.Date getDate(String name) {
        Object value = getObject(name);
        return value instanceof java.util.Date ? new java.sql.Date(((java.util.Date) value).getTime()) : null;
    }

    public void setString(String name, String value) {
        setValue(ordinal(name), value);
    }

    public void setInt(String name, int value) {
        setValue(ordinal(name), Integer.valueOf(value));
    }

    public void setBoolean(String name, boolean value) {
        setValue(ordinal(name), Boolean.valueOf(value));
    }

    public void setDate(String name, java.sql.Date value) {
        setValue(ordinal(name), value);
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        if (value instanceof String && ((String) value).trim().length() > 0) {
            return Integer.parseInt(((String) value).trim());
        }
        return 0;
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && (value.toString().equals("1") || value.toString().equalsIgnoreCase("true"));
    }

    // ----- editing

    /** Adds an empty row before (or after) the current one, makes it current and tells the edit listeners. */
    public void insertRow(boolean before) {
        ensureOpen();
        if (!enableInsert) {
            throw new DataSetException("No se permite agregar filas.");
        }
        post();
        Row row = new Row(columns.size());
        row.backup = row.values.clone();
        row.inserting = true;
        int position = rows.isEmpty() ? 0 : (before ? cursor : cursor + 1);
        rows.add(position, row);
        cursor = position;
        for (EditAdapter listener : editListeners) {
            listener.inserted(this);
        }
        fireChanged();
    }

    /** Keeps the edit of the current row. */
    public void post() {
        if (open && cursor < rows.size()) {
            Row row = rows.get(cursor);
            row.backup = null;
            row.inserting = false;
        }
    }

    /** Drops the edit of the current row; a new row not yet posted goes away. */
    public void cancel() {
        if (!open || cursor >= rows.size()) {
            return;
        }
        Row row = rows.get(cursor);
        if (row.inserting) {
            rows.remove(cursor);
            cursor = Math.max(0, Math.min(cursor, rows.size() - 1));
        } else if (row.backup != null) {
            row.values = row.backup;
            row.backup = null;
        }
        fireChanged();
    }

    public void deleteRow() {
        ensureOpen();
        if (!enableDelete) {
            throw new DataSetException("No se permite borrar filas.");
        }
        if (cursor >= rows.size()) {
            return;
        }
        Row row = rows.remove(cursor);
        if (row.loaded != null) {
            deleted.add(row);
        }
        cursor = Math.max(0, Math.min(cursor, rows.size() - 1));
        fireChanged();
    }

    public void deleteAllRows() {
        ensureOpen();
        if (!enableDelete) {
            throw new DataSetException("No se permite borrar filas.");
        }
        for (Row row : rows) {
            if (row.loaded != null) {
                deleted.add(row);
            }
        }
        rows.clear();
        cursor = 0;
        fireChanged();
    }
}
