package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * The callbacks a flow reports to the executor it is registered with, each with the flow's id.
 */
public interface IWorkflowListener {
    void onFlowExecutionStart(int flowId);

    void onFlowExecutedInProgress(int flowId, int progress);

    void onFlowStepCompleted(int flowId, TaskResult result);

    void onFlowExecutedSuccessfully(int flowId, TaskResult result);

    void onFlowExecutedWithError(int flowId, TaskResult result);

    void onFlowExecutionCancelled(int flowId);
}
