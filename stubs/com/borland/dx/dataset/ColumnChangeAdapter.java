/*
 * Stand-in for Borland DataExpress (not served by any registry): sees each value set into its
 * column once Column.addColumnChangeListener has registered it, and gives the value to store.
 * Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

public class ColumnChangeAdapter {
    /** Called before a value is set into the column; what it returns is stored. */
    public Object validate(DataSet dataSet, Column column, Object value) throws Exception {
        return value;
    }
}
