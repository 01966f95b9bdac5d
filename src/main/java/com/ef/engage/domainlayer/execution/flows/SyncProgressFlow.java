/*
 * Builds an asynchronous flow that collects the progress tasks into one run. The constructor
 * injects the fields and sets async mode. init then tags each task with its TaskConstants id and
 * adds it. submitProgress is added first, the four level-zero tasks next and syncProgress last,
 * with study-plan tasks in between only when the user has study plans enabled.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncProgressFlow extends Flow {
    @Inject
    Courseware courseware;

    @Inject
    User user;

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    @Inject
    @Named("studyPlanDetailedProgressPhoenixTask")
    Task studyPlanDetailedProgressPhoenixTask;

    @Inject
    @Named("dailyCheckInTask")
    Task dailyCheckInTask;
    @Inject
    @Named("getScholarBadgeProgressTask")
    Task getScholarBadgeProgressTask;
    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;
    @Inject
    @Named("levelZeroCenterClassProgressTask")
    Task levelZeroCenterClassProgressTask;
    @Inject
    @Named("levelZeroUnitTargetsTask")
    Task levelZeroUnitTargetsTask;
    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;
    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;

    public SyncProgressFlow() {
        // init calls methods on every task field and on user, so this call has to fill them before
        // init runs.
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    /**
     * Adds six tasks when study plans are off and seven to ten when they are on. For example, with
     * study plans on, needCheckin false, isPassingLesson true and isPhoenix false, the tasks are
     * submit, scholar badge, overall, the four level-zero tasks and sync, eight in all.
     */
    @Override
    public Flow init() {

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);

        if (user.isStudyPlanEnabled()) {
            // The data map is read only inside this branch, where it must hold Boolean values for
            // needCheckin and isPassingLesson; a missing key unboxes null and throws
            // NullPointerException.
            if ((Boolean) getData().get("needCheckin")) {
                dailyCheckInTask.setTag(TaskConstants.DAILY_CHECK_IN_TASK.getTaskId());
                addTask(dailyCheckInTask);
            }

            if ((Boolean) getData().get("isPassingLesson")) {
                // The flag is set on the shared User while the flow is being built, before the
                // badge task runs, and only when that task is added.
                user.setCheckSuperScholarInProgress(true);
                getScholarBadgeProgressTask.setTag(TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.getTaskId());
                addTask(getScholarBadgeProgressTask);
            }

            // This task gets a fixed false as its data, not the flow's data map.
            studyPlanOverallTask.initWithData(false);
            studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
            addTask(studyPlanOverallTask);
            if(user.isPhoenix()) {
                studyPlanDetailedProgressPhoenixTask.setTag(TaskConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK.getTaskId());
                addTask(studyPlanDetailedProgressPhoenixTask);
            }
        }

        levelZeroUnitTargetsTask.setTag(TaskConstants.LEVEL_ZERO_UNIT_TARGETS_TASK.getTaskId());
        addTask(levelZeroUnitTargetsTask);
        levelZeroHomePageTask.setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        addTask(levelZeroHomePageTask);
        levelZeroCenterClassProgressTask.setTag(TaskConstants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK.getTaskId());
        addTask(levelZeroCenterClassProgressTask);
        levelZeroEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroEvaluationsTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        return this;
    }
}
