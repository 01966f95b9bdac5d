/*
 * Root of the event hierarchy: one mutable class holds the union of every event's data, namely a
 * status code, an error code and message, a TaskResult, a free-form tag and a completion-step
 * flag. Subclasses pick a constructor and may add fields. Senders fill in the rest with setters
 * that return this, so calls chain. cloneEvent returns a shallow copy made by Object.clone.
 */
package com.ef.engage.domainlayer.execution.events.baseclass;

import com.ef.engage.domainlayer.workflow.TaskResult;

public class BaseEvent implements Cloneable {
    public static final int DEFAULT = 0;
    /**
     * Status codes are negative offsets from DEFAULT in steps of ten: SUCCESS is -100 and IGNORED
     * is -160. None of them equals DEFAULT or any other code.
     */
    public static final int SUCCESS = BaseEvent.DEFAULT - 100;
    public static final int STARTED = BaseEvent.DEFAULT - 110;
    public static final int IN_PROGRESS = BaseEvent.DEFAULT - 120;
    public static final int FAILURE = BaseEvent.DEFAULT - 130;
    public static final int STEP_COMPLETION = BaseEvent.DEFAULT - 140;
    public static final int CANCELLED = BaseEvent.DEFAULT - 150;
    public static final int IGNORED = BaseEvent.DEFAULT - 160;

    /**
     * Object.clone copies fields shallowly, so the clone shares the original's TaskResult and tag
     * objects. On CloneNotSupportedException the stack trace is printed and null is returned.
     */
    public BaseEvent cloneEvent() {
        BaseEvent clone = null;
        try {
            clone = (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    //base class uses union of all data
    protected int status = DEFAULT;
    protected int errorCode;
    /**
     * Starts as an empty string, not null, so getErrorMessage gives a non-null value unless a
     * caller sets null.
     */
    protected String errorMessage = "";
    protected TaskResult taskResult;
    protected Object tag;
    /**
     * False by default; in this class only the boolean constructor sets it, and no setter exists.
     */
    protected boolean completionStepRequired;

    public BaseEvent() {
    }

    public BaseEvent(boolean completionStepRequired) {
        this.completionStepRequired = completionStepRequired;
    }

    public BaseEvent(int status) {
        this.status = status;
    }

    public BaseEvent(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public BaseEvent(int status, int errorCode, String errorMessage) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public Object getTag() {
        return tag;
    }

    public TaskResult getTaskResult() {
        return taskResult;
    }

    public boolean isCompletionStepRequired() {
        return completionStepRequired;
    }

    public BaseEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BaseEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public BaseEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public BaseEvent setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseEvent setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
        return this;
    }

}
