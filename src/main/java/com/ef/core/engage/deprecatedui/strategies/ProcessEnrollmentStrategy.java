/*
 * Sends the user to enrollment when an error carries an ErrorObject: the host read from that
 * object is handed to the presenter's navigateToEnroll. It needs the error argument too, not just
 * the message and activity.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

public class ProcessEnrollmentStrategy implements AbstractErrorHandleStrategy {

    public ProcessEnrollmentStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && error != null && activity != null);

        // Checked before the try block, so an error that is not an ErrorObject surfaces as
        // IllegalArgumentException rather than as ErrorHandleDependencyException.
        Preconditions.checkArgument(error instanceof ErrorObject, "Param extra should be ErrorObject instance.");

        try {
            // Only this cast can fail inside the try, since the error type was already verified
            // above.
            BasePresenter basePresenter = (BasePresenter) activity;
            ErrorObject errorObject = (ErrorObject) error;
            String host = errorObject.getHost();
            basePresenter.navigateToEnroll(host);
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of LoginPresenter.");
        }
    }

}
