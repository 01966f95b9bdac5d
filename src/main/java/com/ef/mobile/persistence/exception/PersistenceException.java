package com.ef.mobile.persistence.exception;

/**
 * Thrown when a database operation of the persistence layer fails; the cause is the original
 * failure.
 */
public class PersistenceException extends Exception {

    private static final String TAG = "PersistenceException";

    public PersistenceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Log tag for reporting this failure.
     */
    public String getTag() {
        return TAG;
    }
}
