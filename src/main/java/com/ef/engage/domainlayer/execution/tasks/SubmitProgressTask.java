/*
 * Submits stored progress through the injected progress utilities and reports the outcome. On
 * success it feeds true to the next task and reports the boolean returned by submitProgress as
 * result data. On a DataAccessException it blocks the calling thread for one second. It then maps
 * the exception's error code to one ErrorConstants value and makes a single failure callback.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class SubmitProgressTask extends Task<Void, Boolean> {
    /**
     * Pause, in milliseconds, before any failure is reported.
     */
    private static final int SLEEP_INTERVAL_MILLIS = 1000;

    @Inject
    AbstractProgressUtilities progressUtilities;
    @Inject
    User user;

    public SubmitProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);

        try {
            boolean result = progressUtilities.submitProgress();

            // feed next task
            feedNextTaskWithData(true);
            executionListener.onTaskExecutedSuccessfully(getTaskResult().setData(result));
        } catch (final DataAccessException e) {
            e.printStackTrace();
            try {
                // Blocks the executing thread for one second. If interrupted, it reports failure
                // once and stops without reaching the code mapping below.
                Thread.sleep(SLEEP_INTERVAL_MILLIS);
            } catch (InterruptedException e1) {
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // further up the thread can still see it.
                Thread.currentThread().interrupt();
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_TO_SYNC_PROGRESS));
                return;
            }

            // The branches are tested in order. For example, 500 and 400 both become
            // FAILED_SYNC_PROGRESS_CRITICAL, and a code that matches none of the branches falls
            // through to FAILED_TO_SYNC_PROGRESS.
            int error = e.getErrorCode();
            if (error == 403) {
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else if (error == -20) {
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_PARTIAL));
            } else if (error == 500 || error == 400) {
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_CRITICAL));
            } else if (error == Constant.ERROR_NETWORK_CONNECTION) {
                // 暂无网络连接
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_SYNC_PROGRESS_NONE_CRITICAL));
            } else if (error == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                // 网络连接失败
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
            } else {
                executionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.FAILED_TO_SYNC_PROGRESS));
            }

        }

    }

}
