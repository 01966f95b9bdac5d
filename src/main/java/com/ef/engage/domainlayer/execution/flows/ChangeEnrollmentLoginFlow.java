/*
 * Asynchronous flow that adds five injected tasks in this order: set the enrollment, load the user
 * context, load the overall study plan, switch the GeTui client token, and get the legal
 * disclaimer. Before each task is added it is tagged with its TaskConstants id. Data sources
 * differ by task: the enrollment task gets the LEVEL_ID entry of the flow's data, the token task
 * gets the whole data, two tasks get a fixed false, and the context task gets none.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Flow to change learning path and reload the user context
 */
public class ChangeEnrollmentLoginFlow extends Flow {
    /**
     * Key looked up in getData, so the level id must be stored under it before init runs.
     */
    public static final String LEVEL_ID = "levelId";

    @Inject
    @Named("setEnrollmentTask")
    Task setEnrollmentTask;


    @Inject
    @Named("loadContext")
    Task loadUserContextTask;


    @Inject
    @Named("switchGeTuiClientTokenTask")
    Task switchGeTuiClientTokenTask;

    @Inject
    @Named("getLegalDisclaimerTask")
    Task getLegalDisclaimerTask;


    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    public ChangeEnrollmentLoginFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Passes only the level id entry, not the whole data object.
        setEnrollmentTask.initWithData(getData().get(LEVEL_ID));
        setEnrollmentTask.setTag(TaskConstants.SET_ENROLLMENT_TASK.getTaskId());
        this.addTask(setEnrollmentTask);

        // Only a tag is set; init makes no initWithData call for this task.
        loadUserContextTask.setTag(TaskConstants.LOAD_USER_CONTEXT_TASK.getTaskId());
        this.addTask(loadUserContextTask);

        // Receives a fixed false rather than anything from the flow's data.
        this.studyPlanOverallTask.initWithData(false);
        this.studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        this.addTask(studyPlanOverallTask);

        // Unlike the enrollment task, this task gets the whole data object, not just the level id
        // entry.
        switchGeTuiClientTokenTask.initWithData(getData());
        switchGeTuiClientTokenTask.setTag(TaskConstants.SWITCH_GETUI_CLIENT_TOKEN_TASK.getTaskId());
        this.addTask(switchGeTuiClientTokenTask);

        // Also receives a fixed false instead of a value from the flow's data.
        this.getLegalDisclaimerTask.initWithData(false);
        this.getLegalDisclaimerTask.setTag(TaskConstants.GET_LEGAL_DISCLAIMER_TASK.getTaskId());
        this.addTask(getLegalDisclaimerTask);


        return this;
    }
}
