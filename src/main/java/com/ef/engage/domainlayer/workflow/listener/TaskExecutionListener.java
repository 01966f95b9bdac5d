package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * The outcome callbacks a {@link com.ef.engage.domainlayer.workflow.Task} reports to its enclosing flow. A task
 * ends each execution with exactly one of the success, failure or cancellation callbacks.
 */
public interface TaskExecutionListener {
    void onTaskExecutedSuccessfully(TaskResult result);

    void onTaskExecutionCancelled();

    void onTaskExecutionFailed(TaskResult result);

    void onTaskProgress(int progress);
}
