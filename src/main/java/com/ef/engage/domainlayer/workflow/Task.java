package com.ef.engage.domainlayer.workflow;

import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

/**
 * This is the counterpart of the Flow class. A task begins execution when started by the enclosing flow and needs
 * to call {@link TaskExecutionListener#onTaskExecutedSuccessfully(TaskResult)} to notify the flow of its execution
 * completion. <p> </p>
 * The data of the previous task's result can be given to a task as init data by the enclosing flow. A
 * {@link TaskInitDataMapper} can be set using {@linkplain Task#setTaskInitDataMapper(TaskInitDataMapper)}.
 * <p>
 * SEE: {@link Flow}, {@link TaskResult} and {@link TaskInitDataMapper}
 * </p>
 *
 * @param <InitT> The data type of the input object
 * @param <ResultT> The data type of the output object (optional if no results)
 */
public abstract class Task<InitT, ResultT> {

    /**
     * The generic object that lets one transform one data type to another if required. Use {@link
     * Task#setTaskInitDataMapper(TaskInitDataMapper)} to set this field.
     */
    public interface TaskInitDataMapper {
        Object getMappedInitData(Object object);
    }

    /**
     * Defaults to false, so init data set before the flow runs is not overwritten by the previous
     * task's result.
     */
    private boolean feedNextTaskWithData;
    private int id = 0;
    private InitT initData;
    private TaskResult<ResultT> result = new TaskResult<ResultT>();
    private int tag;

    protected TaskInitDataMapper taskInitDataMapper;

    /**
     * The default reports cancellation at once. Flow relies on this callback to move from
     * IN_SUSPENSION to SUSPENDED, so an override must still call it.
     */
    protected void cancelTask(TaskExecutionListener outcomeListener) {
        outcomeListener.onTaskExecutionCancelled();
    }

    /**
     * Must end by calling one of the listener's outcome methods; without that call the flow never
     * advances.
     */
    protected abstract void execute(final TaskExecutionListener outcomeListener);

    /**
     * Lets the enclosing flow replace this task's init data with the data of the previous task's result, even when
     * init data has already been set.
     * <p>
     * Defaults to false.
     * </p>
     */
    public void feedNextTaskWithData(boolean feedNextTaskWithData) {
        this.feedNextTaskWithData = feedNextTaskWithData;
    }

    int getId() {
        return this.id;
    }

    protected InitT getInitData() {
        return initData;
    }

    public int getTag() {
        return this.tag;
    }

    protected TaskResult<ResultT> getTaskResult() {
        return result;
    }

    protected boolean hasInitData() {
        return initData != null;
    }

    public void initWithData(InitT data) {
        this.initData = data;
    }

    /**
     * Clears the id, tag, mapper, init data and flag, and replaces the result with an empty one,
     * so nothing carries over into a later run.
     */
    public void reset() {
        this.id = 0;
        this.initData = null;
        this.result = null;
        this.taskInitDataMapper = null;
        this.result = new TaskResult<ResultT>();
        this.tag = 0;
        this.feedNextTaskWithData = false;
    }

    /**
     * The result mirrors the id, so a result can be matched to its task.
     */
    protected void setId(int id) {
        this.id = id;
        this.result.setId(id);
    }

    /**
     * Used to set a user defined tag on the task.
     */
    public void setTag(int tag) {
        this.tag = tag;
        this.result.setTag(tag);
    }

    /**
     * Sets the data mapper of the task.
     */
    public void setTaskInitDataMapper(TaskInitDataMapper mapper) {
        this.taskInitDataMapper = mapper;
    }

    public boolean willFeedNextTaskWithData() {
        return this.feedNextTaskWithData;
    }
}
