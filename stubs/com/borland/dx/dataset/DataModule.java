/*
 * Stand-in for Borland DataExpress (not served by any registry): a marker for the program's data
 * modules. Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

public interface DataModule {
}
