/*
 * Stand-in for Borland DataExpress (not served by any registry): the settings of how a query
 * data set's changes go back to its database; QueryDataSet.saveChanges does the writing. Own
 * code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

public class QueryResolver {
    private Database database;
    private int updateMode;

    public void setDatabase(Database database) {
        this.database = database;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }
}
