package com.ef.engage.domainlayer.workflow.exceptions;

/**
 * Thrown when a flow is asked to do something its current state does not allow.
 */
public class WorkflowLifecycleException extends Exception {
    public WorkflowLifecycleException(String message) {
        super(message);
    }
}
