package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
* Class Name: ProcessToastStrategy
* File Type : java
* Description : Toast Strategy.
* Business Logic : To Show Toast.
*/
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessToastStrategy implements AbstractErrorHandleStrategy {

    /**
     * Shows a toast.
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
        // An empty or null message, or a null dependency, throws IllegalArgumentException before
        // the cast.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            BasePresenter presenter = (BasePresenter) dependency;
            // The same path as the snackbar strategy, differing only in the ErrorMessageStyle
            // passed.
            presenter.showErrorMessage(errorMessage, BasePresenter.ErrorMessageStyle.SHOW_TOAST);

        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }

    }
}
