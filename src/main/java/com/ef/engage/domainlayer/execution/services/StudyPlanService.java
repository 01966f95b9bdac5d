/*
 * Exposes study plan operations (plan info, progress, rankings, monthly reports, check-ins,
 * badges, proverbs, weekly reset, onboarding, legal disclaimer and certificates) and runs most of
 * them as named workflows. Nearly every method follows one sequence: resolve its lazily injected
 * Flow, set the flow's tag to a FlowConstants id, write the call's arguments into the flow's data
 * map, then pass flow.init() to the inherited workflowProvider together with an event that the
 * inherited domainListener registers under that same id. Those methods return void, so the flow
 * and its keyed event are all they hand on. A few methods skip workflows and read or clear stored
 * data directly through the inherited dataProvider.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent;
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent;
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent;
import com.ef.engage.domainlayer.execution.events.GetGoalLevelInfoAndProverbEvent;
import com.ef.engage.domainlayer.execution.events.GetProverbEvent;
import com.ef.engage.domainlayer.execution.events.GetScholarBadgeProgressEvent;
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent;
import com.ef.engage.domainlayer.execution.events.LikeBuddyEvent;
import com.ef.engage.domainlayer.execution.events.OpenMonthlyReportStatusEvent;
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanDetailedProgressPhoenixEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanMonthlyReportEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanProgressEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent;
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent;
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent;
import com.ef.engage.domainlayer.execution.events.UmbracoByKeyEvent;
import com.ef.engage.domainlayer.execution.events.UpdateOnboardingStatusEvent;
import com.ef.engage.domainlayer.execution.events.UpdateStudyPlanShareEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Every public method here implements AbstractStudyPlanService; workflowProvider, domainListener
 * and dataProvider are not declared in this class, so they come from BaseProvider.
 */
public class StudyPlanService extends BaseProvider implements AbstractStudyPlanService {

    @Inject
    @Named("studyPlanInfoFlow")
    protected Lazy<Flow> studyPlanInfoFlow;
    @Inject
    @Named("studyPlanOverallFlow")
    protected Lazy<Flow> studyPlanOverallFlow;
    /**
     * Shared by fetchRankings and fetchMoreRanking, which both tag it STUDY_PLAN_RANKING but write
     * different data keys.
     */
    @Inject
    @Named("studyPlanRankingFlow")
    protected Lazy<Flow> studyPlanRankingFlow;
    @Inject
    @Named("uploadStudyPlanShareFlow")
    protected Lazy<Flow> uploadStudyPlanShareFlow;
    @Inject
    @Named("studyPlanMonthlyReportFlow")
    protected Lazy<Flow> studyPlanMonthlyReportFlow;
    @Inject
    @Named("openMonthlyReportFlow")
    protected Lazy<Flow> openMonthlyReportFlow;
    @Inject
    @Named("studyPlanDetailedProgressPhoenixFlow")
    protected Lazy<Flow> studyPlanDetailedProgressPhoenixFlow;
    @Inject
    @Named("studyPlanProgressFlow")
    protected Lazy<Flow> studyPlanProgressFlow;
    @Inject
    @Named("dailyCheckInFlow")
    protected Lazy<Flow> dailyCheckInFlow;
    @Inject
    @Named("studyPlanCheckInInfoFlow")
    protected Lazy<Flow> studyPlanCheckInInfoFlow;
    @Inject
    @Named("updateOnboardingStatusFlow")
    protected Lazy<Flow> updateOnboardingStatusFlow;
    @Inject
    @Named("likeBuddyFlow")
    protected Lazy<Flow> likeBuddyFlow;
    /**
     * Shared by submitStudyPlanPhoenix and submitStudyPlan; both use the SUBMIT_STUDY_PLAN tag and
     * a SubmitStudyPlanEvent, and differ only in the data keys they write.
     */
    @Inject
    @Named("submitStudyPlanFlow")
    protected Lazy<Flow> submitStudyPlanFlow;
    @Inject
    @Named("getProverbFlow")
    protected Lazy<Flow> getProverbFlow;
    @Inject
    @Named("getScholarBadgeProgressFlow")
    protected Lazy<Flow> getScholarBadgeProgressFlow;
    @Inject
    @Named("umbracoByKeyFlow")
    protected Lazy<Flow> umbracoByKeyFlow;
    @Inject
    @Named("getActionBadgeListFlow")
    protected Lazy<Flow> getActionBadgeListFlow;
    @Inject
    @Named("switchStudyGroupFlow")
    protected Lazy<Flow> switchStudyGroupFlow;
    @Inject
    @Named("badgesShareFlow")
    protected Lazy<Flow> badgesShareFlow;
    @Inject
    @Named("confirmLegalDisclaimerFlow")
    protected Lazy<Flow> confirmLegalDisclaimerFlow;
    @Inject
    @Named("getGoalLevelInfoAndProverbFlow")
    protected Lazy<Flow> getGoalLevelInfoAndProverbFlow;
    @Inject
    @Named("setWeeklyResetInfoFlow")
    protected Lazy<Flow> setWeeklyResetInfoFlow;
    @Inject
    @Named("getWeeklyResetInfoFlow")
    protected Lazy<Flow> getWeeklyResetInfoFlow;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    /**
     * Read at call time by the three course-scoped fetches, so each call sends whichever course is
     * active at that moment.
     */
    @Inject
    Courseware courseware;

