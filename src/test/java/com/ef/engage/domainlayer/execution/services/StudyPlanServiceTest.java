/*
 * Drives the study-plan service against the local backend through DomainRig. Each test calls a
 * fetch method, waits for that flow's end event, then reads the result off the domain user. Setup
 * seeds a plan and an enrollment for the study-plan member before logging in and loads course
 * level 1002, so the overall fetch has a lesson to report. tearDown stops the rig so that each
 * test starts fresh. One test only checks a flow's task tag and needs no backend.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.flows.DailyCheckInFlow;
import com.ef.engage.domainlayer.model.LastEnrolledGElessons;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.ef.engage.domainlayer.model.StudyPlanRankings;
import com.ef.engage.domainlayer.workflow.Flow;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class StudyPlanServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        // Called once per class, before any rig is started.
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        // The study-plan user has made a plan and is enrolled in the second lesson of unit 2.2.
        rig.school().studyPlans.put(StartRoutes.STUDY_PLAN_MEMBER_ID, new JsonObject());
        // The last id, 100222, is the lesson id the overall test expects back, and 1002 is the
        // same level that setUp loads below.
        rig.school().enrollments.put(StartRoutes.STUDY_PLAN_MEMBER_ID,
                new int[]{SchoolRoutes.COURSE_ID, 1002, 10022, 100222});
        rig.startAndLogin(StartRoutes.STUDY_PLAN_USER_NAME);
        // Loads the same course level that the enrollment's second id names.
        rig.loadCourse(1002);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void overallShowsTheEnrolledLessonInTheUsersLanguage() throws Exception {
        rig.domainProvider.getStudyPlanService().fetchStudyPlanOverall();

        // awaitEnd blocks until the overall flow's end event arrives, so the user's
        // StudyPlanOverall is read only after the flow has finished.
        BaseEvent overall = rig.awaitEnd(StudyPlanOverallEvent.class, FlowConstants.STUDY_PLAN_OVERALL.getFlowId());
        // describe(overall) is the assertion message, so a failure shows the event's details and
        // not just its status.
        assertEquals(DomainRig.describe(overall), BaseEvent.SUCCESS, overall.getStatus());
        LastEnrolledGElessons lesson = rig.domainProvider.getUser().getStudyPlanOverall().getLastEnrolledGElessons();
        assertEquals(Long.valueOf(100222), lesson.getLessonId());
        // The lesson title is a key that becomes readable text only through the localization
        // service, in the current language.
        assertEquals("Lesson 2.2.2", rig.domainProvider.getLocalizationService()
                .getTranslation(rig.domainProvider.getCurrentLanguage(), lesson.getTitle()));
        assertFalse(rig.domainProvider.getUser().getStudyPlanOverall().isCheckedInToday());
    }

    @Test
    public void dailyCheckInTaskCarriesItsOwnTag() {
        Flow flow = new DailyCheckInFlow().init();
        // getTaskResult(0) is the first task that init() added, so init() must run before the
        // result can be read.
        assertEquals(TaskConstants.DAILY_CHECK_IN_TASK.getTaskId(), flow.getTaskResult(0).getTag());
    }

    @Test
    public void rankingsFailWithTheErrorWhenTheServerIsDown() throws Exception {
        // The secure front stays, but nothing answers behind it.
        BackendServer.stop();
        // The fetch still ends with an event: the network failure is reported on its status and
        // error code, not thrown.
        rig.domainProvider.getStudyPlanService().fetchRankings();
        BaseEvent rankings = rig.awaitEnd(StudyPlanRankingEvent.class, FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        assertEquals(BaseEvent.FAILURE, rankings.getStatus());
        assertEquals(ErrorConstants.CODE_NETWORK_ERROR, rankings.getErrorCode());

        // Paging one ranking, study pace page 2, ends through the same flow id and reports the
        // same network error.
        rig.domainProvider.getStudyPlanService().fetchMoreRanking(RankingType.STUDY_PACE, 2);
        rankings = rig.awaitEnd(StudyPlanRankingEvent.class, FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        assertEquals(BaseEvent.FAILURE, rankings.getStatus());
        assertEquals(ErrorConstants.CODE_NETWORK_ERROR, rankings.getErrorCode());
    }

    @Test
    public void rankingsListEveryAccount() throws Exception {
        rig.domainProvider.getStudyPlanService().fetchRankings();
        BaseEvent rankings = rig.awaitEnd(StudyPlanRankingEvent.class, FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        assertEquals(DomainRig.describe(rankings), BaseEvent.SUCCESS, rankings.getStatus());
        // Both rankings list every account of the stand-in; the user has not checked in yet.
        int accounts = rig.school().accounts.size();
        StudyPlanRankings checkIns = rig.domainProvider.getUser().getCheckInRankings();
        assertEquals(accounts, checkIns.getBuddyInfos().size());
        assertEquals(accounts, rig.domainProvider.getUser().getStudyPaceRankings().getBuddyInfos().size());
        // The count is zero because setUp made no check-in.
        assertEquals(Integer.valueOf(0), checkIns.getUserInfo().getDaysOrModulesNum());
        // The study plan's ranks are the ones the lists give the user (all tied here).
        rig.domainProvider.getStudyPlanService().fetchStudyPlanOverall();
        // The event is not checked here; the next lines read the overall that the flow stored on
        // the user.
        rig.awaitEnd(StudyPlanOverallEvent.class, FlowConstants.STUDY_PLAN_OVERALL.getFlowId());
        StudyPlanOverall overall = rig.domainProvider.getUser().getStudyPlanOverall();
        assertEquals(checkIns.getUserInfo().getRank().intValue(), overall.getDailyCheckinRankNumber());
        assertEquals(rig.domainProvider.getUser().getStudyPaceRankings().getUserInfo().getRank().intValue(),
                overall.getStudyPlanProgressRankNumber());
    }
}
