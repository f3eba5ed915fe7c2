package com.alnevia.ppcourier.litepal.exceptions;

/**
 * Thrown when a database operation of DataSupport fails, e.g. a query on an unknown table or column.
 */
public class DataSupportException extends RuntimeException {
    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
