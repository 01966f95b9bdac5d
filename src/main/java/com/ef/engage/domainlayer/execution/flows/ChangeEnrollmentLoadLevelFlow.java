/*
 * Asynchronous flow that adds four injected tasks in this order: set the enrollment, update the
 * user context, load the level, then load progress. Both the enrollment task and the level-loading
 * task get the level id from the flow's data under LEVEL_ID. Each task is tagged with its
 * TaskConstants id.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ChangeEnrollmentLoadLevelFlow extends Flow {
    /**
     * Key looked up in getData, so the data must already hold the level id under it when init
     * runs.
     */
    public static final String LEVEL_ID = "levelId";

    @Inject
    @Named("setEnrollmentTask")
    Task setEnrollmentTask;

    @Inject
    @Named("loadLevel")
    Task loadLevelTask;

    @Inject
    @Named("loadProgress")
    Task loadProgressTask;

    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    public ChangeEnrollmentLoadLevelFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        setEnrollmentTask.initWithData(getData().get(LEVEL_ID));
        setEnrollmentTask.setTag(TaskConstants.SET_ENROLLMENT_TASK.getTaskId());
        this.addTask(setEnrollmentTask);

        // Gets a fixed true rather than anything from the flow's data.
        updateUserContextTask.initWithData(true);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        this.addTask(updateUserContextTask);

        loadLevelTask.initWithData(getData().get(LEVEL_ID));
        loadLevelTask.setTag(TaskConstants.LOAD_LEVEL_TASK.getTaskId());
        this.addTask(loadLevelTask);

        // Only a tag is set; init makes no initWithData call for this task.
        loadProgressTask.setTag(TaskConstants.LOAD_PROGRESS_TASK.getTaskId());
        this.addTask(loadProgressTask);

        return this;
    }

}
