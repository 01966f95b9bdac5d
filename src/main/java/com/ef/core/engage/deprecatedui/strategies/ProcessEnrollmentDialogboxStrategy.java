/*
 * Forwards an enrollment error to the login handler, which receives both the message and the raw
 * error object to build its enrollment dialog.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

public class ProcessEnrollmentDialogboxStrategy implements AbstractErrorHandleStrategy {

    public ProcessEnrollmentDialogboxStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Rejects a null or empty message, or a null activity, with IllegalArgumentException
        // before any cast is tried.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            LoginHandler loginHandler = (LoginHandler) activity;
            loginHandler.changeEnrollmentDialogBox(errorMsg,error);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            // A wrong activity type is reported as ErrorHandleDependencyException after the stack
            // trace is printed.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
