package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

import flutter.plugins.handlers.LoginHandler;

/**
 * Hands the error message and argExtra unchanged to a LoginHandler to show the enrollment dialog
 * box. argExtra is not checked, so it may be null.
 */
public class ProcessEnrollmentDialogboxStrategy implements AbstractErrorHandleStrategy {


    /**
     * Shows the enrollment dialog box
     *
     * @param errorCode     represent this error.
     * @param errorMessage  throwable message
     * @param argExtra      additional param, put in for indicate the exception object for the milestone sync
     *                      progress failed.
     * @param dependency    the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty or null message, or a null dependency, fails with IllegalArgumentException
        // before the cast.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            LoginHandler theInstance = (LoginHandler) dependency;
            theInstance.changeEnrollmentDialogBox(errorMessage,argExtra);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
