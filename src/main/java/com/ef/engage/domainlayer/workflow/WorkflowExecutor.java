/*
 * Keeps two concurrent maps keyed by flow tag: the running flows and their listeners. execute
 * validates the flow, claims its tag under a lock, registers itself with the flow and starts it.
 * The flow then reports back through the IWorkflowListener callbacks, which forward to the
 * EventListener if one is still registered. Terminal callbacks remove both entries, finish the
 * flow and only then notify. Cancellation only signals the flow; the entries are removed when the
 * flow reports the cancellation.
 */
package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The executor of the domain layer. Flow callbacks arrive on task threads; a finished flow is forgotten and
 * reset before its listener hears of it, so the listener may start the same flow again.
 */
public class WorkflowExecutor extends AbstractWorkflowExecutor {
    /**
     * A tag's entry lives from its claim in execute until a terminal callback, or until a start
     * failure.
     */
    private final Map<Integer, Flow> flows = new ConcurrentHashMap<>();
    /**
     * A flow may run with no entry here. removeListener and replaceListener change only this map,
     * never the flow.
     */
    private final Map<Integer, EventListener> listeners = new ConcurrentHashMap<>();

    @Override
    public void execute(Flow flow, EventListener listener)
            throws WorkflowNotInitialisedException, WorkflowLifecycleException {
        if (flow == null || flow.getTasksSize() == 0) {
            throw new WorkflowNotInitialisedException("Flow has no tasks.");
        }
        if (!flow.canRun()) {
            throw new WorkflowLifecycleException("Flow is already running.");
        }
        int flowId = flow.getTag();
        // The check and the put must happen together, so two callers with the same tag cannot both
        // start; separate map calls would not cover the pair.
        synchronized (flows) {
            if (flows.containsKey(flowId)) {
                throw new WorkflowLifecycleException("A flow with id " + flowId + " is already running.");
            }
            flows.put(flowId, flow);
        }
        // A null listener is allowed, and the flow's events are then dropped.
        if (listener != null) {
            listeners.put(flowId, listener);
        }
        // Registration follows the put, so callbacks that arrive once the flow starts find both
        // entries.
        flow.registerWithExecutor(this, flowId);
        try {
            if (flow.getMode() == Flow.MODES.MODE_SYNC) {
                flow.executeSync();
            } else {
                flow.executeAsync();
            }
        } catch (WorkflowLifecycleException e) {
            // If the flow refuses to start, its tag is released so it can be retried; the
            // exception still reaches the caller.
            forget(flowId);
            throw e;
        }
    }

    @Override
    public void cancelFlow(int flowId) throws WorkflowLifecycleException {
        Flow flow = flows.get(flowId);
        if (flow == null) {
            throw new WorkflowLifecycleException("No flow with id " + flowId + " is running.");
        }
        // The entry stays until onFlowExecutionCancelled arrives, so hasFlow remains true
        // meanwhile.
        flow.getLifecycleListener().onReceiveCancel();
    }

    @Override
    public void cancelAllFlows() {
        // Iterates a copy of the tags because terminal callbacks may remove entries during the
        // loop.
        for (Integer flowId : new ArrayList<>(flows.keySet())) {
            try {
                cancelFlow(flowId);
            } catch (WorkflowLifecycleException e) {
                // finished while the others were cancelled
            }
        }
    }

    @Override
    public boolean hasFlow(int flowId) {
        return flows.containsKey(flowId);
    }

    @Override
    public void removeListener(int flowId) {
        listeners.remove(flowId);
    }

    @Override
    public void replaceListener(int flowId, EventListener listener) {
        if (listener == null) {
            listeners.remove(flowId);
        } else {
            listeners.put(flowId, listener);
        }
    }

    @Override
    public void onFlowExecutionStart(int flowId) {
        EventListener listener = listeners.get(flowId);
        if (listener != null) {
            listener.onEventStart(flowId);
        }
    }

    @Override
    public void onFlowExecutedInProgress(int flowId, int progress) {
        EventListener listener = listeners.get(flowId);
        if (listener != null) {
            listener.onEventInProgress(flowId, progress);
        }
    }

    @Override
    public void onFlowStepCompleted(int flowId, TaskResult result) {
        EventListener listener = listeners.get(flowId);
        if (listener != null) {
            listener.onEventInCompletion(flowId, result);
        }
    }

    @Override
    public void onFlowExecutedSuccessfully(int flowId, TaskResult result) {
        // The flow is looked up before forget removes it, since finish needs it afterwards.
        Flow flow = flows.get(flowId);
        EventListener listener = forget(flowId);
        // A flow already removed, for example by an earlier terminal callback, gives null here,
        // and finish skips it.
        finish(flow);
        if (listener != null) {
            listener.onEventSuccessful(flowId, result);
        }
    }

    @Override
    public void onFlowExecutedWithError(int flowId, TaskResult result) {
        Flow flow = flows.get(flowId);
        EventListener listener = forget(flowId);
        finish(flow);
        if (listener != null) {
            listener.onEventFailed(flowId, result);
        }
    }

    /**
     * The flow itself finishes a cancellation once its current task has stopped.
     */
    @Override
    public void onFlowExecutionCancelled(int flowId) {
        EventListener listener = forget(flowId);
        if (listener != null) {
            listener.onEventCancelled(flowId);
        }
    }

    /**
     * Returns the removed listener so a callback can notify it after both maps are cleared.
     */
    private EventListener forget(int flowId) {
        flows.remove(flowId);
        return listeners.remove(flowId);
    }

    private void finish(Flow flow) {
        if (flow != null) {
            flow.getLifecycleListener().onFinish();
        }
    }
}
