package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
 * Class Name: ProcessStudyPlanStrategy
 * File Type : java
 * Description : Shows a study plan error message.
 * Business Logic : None.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessStudyPlanStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */

    public ProcessStudyPlanStrategy() {
    }

    /**
     * Execute error handling.
     *
     * @param errorCode    represent this error
     * @param errorMessage throwable message
     * @param argExtra     additional param, put in for indicate the exception object for the milestone sync progress
     *                     failed.
     * @param dependency   the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty or null message, or a null dependency, throws IllegalArgumentException before
        // the cast.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // Any ClassCastException in this block, including one from showStudyPlanErrorMessage,
            // is rethrown as ErrorHandleDependencyException.
            BasePresenter presenter = (BasePresenter) dependency;
            presenter.showStudyPlanErrorMessage(errorMessage);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
