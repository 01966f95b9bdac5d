/*
 * Contract for a domain error that carries a code, a message, two extra payloads and a handler
 * dependency, and dispatches them through callErrorHandling; setters return AbstractDomainErrors
 * so calls can be chained.
 */
package com.ef.engage.domainlayer.execution.errors;

public interface AbstractDomainErrors {
    void callErrorHandling() throws ErrorHandleDependencyException, ErrorHandleNoStrategyException;

    AbstractDomainErrors getDomainError();

    int getErrorCode();

    String getErrorMessage();

    Object getExtra();

    Object getExtraParameter();

    AbstractDomainErrors setErrorCode(int errorCode);

    AbstractDomainErrors setErrorHandleDependency(Object errorHandleDependency);

    AbstractDomainErrors setErrorMessage(String errorMessage);

    AbstractDomainErrors setExtra(Object extra);

    AbstractDomainErrors setExtraParameter(Object extraParameter);
}
