/*
 * Tells the BasePresenter passed as dependency that its token is invalid, leaving the follow-up to
 * the presenter.
 */
package com.ef.core.engage.ui.strategies;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
 * Class Name: ProcessTokenExpiredStrategy
 * File Type : java
 * Description : Strategy needed to logout the user when the token is expired.
 * Business Logic : None.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessTokenExpiredStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */
    public ProcessTokenExpiredStrategy() {
    }


    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // Unlike the sibling strategies, this one does not check the message, so a null or empty
        // errorMessage is accepted and only a null dependency throws.
        Preconditions.checkArgument(dependency != null);

        try {
            BasePresenter presenter = (BasePresenter) dependency;
            // No argument other than dependency is read.
            presenter.tokenInvalid();

        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            // Any non-presenter dependency surfaces as the checked ErrorHandleDependencyException.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
