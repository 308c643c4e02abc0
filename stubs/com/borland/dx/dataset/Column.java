/*
 * Stand-in for Borland DataExpress (not served by any registry): a data set column with the
 * settings the program gives it (caption, width, visibility, key, type). Own code, written from
 * this project's callers.
 */
package com.borland.dx.dataset;

import java.awt.Color;

public class Column {
    private String columnName;
    private String caption;
    private int dataType = Variant.STRING;
    private int width;
    private int visible = 1;
    private boolean readOnly;
    private boolean rowId;
    private Color background;
    private ColumnChangeAdapter columnChangeListener;

    public String getColumnName() { return columnName; }
    public void setColumnName(String columnName) { this.columnName = columnName; }
    /** The caption defaults to the column name. */
    public String getCaption() { return caption != null ? caption : columnName; }
    public void setCaption(String caption) { this.caption = caption; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    /** Width in characters; 0 leaves it to the table. */
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    /** 0 hides the column in tables. */
    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    /** Row id columns identify a row in the table when changes are saved. */
    public boolean isRowId() { return rowId; }
    public void setRowId(boolean rowId) { this.rowId = rowId; }
    // The database side of a column comes from the query's metadata, so these settings are not kept.
    public void setPrecision(int precision) { }
    public void setTableName(String tableName) { }
    public void setServerColumnName(String serverColumnName) { }
    public void setSqlType(int sqlType) { }
    public void setPreferredOrdinal(int preferredOrdinal) { }
    public Color getBackground() { return background; }
    public void setBackground(Color background) { this.background = background; }
    public void addColumnChangeListener(ColumnChangeAdapter listener) { columnChangeListener = listener; }
    /** The value to store when value is set into this column of dataSet. */
    public Object validate(DataSet dataSet, Object value) throws Exception {
        return columnChangeListener == null ? value : columnChangeListener.validate(dataSet, this, value);
    }
}
