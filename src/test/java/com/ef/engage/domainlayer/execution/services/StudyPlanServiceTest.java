package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent;
import com.ef.engage.domainlayer.execution.events.StudyPlanRankingEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.StudyPlanRankings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanServiceTest {
    private DomainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        rig.startAndLogin();
        rig.loadCourse(1001);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void studyPlanOverallAndRankingsLoad() throws Exception {
        rig.domainProvider.getStudyPlanService().fetchStudyPlanOverall();
        BaseEvent overall = rig.awaitEnd(StudyPlanOverallEvent.class, FlowConstants.STUDY_PLAN_OVERALL.getFlowId());
        assertEquals(DomainRig.describe(overall), BaseEvent.SUCCESS, overall.getStatus());

        rig.domainProvider.getStudyPlanService().fetchRankings();
        BaseEvent rankings = rig.awaitEnd(StudyPlanRankingEvent.class, FlowConstants.STUDY_PLAN_RANKING.getFlowId());
        assertEquals(DomainRig.describe(rankings), BaseEvent.SUCCESS, rankings.getStatus());
        // Both rankings list every account of the stand-in; the learner has not checked in yet.
        int accounts = ((SchoolRoutes.School) rig.server.store.get("school")).accounts.size();
        StudyPlanRankings checkIns = rig.domainProvider.getUser().getCheckInRankings();
        assertEquals(accounts, checkIns.getBuddyInfos().size());
        assertEquals(accounts, rig.domainProvider.getUser().getStudyPaceRankings().getBuddyInfos().size());
        assertEquals(Integer.valueOf(0), checkIns.getUserInfo().getDaysOrModulesNum());
    }
}
