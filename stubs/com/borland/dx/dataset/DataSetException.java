/*
 * Stand-in for Borland DataExpress (not served by any registry): the unchecked error of a data
 * set, carrying the driver's message. Own code, written from this project's callers.
 */
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {
    public DataSetException(String message) {
        super(message);
    }

    public DataSetException(String message, Throwable cause) {
        super(message, cause);
    }
}
