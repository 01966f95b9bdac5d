/*
 * Checks that its map init data holds a String tag and a collection of files, turns the files into
 * an ordered set of strings and passes both to the download utilities' batched-task prioritizer.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.inject.Inject;

/**
 * Moves the given files ("files" in the flow data) to the front of the download tagged "tag".
 */
public class PrioritizeContentTask extends Task<Map<String, Object>, Void> {
    @Inject
    AbstractDownloadUtilities downloadUtilities;

    public PrioritizeContentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener throws IllegalArgumentException.
        Preconditions.checkArgument(taskExecutionListener != null);

        // Either key missing or of the wrong type fails the task with INVALID_TASK_INITIALISATION
        // before the utilities are called.
        if (!hasInitData() || !(getInitData().get("tag") instanceof String)
                || !(getInitData().get("files") instanceof Collection)) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }
        // String.valueOf accepts any element type and the ordered set drops repeats, so files [3,
        // 7, 3] become "3", "7" in that order.
        LinkedHashSet<String> files = new LinkedHashSet<>();
        for (Object file : (Collection<?>) getInitData().get("files")) {
            files.add(String.valueOf(file));
        }
        downloadUtilities.prioritizeBatchedTask((String) getInitData().get("tag"), files);
        taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
    }
}
