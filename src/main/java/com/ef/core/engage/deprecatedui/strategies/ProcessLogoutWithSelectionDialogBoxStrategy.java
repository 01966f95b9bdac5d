/*
 * Shows a logout dialog with a selection by handing the message and the untouched error object to
 * the login handler's logoutDialogBoxSelect.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

public class ProcessLogoutWithSelectionDialogBoxStrategy implements AbstractErrorHandleStrategy {

    public ProcessLogoutWithSelectionDialogBoxStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Only the message and activity are checked; error may be null and is passed through as
        // is.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            LoginHandler loginHandler = (LoginHandler) activity;
            loginHandler.logoutDialogBoxSelect(errorMsg,error);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            // ClassCastException from the cast is logged and rethrown as
            // ErrorHandleDependencyException.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
