/*
 * Loads writing records for a list of activity ids through the injected progress utilities, in one
 * blocking call inside execute, and reports to the flow listener. On success the records become
 * the task's data. On failure no data is set, and the loader's error code is mapped before the
 * failure callback. The constructor does the injection, so progressUtilities is ready before
 * execute runs.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the review status of the writing answers of the given activities; the records are the result data.
 */
public class WritingStatusTask extends Task<List<Integer>, List<WritingRecord>> {
    @Inject
    AbstractProgressUtilities progressUtilities;

    public WritingStatusTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener is rejected with IllegalArgumentException, because every outcome goes
        // through it.
        Preconditions.checkArgument(taskExecutionListener != null);

        // Missing init data fails the task with the initialisation error without calling the
        // loader.
        if (!hasInitData()) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }
        DataLoadedResult<List<WritingRecord>> result = progressUtilities.loadWritingStatus(getInitData());
        if (result.isSuccessful()) {
            // Data is set only on this branch; a failure sets no records.
            getTaskResult().setData(result.getData());
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // Same mapping as the other loading tasks: no network gives 50001, 403 gives 10002.
            int errorCode = result.getErrorCode();
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (errorCode == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(errorCode);
            }
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
