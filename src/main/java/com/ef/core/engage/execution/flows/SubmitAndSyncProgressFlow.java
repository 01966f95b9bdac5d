/*
 * Builds a synchronous flow that saves progress items locally, submits them, updates the user
 * context, syncs enrollment and progress, refreshes the overall study plan, and loads the
 * level-zero home page. Eight Tasks and the current User are injected at construction. init
 * configures each task from the flow data or from fixed values and tags them from TaskConstants.
 * It adds a detailed study-plan task only for some users.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class SubmitAndSyncProgressFlow extends Flow {

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    @Inject
    @Named("persistProgress")
    Task persistProgressTask;

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    @Inject
    @Named("syncEnrollment")
    Task syncEnrollmentTask;

    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;

    @Inject
    @Named("studyPlanDetailedProgressPhoenixTask")
    Task studyPlanDetailedProgressPhoenixTask;

    /**
     * This field is read only in init, to decide whether the detailed study-plan task is added.
     */
    @Inject
    User user;

    public SubmitAndSyncProgressFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        // This flow uses sync mode, while the other flows here use async mode.
        setMode(MODES.MODE_SYNC);
    }

    @Override
    public Flow init() {
        // progressItems must already be in the flow data; it is the only caller-supplied input to
        // this flow.
        persistProgressTask.initWithData(getData().get("progressItems"));
        persistProgressTask.setTag(TaskConstants.PERSIST_PROGRESS_TASK.getTaskId());
        addTask(persistProgressTask);

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);

        // The user-context task and the overall study-plan task get fixed boolean inputs, true and
        // false, so their behaviour here does not depend on the caller.
        updateUserContextTask.initWithData(true);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        addTask(updateUserContextTask);

        // A new map is built on each init call, so the dontSync flag is never shared between flow
        // instances.
        Map<String, Object> data = new HashMap<>();
        data.put("dontSync", true);
        syncEnrollmentTask.setTag(TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId());
        syncEnrollmentTask.initWithData(data);
        addTask(syncEnrollmentTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        studyPlanOverallTask.initWithData(false);
        studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(studyPlanOverallTask);

        // The detailed task is added only when both checks on the user are true. It is the only
        // task in this flow that init does not tag.
        if (user.isPhoenix() && user.isStudyPlanEnabled()) {
            addTask(studyPlanDetailedProgressPhoenixTask);
        }

        // The home-page task is queued last whether or not the detailed task was added.
        levelZeroHomePageTask.setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        addTask(levelZeroHomePageTask);

        return this;
    }
}
