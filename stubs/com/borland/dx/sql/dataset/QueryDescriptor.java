/*
 * Stand-in for Borland DataExpress (not served by any registry): a query's database, SQL text
 * and parameter row. Own code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ParameterRow;

public class QueryDescriptor {
    private Database database;
    private String queryString;
    private ParameterRow parameterRow;

    public QueryDescriptor(Database database, String queryString, ParameterRow parameterRow, boolean executeOnOpen, int loadOption) {
        this.database = database;
        this.queryString = queryString;
        this.parameterRow = parameterRow;
    }

    public Database getDatabase() {
        return database;
    }

    public String getQueryString() {
        return queryString;
    }

    public ParameterRow getParameterRow() {
        return parameterRow;
    }
}
