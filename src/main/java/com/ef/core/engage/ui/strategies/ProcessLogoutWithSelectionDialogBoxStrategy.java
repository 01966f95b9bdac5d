package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

/**
 * Class Name: ProcessLogoutWithSelectionDialogBoxStrategy
 * File Type : java
 * Description : Logout user
 * Business Logic : None.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessLogoutWithSelectionDialogBoxStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */
    public ProcessLogoutWithSelectionDialogBoxStrategy() {

    }


    /**
     * Shows a dialog box to logout user
     *
     * @param errorCode            represent this error.
     * @param errorMessage         throwable message
     * @param argExtra             additional param, put in for indicate the exception object for the milestone
     *                             sync progress failed.
     * @param dependency           the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // Rejects an empty or null message and a null dependency with IllegalArgumentException.
        // argExtra is not checked and may reach the handler as null.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // The dependency must be a LoginHandler. It receives the message and argExtra
            // unchanged. Any ClassCastException here becomes ErrorHandleDependencyException.
            LoginHandler theInstance = (LoginHandler) dependency;
            theInstance.logoutDialogBoxSelect(errorMessage,argExtra);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
