package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.google.common.base.Preconditions;

/**
 * Class Name: ProcessLogoutStrategy
 * File Type : java
 * Description : Logout user
 * Business Logic : None.
 */
public class ProcessLogoutStrategy implements AbstractErrorHandleStrategy {

    /**
     * Default constructor
     */
    public ProcessLogoutStrategy() {

    }

    /**
     * Logs the user out
     *
     * @param errorCode            represent this error.
     * @param errorMessage         throwable message
     * @param argExtra             additional param, put in for indicate the exception object for the milestone
     *                             sync progress failed.
     * @param dependency           the dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        // The message must be non-empty even though logout does not use it. An empty message gets
        // IllegalArgumentException and no logout.
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            // This one expects a BasePresenter, not a LoginHandler. Any ClassCastException in this
            // block becomes ErrorHandleDependencyException.
            BasePresenter theInstance = (BasePresenter) dependency;
            theInstance.logout();
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
