/*
 * Stand-in for Borland DataExpress (not served by any registry): the column data type constants.
 * Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

public class Variant {
    public static final int SHORT = 3;
    public static final int INT = 4;
    public static final int BOOLEAN = 11;
    public static final int DATE = 13;
    public static final int STRING = 16;
}
