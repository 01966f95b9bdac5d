/*
 * Unchecked exception thrown by DomainErrors.callErrorHandling when createStrategy yields null.
 */
package com.ef.engage.domainlayer.execution.errors;

public class ErrorHandleNoStrategyException extends RuntimeException {
    public ErrorHandleNoStrategyException(String detailMessage) {
        super(detailMessage);
    }
}
