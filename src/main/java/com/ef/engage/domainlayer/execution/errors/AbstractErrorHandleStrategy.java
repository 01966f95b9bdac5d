/*
 * Single-method handler that receives every value of a domain error and may throw
 * ErrorHandleDependencyException.
 */
package com.ef.engage.domainlayer.execution.errors;

public interface AbstractErrorHandleStrategy {
    void executeErrorHandling(int errorCode, String errorMessage, Object extra, Object errorHandleDependency, Object extraParameter) throws ErrorHandleDependencyException;
}
