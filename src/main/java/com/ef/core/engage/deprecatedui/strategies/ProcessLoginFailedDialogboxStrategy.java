/*
 * Reports a failed login by passing the message to the login handler's loginFailedDialogBox; error
 * code, error object and component go unused.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

public class ProcessLoginFailedDialogboxStrategy implements AbstractErrorHandleStrategy {

    public ProcessLoginFailedDialogboxStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Guava precondition: IllegalArgumentException for a null or empty message or a null
        // activity.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            LoginHandler loginHandler = (LoginHandler) activity;
            loginHandler.loginFailedDialogBox(errorMsg);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            // Wraps a wrong activity type in ErrorHandleDependencyException so the caller sees a
            // domain error instead of ClassCastException.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
