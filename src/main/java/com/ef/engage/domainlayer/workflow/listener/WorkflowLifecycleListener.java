package com.ef.engage.domainlayer.workflow.listener;

/**
 * Lifecycle calls a flow accepts from its executor: the end of its run and a request to cancel it.
 */
public interface WorkflowLifecycleListener {
    void onFinish();

    void onReceiveCancel();
}
