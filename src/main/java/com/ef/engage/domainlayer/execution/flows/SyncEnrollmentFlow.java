/*
 * Assembles the asynchronous flow that syncs enrollment and progress, choosing which of its
 * thirteen injected tasks to queue from the injected User and from flags in the flow's data. init
 * always queues submit progress and sync enrollment first, then the four level-zero tasks and sync
 * progress. When the study plan is enabled, check-in, scholar-badge, overall study plan, Phoenix
 * detailed progress and image download tasks go between those two groups, and onboarding users get
 * the onboarding list task last. Only three tasks receive input through initWithData; the rest are
 * queued with just a tag.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncEnrollmentFlow extends Flow {
    @Inject
    @Named("syncEnrollment")
    Task syncEnrollmentTask;

    @Inject
    @Named("onboardingListTask")
    Task onboardingListTask;

    @Inject
    @Named("umbracoDownLoadImageTask")
    Task umbracoDownLoadImageTask;

	@Inject
	@Named("dailyCheckInTask")
	Task dailyCheckInTask;

    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    @Inject
    @Named("getScholarBadgeProgressTask")
    Task getScholarBadgeProgressTask;

    @Inject
    @Named("levelZeroUnitTargetsTask")
    Task levelZeroUnitTargetsTask;

    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;

    @Inject
    @Named("levelZeroCenterClassProgressTask")
    Task levelZeroCenterClassProgressTask;

    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    @Inject
    @Named("studyPlanDetailedProgressPhoenixTask")
    Task studyPlanDetailedProgressPhoenixTask;

    /**
     * init reads this User to pick tasks and also writes its super-scholar flag, so it is modified
     * as well as read.
     */
    @Inject
    User user;

    @Inject
    Courseware courseware;

    /**
     * Injection runs here, so all fields are set before init can use them.
     */
    public SyncEnrollmentFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Submit progress is queued first and gets no input of its own.
        getSubmitProgressTask().setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(getSubmitProgressTask());

        // Each init builds a new map with "dontSync" set to false for the sync enrollment task
        // instead of passing the flow's data.
        Map<String, Object> map = new HashMap<>();
        map.put("dontSync", false);
        syncEnrollmentTask.initWithData(map);
        syncEnrollmentTask.setTag(TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId());
        addTask(syncEnrollmentTask);

        if(user.isStudyPlanEnabled()){
        	// Precondition: when the study plan is enabled, the data must hold Boolean values
        	// under "needCheckin" and "isPassingLesson"; a null value makes the unboxing cast
        	// throw NullPointerException.
        	boolean needCheckIn = (Boolean) getData().get("needCheckin");//A flag to judge need checkIn or not
			if(needCheckIn){
				dailyCheckInTask.setTag(TaskConstants.DAILY_CHECK_IN_TASK.getTaskId());
				addTask(dailyCheckInTask);
			}
			if((Boolean) getData().get("isPassingLesson")){//A flag to judge whether a lesson was passed
				// The user flag is set at queue time, before the badge task has any chance to run.
				user.setCheckSuperScholarInProgress(true);
				getScholarBadgeProgressTask.setTag(TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.getTaskId());
				addTask(getScholarBadgeProgressTask);
			}

        	// Example: study plan enabled, needCheckin true, isPassingLesson false, non-Phoenix
        	// user queues submit progress, sync enrollment, daily check-in, overall study plan,
        	// image download, then the four level-zero tasks and sync progress.
        	getStudyPlanOverallTask().initWithData(false);
        	getStudyPlanOverallTask().setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        	addTask(getStudyPlanOverallTask());
			// Phoenix detailed progress is queued only after the overall task, and only for
			// Phoenix users.
			if(user.isPhoenix()){
				getStudyPlanDetailedProgressPhoenixTask().setTag(TaskConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK.getTaskId());
				addTask(getStudyPlanDetailedProgressPhoenixTask());
			}

			getUmbracoDownLoadImageTask().setTag(TaskConstants.UMBRACO_DOWNLOAD_IMAGE_TASK.getTaskId());
			addTask(getUmbracoDownLoadImageTask());
		}
        // The level-zero tasks and sync progress are queued whatever the study-plan setting.
        getLevelZeroUnitTargetsTask().setTag(TaskConstants.LEVEL_ZERO_UNIT_TARGETS_TASK.getTaskId());
        addTask(getLevelZeroUnitTargetsTask());

        getLevelZeroHomePageTask().setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        addTask(getLevelZeroHomePageTask());

        getLevelZeroCenterClassProgressTask().setTag(TaskConstants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK.getTaskId());
        addTask(getLevelZeroCenterClassProgressTask());

        getLevelZeroEvaluationsTask().setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(getLevelZeroEvaluationsTask());

        getSyncProgressTask().setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(getSyncProgressTask());

        // Onboarding users get the list task last, with false as its input.
        if (user.isOnBoardingUser()) {
            onboardingListTask.initWithData(false);
            onboardingListTask.setTag(TaskConstants.ON_BOARDING_LIST_TASK.getTaskId());
            addTask(onboardingListTask);
        }

        return this;
    }

    private Task getSubmitProgressTask() {
        return submitProgressTask;
    }

    private Task getUmbracoDownLoadImageTask() {
        return umbracoDownLoadImageTask;
    }

    private Task getSyncProgressTask() {
        return syncProgressTask;
    }

    private Task getLevelZeroUnitTargetsTask() {
        return levelZeroUnitTargetsTask;
    }

    private Task getLevelZeroHomePageTask() {
        return levelZeroHomePageTask;
    }

    private Task getLevelZeroCenterClassProgressTask() {
        return levelZeroCenterClassProgressTask;
    }

    private Task getLevelZeroEvaluationsTask() {
        return levelZeroEvaluationsTask;
    }

    private Task getStudyPlanOverallTask() {
        return studyPlanOverallTask;
    }

	private Task getStudyPlanDetailedProgressPhoenixTask() {
		return studyPlanDetailedProgressPhoenixTask;
	}

}
