/*
 * Stand-in for Borland DataExpress (not served by any registry): the settings of how a query
 * data set's changes go back to its database; QueryDataSet.saveChanges does the writing. Own
 * code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

public class QueryResolver {
    /** Changes are written through the query's own database. */
    public void setDatabase(Database database) {
    }

    public void setUpdateMode(int updateMode) {
    }
}
