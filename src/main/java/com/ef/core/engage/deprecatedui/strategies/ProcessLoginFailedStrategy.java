/*
 * Responds to a failed login by logging the user out through the login handler; the message is
 * required by the precondition but not passed on.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

public class ProcessLoginFailedStrategy implements AbstractErrorHandleStrategy {

    public ProcessLoginFailedStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // An empty message or a null activity throws IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            LoginHandler loginHandler = (LoginHandler) activity;
            // logout takes no arguments here, so errorMsg and the error object are dropped.
            loginHandler.logout();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
