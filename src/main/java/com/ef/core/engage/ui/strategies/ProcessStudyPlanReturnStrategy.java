/*
 * Shows a study-plan return error message through the BasePresenter passed as dependency.
 */
package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessStudyPlanReturnStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */
    public ProcessStudyPlanReturnStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // A null or empty message or a null dependency throws IllegalArgumentException before the
        // cast is tried.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            BasePresenter presenter = (BasePresenter) dependency;
            // errorMessage is passed on unchanged, and errorCode, argExtra and options are not
            // read.
            presenter.showStudyPlanReturnErrorMessage(errorMessage);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            // A dependency of any other type is reported as the checked
            // ErrorHandleDependencyException after its stack trace is printed.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
