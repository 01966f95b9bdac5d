/*
 * Passes the error message to BasePresenter.showStudyPlanReturnErrorMessage; the error code, error
 * object and component are not read.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessStudyPlanReturnStrategy implements AbstractErrorHandleStrategy {

    public ProcessStudyPlanReturnStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Guava throws IllegalArgumentException when the message is null or empty or the activity
        // is null.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            basePresenter.showStudyPlanReturnErrorMessage(errorMsg);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            // A ClassCastException from the cast is printed and rethrown as
            // ErrorHandleDependencyException.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
