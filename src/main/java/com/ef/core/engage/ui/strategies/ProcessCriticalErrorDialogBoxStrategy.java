package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
* Class Name: ProcessCriticalErrorDialogBoxStrategy
* File Type : java
* Description : Dialog box to retry the failing unit.
* Business Logic : None.
*/
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessCriticalErrorDialogBoxStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */
    public ProcessCriticalErrorDialogBoxStrategy() {

    }

    /**
     * Shows a dialog box to retry the failing unit
     *
     * @param errorCode
     *     Represent this error.
     * @param errorMessage
     *     Throwable message
     * @param argExtra
     *     additional param, put in for indicate the exception object for the milestone sync progress failed.
     * @param dependency
     *     The dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // Fails with IllegalArgumentException before any cast if the message is empty or null or
        // the dependency is null. The message is only checked here and is not passed on.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // Any ClassCastException in this block, including one thrown inside the presenter
            // call, is rethrown as ErrorHandleDependencyException.
            BasePresenter presenter = (BasePresenter) dependency;
            presenter.showProgressSyncCriticalErrorDialog();
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
