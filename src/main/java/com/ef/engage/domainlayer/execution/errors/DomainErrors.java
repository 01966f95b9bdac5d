/*
 * Base domain error that keeps the values given to the chained setters and, on callErrorHandling,
 * asks the subclass for a strategy and hands it those values. Subclasses pick their handling only
 * through createStrategy.
 */
package com.ef.engage.domainlayer.execution.errors;

import com.ef.engage.domainlayer.providers.DomainProvider;

public abstract class DomainErrors implements AbstractDomainErrors {
    protected int errorCode;
    protected Object errorHandleDependency;
    protected String errorMessage;
    protected Object extra;
    protected Object extraParameter;

    /**
     * Called anew on every callErrorHandling; returning null makes that call throw
     * ErrorHandleNoStrategyException.
     */
    protected abstract AbstractErrorHandleStrategy createStrategy();

    /**
     * Injection runs inside the superclass constructor, before subclass field initializers, so an
     * initializer on an injected subclass field would replace the injected value.
     */
    public DomainErrors() {
        DomainProvider.getDomainGraph().inject(this);
    }

    public void callErrorHandling() throws ErrorHandleDependencyException, ErrorHandleNoStrategyException {
        AbstractErrorHandleStrategy strategy = createStrategy();
        // The message is read through getErrorMessage, so a subclass override of it is honored;
        // the other values come straight from the fields, and a strategy's
        // ErrorHandleDependencyException reaches the caller.
        if (strategy != null) {
            strategy.executeErrorHandling(this.errorCode, getErrorMessage(), this.extra, this.errorHandleDependency, this.extraParameter);
            return;
        }
        // Unchecked, so callers need not catch it; for code 20004 the message ends with the error
        // code 20004.
        throw new ErrorHandleNoStrategyException("There's no strategy to handle the error: " + this.errorCode);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Object getExtra() {
        return this.extra;
    }

    public AbstractDomainErrors setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AbstractDomainErrors setErrorHandleDependency(Object errorHandleDependency) {
        this.errorHandleDependency = errorHandleDependency;
        return this;
    }

    public AbstractDomainErrors setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public AbstractDomainErrors setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public AbstractDomainErrors getDomainError() {
        return this;
    }
}
