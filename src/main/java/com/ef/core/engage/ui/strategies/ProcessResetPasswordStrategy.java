package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

/**
 * Logs the user out on a LoginHandler, then opens the password reset page.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessResetPasswordStrategy implements AbstractErrorHandleStrategy {

    /**
     * Handle when user needs to reset password
     *
     * @param errorCode represent this error.
     * @param errorMessage throwable message
     * @param argExtra additional param, put in for indicate the exception object for the milestone sync progress failed.
     * @param dependency the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty or null message, or a null dependency, throws IllegalArgumentException before
        // anything runs.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            LoginHandler theInstance = (LoginHandler) dependency;
            // Logout runs first. If it throws, the reset page is not opened.
            theInstance.logout();
            theInstance.gotoPasswordResetPage();
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
