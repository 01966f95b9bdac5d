/*
 * Copies each ProgressRecord's id, score, state, start and completion time into a
 * ProgressRequestData, passes the whole list to the progress utilities, then reports success.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Stores the progress records of a graduation locally, marked as not yet synced.
 */
public class PersistProgressTask extends Task<List<ProgressRecord>, Void> {
    @Inject
    AbstractProgressUtilities progressUtilities;

    public PersistProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener throws IllegalArgumentException, since every outcome is reported through
        // it.
        Preconditions.checkArgument(taskExecutionListener != null);

        // Missing init data fails the task with INVALID_TASK_INITIALISATION and persists nothing.
        if (!hasInitData()) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }
        // The order of the records is kept; an empty list still reaches persistProgresses and the
        // task still succeeds.
        List<ProgressRequestData> progresses = new ArrayList<>();
        for (ProgressRecord record : getInitData()) {
            progresses.add(new ProgressRequestData(record.getId(), record.getScore(), record.getState(),
                    record.getStartTime(), record.getCompletionTime()));
        }
        progressUtilities.persistProgresses(progresses);
        // Success is reported whenever persistProgresses returns; it returns nothing for this task
        // to check.
        taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
