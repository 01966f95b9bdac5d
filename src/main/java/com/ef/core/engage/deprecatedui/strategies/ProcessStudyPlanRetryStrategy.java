/*
 * Shows a study-plan error dialog with a retry button. The error argument carries the
 * MaterialDialog button callback, and component acts only as a flag: when it is non-null, a cancel
 * button is added. The activity must be a BasePresenter.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessStudyPlanRetryStrategy implements AbstractErrorHandleStrategy {

    public ProcessStudyPlanRetryStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // Unlike the sibling strategies, activity is not checked here; error is, because it must
        // supply the button callback.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && error != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            // A wrong type for either activity or error lands in the same catch and becomes
            // ErrorHandleDependencyException.
            MaterialDialog.ButtonCallback buttonCallback = (MaterialDialog.ButtonCallback) error;

            // Show dialog with RETRY & CANCEL buttons
            if (component != null) {
                basePresenter.showStudyPlanRetryWithCancelErrorMessage(errorMsg, buttonCallback);
            }
            // Show dialog with RETRY only
            else {
                basePresenter.showStudyPlanRetryErrorMessage(errorMsg, buttonCallback);
            }
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
