/*
 * Shows the error message as a toast via BasePresenter.showErrorMessage with the SHOW_TOAST style,
 * the same path as ProcessSnackBarStrategy apart from the style.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessToastStrategy implements AbstractErrorHandleStrategy {

    public ProcessToastStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        // A null or empty message, or a null activity, throws IllegalArgumentException before the
        // cast.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            basePresenter.showErrorMessage(errorMsg, BasePresenter.ErrorMessageStyle.SHOW_TOAST);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            // Rethrown as ErrorHandleDependencyException so callers get a domain exception type.
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }

}
