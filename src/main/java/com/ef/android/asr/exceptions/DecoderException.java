package com.ef.android.asr.exceptions;

/**
 * Thrown when a decoder fails to start, process or finish.
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
