package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
 * Class Name: ProcessEnrollmentStrategy
 * File Type : java
 * Description : Navigates to the enrollment for the host of the error.
 * Business Logic : None.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessEnrollmentStrategy implements AbstractErrorHandleStrategy {
    /**
     * Default constructor
     */
    public ProcessEnrollmentStrategy() {
    }
    /**
     * Execute error handling.
     *
     * @param errorCode    represent this error.
     * @param errorMessage throwable message.
     * @param extra        the ErrorObject holding the host to enroll at.
     * @param dependency   the dependency to execute the handling.
     * @param options      not used.
     * @throws ErrorHandleDependencyException if the dependency is not a BasePresenter.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object extra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // Unlike most strategies, extra is required as well. An empty message or any null argument
        // throws IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && extra != null && dependency != null);
        // Checked up front so that a wrong extra type fails as IllegalArgumentException. Otherwise
        // it would be a ClassCastException inside the try below and be reported as a dependency
        // error.
        Preconditions.checkArgument(extra instanceof ErrorObject, "Param extra should be ErrorObject instance.");

        try {
            // A dependency that is not a BasePresenter becomes ErrorHandleDependencyException, as
            // does any ClassCastException raised inside navigateToEnroll.
            BasePresenter theInstance = (BasePresenter) dependency;
            theInstance.navigateToEnroll(((ErrorObject)extra).getHost());
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of LoginPresenter.");
        }
    }
}
