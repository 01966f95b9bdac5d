/*
 * Passes a study-plan error to a BasePresenter, along with the caller's dialog button callback so
 * the presenter can offer a retry. A non-null options value selects the variant with a cancel
 * button.
 */
package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessStudyPlanRetryStrategy implements AbstractErrorHandleStrategy {

    public ProcessStudyPlanRetryStrategy() {
    }


    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object extra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // An empty message or a null extra throws IllegalArgumentException before any dialog is
        // shown.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && extra != null);

        try {
            BasePresenter presenter = (BasePresenter) dependency;
            // extra must be a MaterialDialog.ButtonCallback, and any other type throws
            // ClassCastException.
            MaterialDialog.ButtonCallback callback = (MaterialDialog.ButtonCallback) extra;
            // Only whether options is null matters, since its value is never read; for example,
            // Boolean.FALSE still selects the cancel variant.
            if (options != null) {
                presenter.showStudyPlanRetryWithCancelErrorMessage(errorMessage, callback);
            } else {
                presenter.showStudyPlanRetryErrorMessage(errorMessage, callback);
            }
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            // A failed cast of either dependency or extra ends here and is rethrown with the same
            // presenter message.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
