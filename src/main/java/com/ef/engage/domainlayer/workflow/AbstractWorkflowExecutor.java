package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;
import com.ef.engage.domainlayer.workflow.listener.IWorkflowListener;

/**
 * Runs flows and routes the callbacks of each flow to the {@link EventListener} it was started with. A flow is
 * known by its tag from the start of its run until it succeeds, fails or is cancelled.
 */
public abstract class AbstractWorkflowExecutor implements IWorkflowListener {

    /**
     * Registers the flow under its tag and starts it in its own mode.
     *
     * @throws WorkflowNotInitialisedException if the flow is null or holds no tasks
     * @throws WorkflowLifecycleException      if the flow is already running, or a flow with the same tag is
     */
    public abstract void execute(Flow flow, EventListener listener)
            throws WorkflowNotInitialisedException, WorkflowLifecycleException;

    /**
     * @throws WorkflowLifecycleException if no flow with this id is running
     */
    public abstract void cancelFlow(int flowId) throws WorkflowLifecycleException;

    public abstract void cancelAllFlows();

    public abstract boolean hasFlow(int flowId);

    /**
     * The flow keeps running, but its events are no longer reported.
     */
    public abstract void removeListener(int flowId);

    public abstract void replaceListener(int flowId, EventListener listener);
}
