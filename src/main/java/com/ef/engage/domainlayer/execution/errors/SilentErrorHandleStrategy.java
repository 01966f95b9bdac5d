/*
 * Strategy whose handler ignores every argument and does nothing, so an error routed to it has no
 * effect.
 */
package com.ef.engage.domainlayer.execution.errors;

public class SilentErrorHandleStrategy implements AbstractErrorHandleStrategy {
    public void executeErrorHandling(int errorCode, String errorMessage, Object extra, Object errorHandleDependency, Object extraParameter) {
    }
}
