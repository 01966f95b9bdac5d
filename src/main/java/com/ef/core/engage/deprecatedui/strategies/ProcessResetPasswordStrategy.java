/*
 * Handles a reset-password error by logging out through the login handler and then opening the
 * password reset page.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

public class ProcessResetPasswordStrategy implements AbstractErrorHandleStrategy {

    public ProcessResetPasswordStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // The message must be non-empty and the activity non-null, or Guava throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            LoginHandler loginHandler = (LoginHandler) activity;
            // Logout runs before navigation; if the cast fails, neither call happens, since the
            // cast precedes both.
            loginHandler.logout();
            loginHandler.gotoPasswordResetPage();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
