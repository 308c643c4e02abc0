/*
 * Stand-in for Borland DataExpress (not served by any registry): receives a data set's row
 * inserts once DataSet.addEditListener has registered it. Own code, written from this project's
 * callers.
 */
package com.borland.dx.dataset;

public class EditAdapter {
    /** Called after insertRow has added the new row and made it current. */
    public void inserted(DataSet dataSet) {
    }
}
