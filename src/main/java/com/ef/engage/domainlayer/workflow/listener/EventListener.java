package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * Receives the events of the flows an executor runs, keyed by the flow's tag.
 */
public interface EventListener {
    void onEventStart(int tag);

    void onEventInProgress(int tag, int progress);

    void onEventInCompletion(int tag, TaskResult result);

    void onEventSuccessful(int tag, TaskResult result);

    void onEventFailed(int tag, TaskResult result);

    void onEventCancelled(int tag);
}
