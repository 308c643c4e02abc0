/*
 * Stand-in for Borland DataExpress (not served by any registry): how a query loads its rows.
 * Own code, written from this project's callers.
 */
package com.borland.dx.sql.dataset;

public class Load {
    public static final int ALL = 0;
}