    /**
     * Fields stay null until the domain graph injects them here; only the Lazy wrappers are
     * injected, so no Flow is built until a method first calls get().
     */
    public StudyPlanService() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Simplest form of the workflow pattern: no input data, only the tag and a fresh
     * GetProverbEvent.
     */
    @Override
    public void getProverb() {
        getProverbFlow.get().setTag(FlowConstants.GET_PROVERB.getFlowId());
        // Both workflow exceptions are caught and printed here, so the caller sees a normal return
        // even when the flow could not start.
        try {
            workflowProvider.execute(getProverbFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.GET_PROVERB.getFlowId(),
                            new GetProverbEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getScholarBadgeProgress() {
        // Same pattern as getProverb, under the GET_SCHOLAR_BADGE_PROGRESS id.
        getScholarBadgeProgressFlow.get().setTag(FlowConstants.GET_SCHOLAR_BADGE_PROGRESS.getFlowId());
        try {
            workflowProvider.execute(getScholarBadgeProgressFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.GET_SCHOLAR_BADGE_PROGRESS.getFlowId(),
                            new GetScholarBadgeProgressEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUmbracoByKey(String umbracoKey) {

        // The tag must be set before init() because the same id is then passed to setEventForTag,
        // pairing this flow with its event.
        umbracoByKeyFlow.get().setTag(FlowConstants.UMBRACO_BY_KEY.getFlowId());
        // The caller's key is stored under "umbracoKey" before init(), so the flow has it when it
        // runs; it is passed through as given, null included.
        umbracoByKeyFlow.get().getData().put("umbracoKey", umbracoKey);

        try {
            workflowProvider.execute(umbracoByKeyFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.UMBRACO_BY_KEY.getFlowId(),
                            new UmbracoByKeyEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getWeeklyResetInfo() {
        // Uses the WEEKLY_RESET id, which is distinct from the SET_WEEKLY_RESET_TARGET_LESSON id
        // of setWeeklyResetInfo, so the read and the write register separate events.
        getWeeklyResetInfoFlow.get().setTag(FlowConstants.WEEKLY_RESET.getFlowId());
        try {
            workflowProvider.execute(getWeeklyResetInfoFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.WEEKLY_RESET.getFlowId(),
                            new GetWeeklyResetInfoEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWeeklyResetInfo(int targetLessonNum) {
        setWeeklyResetInfoFlow.get().setTag(FlowConstants.SET_WEEKLY_RESET_TARGET_LESSON.getFlowId());
        // The target is boxed to an Integer under "lessonNum"; no range check happens here.
        setWeeklyResetInfoFlow.get().getData().put("lessonNum", targetLessonNum);
        try {
            workflowProvider.execute(setWeeklyResetInfoFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.SET_WEEKLY_RESET_TARGET_LESSON.getFlowId(),
                            new SetWeeklyResetInfoEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchStudyPlanInfo() {
        studyPlanInfoFlow.get().setTag(FlowConstants.STUDY_PLAN_INFO.getFlowId());
        // getActiveCourse() is evaluated now, so if the active course changes between two calls,
        // each call sends its own course id.
        studyPlanInfoFlow.get().getData().put("courseId", courseware.getActiveCourse().getCourseId());
        try {
            workflowProvider.execute(studyPlanInfoFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_INFO.getFlowId(),
                            new StudyPlanInfoEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchStudyPlanOverall() {
        studyPlanOverallFlow.get().setTag(FlowConstants.STUDY_PLAN_OVERALL.getFlowId());
        // Same course-id lookup as fetchStudyPlanInfo, feeding the overall flow instead.
        studyPlanOverallFlow.get().getData().put("courseId", courseware.getActiveCourse().getCourseId());
        try {
            workflowProvider.execute(studyPlanOverallFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_OVERALL.getFlowId(),
                            new StudyPlanOverallEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchStudyPlanProgress() {
        studyPlanProgressFlow.get().setTag(FlowConstants.STUDY_PLAN_PROGRESS.getFlowId());
        // Same course-id lookup, for the progress flow.
        studyPlanProgressFlow.get().getData().put("courseId", courseware.getActiveCourse().getCourseId());
        try {
            workflowProvider.execute(studyPlanProgressFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_PROGRESS.getFlowId(),
                            new StudyPlanProgressEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchRankings() {
        // Loads the first ranking page. Example: a call writes recordNumber 20, pageNumber 1 and
        // containUserInfo true, and puts no rankingType key.
        studyPlanRankingFlow.get().setTag(FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        // Integer.valueOf(20) boxes the same way as the plain literals on the next lines.
        studyPlanRankingFlow.get().getData().put("recordNumber", Integer.valueOf(20));
        studyPlanRankingFlow.get().getData().put("pageNumber", 1);
        studyPlanRankingFlow.get().getData().put("containUserInfo", true);
        try {
            workflowProvider.execute(studyPlanRankingFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_RANKING.getFlowId(),
                            new StudyPlanRankingEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchMoreRanking(RankingType type, int pageNumber) {
        // Loads a further page of one ranking list. Example: fetchMoreRanking(type, 3) writes that
        // type's value(), recordNumber 20, pageNumber 3 and containUserInfo false.
        studyPlanRankingFlow.get().setTag(FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        // type.value() is called before any flow runs, so a null type throws NullPointerException
        // here and nothing is executed.
        studyPlanRankingFlow.get().getData().put("rankingType", type.value());
        studyPlanRankingFlow.get().getData().put("recordNumber", Integer.valueOf(20));
        studyPlanRankingFlow.get().getData().put("pageNumber", pageNumber);
        studyPlanRankingFlow.get().getData().put("containUserInfo", false);
        try {
            workflowProvider.execute(studyPlanRankingFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_RANKING.getFlowId(),
                            new StudyPlanRankingEvent().setRankingType(type)));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void likeBuddy(long memberId, RankingType rankingType, boolean like) {
        // Writes the member id as a long, the ranking type's value() and the like flag; a null
        // rankingType throws at value() before the flow starts.
        likeBuddyFlow.get().setTag(FlowConstants.LIKE_BUDDY.getFlowId());
        likeBuddyFlow.get().getData().put("memberId", memberId);
        likeBuddyFlow.get().getData().put("rankingType", rankingType.value());
        likeBuddyFlow.get().getData().put("liked", like);
        try {
            workflowProvider.execute(likeBuddyFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.LIKE_BUDDY.getFlowId(),
                            new LikeBuddyEvent().setInfo(rankingType, memberId, like)));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchMoreMonthlyReports(int pageSize, int pageNumber) {
        // Page size and number go through unchecked; zero or negative values reach the flow
        // exactly as given.
        studyPlanMonthlyReportFlow.get().setTag(FlowConstants.MONTHLY_REPORT.getFlowId());
        studyPlanMonthlyReportFlow.get().getData().put("pageSize", pageSize);
        studyPlanMonthlyReportFlow.get().getData().put("pageNumber", pageNumber);
        try {
            workflowProvider.execute(studyPlanMonthlyReportFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.MONTHLY_REPORT.getFlowId(),
                            new StudyPlanMonthlyReportEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOpenMonthlyReportStatus(int year, int month) {
        // Year and month are stored as separate ints with no validation of their range.
        openMonthlyReportFlow.get().setTag(FlowConstants.OPEN_MONTHLY_REPORT.getFlowId());
        openMonthlyReportFlow.get().getData().put("year", year);
        openMonthlyReportFlow.get().getData().put("month", month);
        try {
            workflowProvider.execute(openMonthlyReportFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.OPEN_MONTHLY_REPORT.getFlowId(),
                            new OpenMonthlyReportStatusEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadStudyPlanShare(ShareTypeCode type) {
        // Only the share type's value() goes into the data; a null type throws before the flow is
        // tagged for execution.
        uploadStudyPlanShareFlow.get().setTag(FlowConstants.UPLOAD_STUDY_PLAN_SHARE.getFlowId());
        uploadStudyPlanShareFlow.get().getData().put("typeCode", type.value());
        try {
            workflowProvider.execute(uploadStudyPlanShareFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.UPLOAD_STUDY_PLAN_SHARE.getFlowId(),
                            new UpdateStudyPlanShareEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchStudyPlanDetailedProgressPhoenix() {
        // Sets no data, so the flow runs only with whatever state it already holds.
        studyPlanDetailedProgressPhoenixFlow.get().setTag(FlowConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX.getFlowId());
        try {
            workflowProvider.execute(studyPlanDetailedProgressPhoenixFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX.getFlowId(),
                            new StudyPlanDetailedProgressPhoenixEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getStudyPlanCheckInInfo(int year, int month, boolean needExtraData) {
        // Writes year, month and needExtraData into the flow data.
        studyPlanCheckInInfoFlow.get().setTag(FlowConstants.STUDY_PLAN_CHECK_IN_INFO.getFlowId());
        studyPlanCheckInInfoFlow.get().getData().put("year", year);
        studyPlanCheckInInfoFlow.get().getData().put("month", month);
        studyPlanCheckInInfoFlow.get().getData().put("needExtraData", needExtraData);
        try {
            workflowProvider.execute(studyPlanCheckInInfoFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.STUDY_PLAN_CHECK_IN_INFO.getFlowId(),
                            new StudyPlanCheckInInfoEvent().setDate(year, month, needExtraData)));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitStudyPlanPhoenix(int hoursPerWeek, int targetStudyDays,
                                       int targetWeeklyLessons, int targetWeeklyClasses) {
        // Writes the four weekly targets as boxed Integers under their own keys; no levelId is
        // written by this method.
        submitStudyPlanFlow.get().setTag(FlowConstants.SUBMIT_STUDY_PLAN.getFlowId());
        submitStudyPlanFlow.get().getData().put("hoursPerWeek", hoursPerWeek);
        submitStudyPlanFlow.get().getData().put("targetStudyDays", targetStudyDays);
        submitStudyPlanFlow.get().getData().put("targetWeeklyLessons", targetWeeklyLessons);
        submitStudyPlanFlow.get().getData().put("targetWeeklyClasses", targetWeeklyClasses);
        try {
            workflowProvider.execute(submitStudyPlanFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.SUBMIT_STUDY_PLAN.getFlowId(),
                            new SubmitStudyPlanEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitStudyPlan(int levelId) {
        // Writes only "levelId" into the shared submit flow's data.
        submitStudyPlanFlow.get().setTag(FlowConstants.SUBMIT_STUDY_PLAN.getFlowId());
        submitStudyPlanFlow.get().getData().put("levelId", levelId);
        try {
            workflowProvider.execute(submitStudyPlanFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.SUBMIT_STUDY_PLAN.getFlowId(),
                            new SubmitStudyPlanEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StudyPlanDetailedProgressPhoenix getStudyPlanDetailedProgressPhoenixFromDatabase() {
        // Synchronous, unlike the workflow methods: reads straight from dataProvider and returns
        // on this thread.
        StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressPhoenixData =
                dataProvider.getStudyPlanDetailedProgressPhoenix();
        // A null record yields null; otherwise a new StudyPlanDetailedProgressPhoenix is filled
        // from the stored data by cloneFrom.
        return studyPlanDetailedProgressPhoenixData == null ? null :
                new StudyPlanDetailedProgressPhoenix().cloneFrom(studyPlanDetailedProgressPhoenixData);
    }

    @Override
    public void removeStudyPlanDetailedProgressPhoenix() {
        // Delegates removal to dataProvider with no workflow and no event.
        dataProvider.removeStudyPlanDetailedProgressPhoenix();
    }

    @Override
    public void updateOnboardingStatus(int taskId, String statusKey) {
        // Writes the task id and status key as given; a null statusKey is stored unchanged.
        updateOnboardingStatusFlow.get().setTag(FlowConstants.UPDATE_ON_BOARDING_STATUS.getFlowId());
        updateOnboardingStatusFlow.get().getData().put("taskId", taskId);
        updateOnboardingStatusFlow.get().getData().put("statusKey", statusKey);
        try {
            workflowProvider.execute(updateOnboardingStatusFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.UPDATE_ON_BOARDING_STATUS.getFlowId(),
                            new UpdateOnboardingStatusEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchActionBadgesAndUserAchievement(boolean needLoadExistedAchievement) {
        getActionBadgeListFlow.get().setTag(FlowConstants.GET_ALL_BADGES_INFO.getFlowId());
        // The parameter is stored under the key "needLoadBadges", so flow code reads it by that
        // name.
        getActionBadgeListFlow.get().getData().put("needLoadBadges", needLoadExistedAchievement);
        try {
            workflowProvider.execute(getActionBadgeListFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.GET_ALL_BADGES_INFO.getFlowId(),
                            new GetAllBadgesEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchStudyGroup(boolean joinStudyGroup) {
        switchStudyGroupFlow.get().setTag(FlowConstants.SWITCH_STUDY_GROUP.getFlowId());
        // The flag goes into the data under "joinGroup", and setJoinedGroup puts it on the event
        // too.
        switchStudyGroupFlow.get().getData().put("joinGroup", joinStudyGroup);
        try {
            workflowProvider.execute(switchStudyGroupFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.SWITCH_STUDY_GROUP.getFlowId(),
                            new SwitchStudyGroupEvent().setJoinedGroup(joinStudyGroup)));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBadgesShare(int badgeType, int badgeLevel) {
        // Writes badge type and level as ints; no check that they name an existing badge.
        badgesShareFlow.get().setTag(FlowConstants.BADGES_SHARE.getFlowId());
        badgesShareFlow.get().getData().put("badgeType", badgeType);
        badgesShareFlow.get().getData().put("badgeLevel", badgeLevel);
        try {
            workflowProvider.execute(badgesShareFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.BADGES_SHARE.getFlowId(),
                            new BadgesShareEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirmLegalDisclaimerFlow() {
        // Here confirmLegalDisclaimerFlow refers to the Lazy field; Java keeps it apart from this
        // method of the same name.
        confirmLegalDisclaimerFlow.get().setTag(FlowConstants.CONFIRM_LEGAL_DISCLAIMER.getFlowId());
        try {
            workflowProvider.execute(confirmLegalDisclaimerFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.CONFIRM_LEGAL_DISCLAIMER.getFlowId(),
                            new ConfirmLegalDisclaimerEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Callable<CertificateResponse> fetchCertificates() {
        // Nothing is fetched when this method runs; each call() queries dataProvider again, and a
        // DataAccessException from it reaches whoever invokes call().
        return new Callable<CertificateResponse>() {
            @Override
            public CertificateResponse call() throws DataAccessException {
                return dataProvider.fetchCertificates();
            }
        };
    }

    @Override
    public void clearCertificates() {
        // Logs first, then clears locally stored certificates through dataProvider; no workflow
        // runs.
        Timber.i(">>> Certificates cleaned up");
        dataProvider.clearLocalCertificates();
    }

    @Override
    public void getGoalStudyPlanInfoAndProverb() {
        // Same no-data pattern as getProverb, under the GET_GOAL_LEVEL_INFO_AND_PROVERB id.
        getGoalLevelInfoAndProverbFlow.get().setTag(FlowConstants.GET_GOAL_LEVEL_INFO_AND_PROVERB.getFlowId());
        try {
            workflowProvider.execute(getGoalLevelInfoAndProverbFlow.get().init(),
                    domainListener.setEventForTag(
                            FlowConstants.GET_GOAL_LEVEL_INFO_AND_PROVERB.getFlowId(),
                            new GetGoalLevelInfoAndProverbEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
