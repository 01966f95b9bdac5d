/*
 * Reads the activity id and answer list from its map init data, hands them to the progress
 * utilities and then reports success.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Stores the answers of a writing activity ("activityId", "answers" in the flow data) until they are synced.
 */
public class PersistWritingRecordTask extends Task<Map<String, Object>, Void> {
    @Inject
    AbstractProgressUtilities progressUtilities;

    public PersistWritingRecordTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        // Only activityId is type-checked; a missing map or a non-Integer id, such as the string
        // "12", fails the task before anything is stored.
        if (!hasInitData() || !(getInitData().get("activityId") instanceof Integer)) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }
        // The instanceof test above rules out null here, so unboxing cannot throw.
        int activityId = (Integer) getInitData().get("activityId");
        // A missing answers key passes null on; a value that is not a List throws
        // ClassCastException at this cast.
        List<String> answers = (List<String>) getInitData().get("answers");
        progressUtilities.addWritingRecord(activityId, answers);
        taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
