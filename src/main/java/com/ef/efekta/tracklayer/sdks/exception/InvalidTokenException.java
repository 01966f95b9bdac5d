/*
 * Checked exception declared by tracker initialization, created either without a message or with
 * one passed to Exception.
 */
package com.ef.efekta.tracklayer.sdks.exception;

/**
 * Signals an invalid project token.
 */
@SuppressWarnings({"squid:ClassVariableVisibilityCheck", "unused", "WeakerAccess"})
public class InvalidTokenException extends Exception {
    public InvalidTokenException() {
    }

    public InvalidTokenException(String message) {
        super(message);
    }
}
