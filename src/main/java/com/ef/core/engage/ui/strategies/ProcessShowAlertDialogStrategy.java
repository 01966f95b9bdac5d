package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
 * Class Name: ProcessShowAlertDialogStrategy
 * File Type : java
 * Description : Shows a network error message.
 * Business Logic : None.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessShowAlertDialogStrategy implements AbstractErrorHandleStrategy {

    /**
     * Executes the domain strategy method with the specified domain's parameters and context.
     *
     * @param errorCode    the error code that is associated to this error strategy.
     * @param errorMessage the error message that is associated to this error strategy.
     * @param argExtra    additional param, not used here.
     * @param dependency   the presenter to handle the error depending, without a presenter we cant handle it.
     * @throws com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException
     *                                                       thrown if the presenter passed in is not an instance of BasePresenter.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) {
        // ErrorHandleDependencyException is thrown below without a throws clause, so it must be
        // unchecked. An empty message or a null dependency throws IllegalArgumentException first.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);


        try {
            // The message is shown via showNetworkErrorMessage whatever errorCode is. Any
            // ClassCastException in this block becomes ErrorHandleDependencyException.
            BasePresenter presenter = (BasePresenter) dependency;
            presenter.showNetworkErrorMessage(errorMessage);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
