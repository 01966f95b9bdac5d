package com.ef.android.asr.exceptions;

/**
 * Thrown when an audio source cannot be opened or read.
 */
public class DataSourceException extends Exception {

    public DataSourceException(String message) {
        super(message);
    }

    public DataSourceException(Throwable cause) {
        super(cause);
    }
}
