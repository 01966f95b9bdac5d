package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

/**
 * On login failure the LoginHandler is only logged out. The message must be non-empty but is never
 * shown.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessLoginFailedStrategy implements AbstractErrorHandleStrategy {

    /**
     * Handle login failure
     *
     * @param errorCode represent this error.
     * @param errorMessage throwable message
     * @param argExtra additional param, put in for indicate the exception object for the milestone sync progress failed.
     * @param dependency the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty message or a null dependency throws IllegalArgumentException, so logout is not
        // reached.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // A dependency that is not a LoginHandler is reported as
            // ErrorHandleDependencyException.
            LoginHandler theInstance = (LoginHandler) dependency;
            theInstance.logout();
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
