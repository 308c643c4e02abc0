/*
 * Stand-in for Borland DataExpress (not served by any registry): which column settings a query
 * takes from the database's metadata. Own code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

public class MetaDataUpdate {
    public static final int NONE = 0;
}
