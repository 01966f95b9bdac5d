package com.ef.evc.classroom.service;

/**
 * Outcome of an unzip task: ok, or the cause of its failure.
 */
public class UnzipResult {
    private final Throwable errorCause;

    public UnzipResult(Throwable errorCause) {
        this.errorCause = errorCause;
    }

    public boolean isOk() {
        return errorCause == null;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }
}
