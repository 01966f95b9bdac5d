/*
 * Builds an asynchronous flow that first removes local data and then loads progress. Both tasks
 * are injected at construction. init passes the flow's input entry to the removal task and queues
 * the two tasks in that order.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class RemoveLocalDataFlow extends Flow {

    public static final String REMOVE_LOCAL_DATA = "removeLocalData";

    @Inject
    @Named("loadProgressTask")
    Task loadProgressTask;

    @Inject
    @Named("removeLocalData")
    Task removeLocalData;

    public RemoveLocalDataFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The caller must place this entry in the flow data before init runs; whatever is stored
        // there is handed to the task unchanged.
        removeLocalData.initWithData(getData().get(REMOVE_LOCAL_DATA));
        removeLocalData.setTag(-1200);
        addTask(removeLocalData);

        // The progress task is tagged from the shared task constants rather than with a literal,
        // and it is queued after the removal task.
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        addTask(loadProgressTask);
        return this;
    }
}
