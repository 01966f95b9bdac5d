/*
 * Assembles one asynchronous flow out of injected tasks: a core set that is added for every user,
 * plus optional groups gated by flags on the injected User and by the injected user utilities. The
 * constructor pulls every field from the domain graph, so by the time init() runs it only reads
 * fields that are already set. init() tags each task it adds with an id from TaskConstants or
 * SmartEnglishConstants and seeds a few tasks with fixed start data. Which optional tasks appear
 * is decided once, from the User's flags at the moment init() runs, and init() returns the flow
 * itself for chaining.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.core.engage.execution.constants.SmartEnglishConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class UpdateUserContextFlow extends Flow {

    public static final String SKIP_APP_VERSION_CHECK = "skipAppVersionCheck";

    @Inject
    @Named("submitProgress")
    Task submitProgressTask;
    @Inject
    @Named("dailyCheckInTask")
    Task dailyCheckInTask;
    @Inject
    @Named("updateContext")
    Task updateUserContextTask;
    @Inject
    @Named("syncEnrollment")
    Task syncEnrollmentTask;
    @Inject
    @Named("syncProgress")
    Task syncProgressTask;
    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;
    @Inject
    @Named("getLegalDisclaimerTask")
    Task getLegalDisclaimerTask;
    @Inject
    @Named("studyPlanDetailedProgressPhoenixTask")
    Task studyPlanDetailedProgressPhoenixTask;
    @Inject
    @Named("levelZeroCenterClassProgressTask")
    Task levelZeroCenterClassProgressTask;
    @Inject
    @Named("levelZeroUnitTargetsTask")
    Task levelZeroUnitTargetsTask;
    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;
    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;
    @Inject
    User user;
    @Inject
    @Named("getScholarBadgeProgressTask")
    Task getScholarBadgeProgressTask;

    @Inject
    Courseware courseware;

    @Inject
    @Named("legalPageTask")
    Task legalPageTask;

    @Inject
    @Named("onboardingListTask")
    Task onboardingListTask;

    @Inject
    @Named("fetchBannerTask")
    Task fetchBannerTask;

    @Inject
    AbstractUserUtilities userUtilities;

    @Inject
    @Named("contentMigrationPopup")
    Task contentMigrationPopupTask;

    @Inject
    @Named("showCareerTrackBannerTask")
    Task showCareerTrackBannerTask;

    public UpdateUserContextFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    /**
     * Adds tasks in a fixed order, with the optional ones placed in between. Example: study plan
     * on, phoenix on, no scholar check, no legal page needed, not onboarding. The order is update
     * context, submit progress, daily check-in, sync enrollment, sync progress, study plan
     * overall, legal disclaimer, phoenix detailed progress, the four level-zero tasks, content
     * migration popup, then career track banner, which is fourteen tasks.
     */
    @Override
    public Flow init() {
        // The update-context task starts with the Boolean true as its data, while the study-plan
        // overall, legal disclaimer and onboarding list tasks are given false.
        updateUserContextTask.initWithData(true);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        addTask(updateUserContextTask);

        submitProgressTask.setTag(TaskConstants.SUBMIT_PROGRESS_TASK.getTaskId());
        addTask(submitProgressTask);
        // Daily check-in joins only for study-plan users, and it is placed between submit progress
        // and sync enrollment.
        if (user.isStudyPlanEnabled()) {

            // The mapper turns a Boolean into a one-entry map holding its negation under
            // skipCheckIn: true gives skipCheckIn=false and false gives skipCheckIn=true. Any
            // other input, null included, fails the instanceof test and maps to null.
            dailyCheckInTask.setTaskInitDataMapper(new Task.TaskInitDataMapper() {
                @Override
                public Object getMappedInitData(Object objectToBeMapped) {

                    if (objectToBeMapped instanceof Boolean) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("skipCheckIn", !((Boolean) objectToBeMapped));

                        return data;
                    }

                    return null;
                }
            });

            dailyCheckInTask.setTag(TaskConstants.DAILY_CHECK_IN_TASK.getTaskId());
            addTask(dailyCheckInTask);
        }

        // A new map is built on each init() call, holding dontSync=true as the sync-enrollment
        // task's start data.
        Map<String, Object> data = new HashMap<>();
        data.put("dontSync", true);
        syncEnrollmentTask.initWithData(data);
        syncEnrollmentTask.setTag(TaskConstants.SYNC_ENROLLMENT_TASK.getTaskId());
        addTask(syncEnrollmentTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);

        // Scholar badge progress and phoenix detailed progress are nested under the study-plan
        // check, so isCheckSuperScholarInProgress or isPhoenix alone does not add either task.
        if (user.isStudyPlanEnabled()) {
            if (user.isCheckSuperScholarInProgress()) {
                getScholarBadgeProgressTask.setTag(TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.getTaskId());
                addTask(getScholarBadgeProgressTask);
            }

            studyPlanOverallTask.initWithData(false);
            studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
            addTask(studyPlanOverallTask);

            getLegalDisclaimerTask.initWithData(false);
            getLegalDisclaimerTask.setTag(TaskConstants.GET_LEGAL_DISCLAIMER_TASK.getTaskId());
            addTask(getLegalDisclaimerTask);

            if (user.isPhoenix()) {
                addTask(studyPlanDetailedProgressPhoenixTask);
            }
        }

        // The four level-zero tasks are added for every user, whatever the flags above return.
        levelZeroUnitTargetsTask.setTag(TaskConstants.LEVEL_ZERO_UNIT_TARGETS_TASK.getTaskId());
        addTask(levelZeroUnitTargetsTask);

        levelZeroHomePageTask.setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        addTask(levelZeroHomePageTask);

        levelZeroCenterClassProgressTask.setTag(TaskConstants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK.getTaskId());
        addTask(levelZeroCenterClassProgressTask);

        levelZeroEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroEvaluationsTask);

        // Unlike the other optional tasks, the legal page is gated by the user utilities rather
        // than by a flag on the User.
        if (userUtilities.needLoadLegalPage()) {
            legalPageTask.setTag(TaskConstants.LEGAL_PAGE_TASK.getTaskId());
            addTask(legalPageTask);
        }

        // Onboarding users get two tasks together: the onboarding list, seeded with false, and the
        // banner fetch right after it.
        if (user.isOnBoardingUser()) {
            onboardingListTask.initWithData(false);
            onboardingListTask.setTag(TaskConstants.ON_BOARDING_LIST_TASK.getTaskId());
            addTask(onboardingListTask);

            fetchBannerTask.setTag(TaskConstants.FETCH_BANNER_TASK.getTaskId());
            addTask(fetchBannerTask);
        }

        // These two tags come from SmartEnglishConstants rather than TaskConstants, and both tasks
        // are added last and unconditionally.
        contentMigrationPopupTask.setTag(SmartEnglishConstants.CONTENT_MIGRATION_POPUP_TASK);
        addTask(contentMigrationPopupTask);

        showCareerTrackBannerTask.setTag(SmartEnglishConstants.SHOW_CAREER_TRACK_BANNER_TASK);
        addTask(showCareerTrackBannerTask);

        return this;
    }
}
