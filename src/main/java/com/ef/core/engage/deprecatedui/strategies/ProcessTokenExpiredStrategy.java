/*
 * Reacts to an expired token by calling BasePresenter.tokenInvalid, and checks only that the
 * activity is non-null, so errorMsg may be empty.
 */
package com.ef.core.engage.deprecatedui.strategies;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessTokenExpiredStrategy implements AbstractErrorHandleStrategy {

    public ProcessTokenExpiredStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Guava throws IllegalArgumentException for a null activity.
        Preconditions.checkArgument(activity != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            // No message or error data is passed on; what happens on token expiry is left to the
            // presenter.
            basePresenter.tokenInvalid();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
