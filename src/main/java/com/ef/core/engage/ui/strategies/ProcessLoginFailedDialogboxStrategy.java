package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

/**
 * Shows a login failed dialog box on a LoginHandler with the non-empty error message. argExtra and
 * options are ignored.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessLoginFailedDialogboxStrategy implements AbstractErrorHandleStrategy {


    /**
     * Shows a login failed dialog box
     *
     * @param errorCode            represent this error.
     * @param errorMessage         throwable message
     * @param argExtra             additional param, put in for indicate the exception object for the milestone
     *                             sync progress failed.
     * @param dependency           the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty or null message, or a null dependency, throws IllegalArgumentException before
        // the cast.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // Any ClassCastException in this block is rethrown as ErrorHandleDependencyException.
            LoginHandler theInstance = (LoginHandler) dependency;
            theInstance.loginFailedDialogBox(errorMessage);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
