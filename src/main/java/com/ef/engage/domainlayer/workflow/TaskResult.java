package com.ef.engage.domainlayer.workflow;

/**
 * Response model of a Task. Describes the result of the execution of a Task. One can set the data, and error
 * code/message in this class through setters provided. In case no error code/message is set, the default
 * values will be assumed as the result. The object one expects as the output of the Task can be provided
 * through {@link #setData(Object)}; {@link #getData()} returns it as Object, or null if none was provided.
 * <p> </p> The id and tag of a task are copied into its result.
 * <p>
 * By default the next task in the flow is started after this one. To stop the flow at the current point, one can
 * use {@link TaskResult#setStartNextTask(boolean)}.
 * </p>
 * SEE: {@link Task} and {@link Flow}
 *
 * @param <T> The data type of the output object (optional if no results)
 */
public class TaskResult<T> {
    private T data;
    /**
     * 0 together with an empty message means no error was set.
     */
    private int errorCode = 0;
    private String errorMessage = "";
    private int id;
    /**
     * True by default, so a flow keeps going unless a task clears it.
     */
    private boolean startNextTask = true;
    private int tag;

    /**
     * Returns Object rather than T; the flow passes it on untyped as the next task's init data.
     */
    public Object getData() {
        return data;
    }

    public int getError() {
        return errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getId() {
        return id;
    }

    public int getTag() {
        return tag;
    }

    boolean hasData() {
        return data != null;
    }

    public boolean isStartNextTask() {
        return startNextTask;
    }

    public TaskResult setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Codes in the HTTP error ranges are collapsed: 403 becomes 10002, any other value from 400 to
     * 599 becomes 10004, and the rest pass through. Example: 404 and 503 both give 10004, while
     * -2000 stays -2000.
     */
    public TaskResult setError(int errorCode) {
        if (errorCode == 403) {
            this.errorCode = 10002;
        } else {
            if ((errorCode >= 400 && errorCode < 500) || (errorCode >= 500 && errorCode < 600)) {
                this.errorCode = 10004;
            } else {
                this.errorCode = errorCode;
            }
        }
        return this;
    }

    public TaskResult setErrorMessage(String message) {
        this.errorMessage = message;
        return this;
    }

    public TaskResult setId(int id) {
        this.id = id;
        return this;
    }

    public TaskResult setStartNextTask(boolean startNextTask) {
        this.startNextTask = startNextTask;
        return this;
    }

    public TaskResult setTag(int tag) {
        this.tag = tag;
        return this;
    }
}
