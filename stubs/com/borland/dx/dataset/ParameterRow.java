/*
 * Stand-in for Borland DataExpress (not served by any registry): one row of named values that
 * queries bind to their :NAME parameters. Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

public class ParameterRow extends DataSet {
    /** A parameter row always holds exactly one row. */
    protected void open() {
        super.open();
        if (rows.isEmpty()) {
            rows.add(new Row(columns.size()));
        }
    }
}
