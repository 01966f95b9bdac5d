package com.ef.engage.domainlayer.execution.errors;

/**
 * Thrown by an error handling strategy when the dependency it was given is not of the type it needs.
 */
public class ErrorHandleDependencyException extends RuntimeException {
    public ErrorHandleDependencyException(String detailMessage) {
        super(detailMessage);
    }
}
