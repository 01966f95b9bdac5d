package com.ef.engage.domainlayer.workflow.exceptions;

/**
 * Thrown when a flow handed to the executor has not been built (null, or without tasks).
 */
public class WorkflowNotInitialisedException extends Exception {
    public WorkflowNotInitialisedException(String message) {
        super(message);
    }
}
