/*
 * Handles a critical error by casting the caller-supplied activity to BasePresenter and asking it
 * to show the progress-sync critical error dialog. errorMsg must be non-empty and activity
 * non-null, though neither value is passed on to the presenter.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessCriticalErrorDialogBoxStrategy implements AbstractErrorHandleStrategy {

    public ProcessCriticalErrorDialogBoxStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Guava throws IllegalArgumentException here when errorMsg is null or empty, or when
        // activity is null.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            basePresenter.showProgressSyncCriticalErrorDialog();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
