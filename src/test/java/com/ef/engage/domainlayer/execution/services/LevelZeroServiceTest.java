/*
 * Tests the level-zero service for a learner the school lists in its levelZero set. setUp adds the
 * member before logging in, then loads level 1001. One test fetches the home page and reads its
 * progress back from the user. The other sets a goal for one unit and checks that only that unit's
 * target ends up marked as set.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent;
import com.ef.engage.domainlayer.execution.events.LevelZeroSetGoalEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LevelZeroServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        // The learner is in the beginners' programme.
        rig.school().levelZero.add(SchoolRoutes.MEMBER_ID);
        rig.startAndLogin();
        rig.loadCourse(1001);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void levelZeroHomePageShowsTheLevelAndItsUnits() throws Exception {
        rig.domainProvider.getLevelZeroService().fetchLevelZeroHomePage();

        BaseEvent homePage = rig.awaitEnd(LevelZeroHomePageEvent.class, FlowConstants.LEVEL_ZERO_HOME_PAGE.getFlowId());
        assertEquals(DomainRig.describe(homePage), BaseEvent.SUCCESS, homePage.getStatus());
        LevelZeroHomePage page = rig.domainProvider.getUser().getLevelZeroHomePage();
        // No module has been passed yet, so progress is 0%, and level 1001 holds two units.
        assertEquals(0, page.getCompletedProgressPercentage());
        assertEquals(2, page.getUnitProgresses().size());
    }

    @Test
    public void settingAUnitGoalMarksItsTargetSet() throws Exception {
        rig.domainProvider.getLevelZeroService().setLevelZeroGoal(10012, 2);

        // The set-goal task's step carries its own tag.
        BaseEvent goalSet = rig.awaitStep(LevelZeroSetGoalEvent.class, FlowConstants.LEVEL_ZERO_SET_GOAL.getFlowId());
        assertEquals(TaskConstants.LEVEL_ZERO_SET_GOAL_TASK.getTaskId(), goalSet.getTaskResult().getTag());
        // This has to follow awaitStep: await drops each event that does not match, so waiting for
        // the end first would throw the step event away.
        BaseEvent set = rig.awaitEnd(LevelZeroSetGoalEvent.class, FlowConstants.LEVEL_ZERO_SET_GOAL.getFlowId());
        assertEquals(DomainRig.describe(set), BaseEvent.SUCCESS, set.getStatus());
        for (LevelZeroUnitTarget unitTarget : rig.domainProvider.getUser().getLevelZeroUnitTargets().getUnitTargets()) {
            // Only the unit the goal was set for has its target set.
            assertEquals(unitTarget.getUnitId() == 10012, unitTarget.getTargets().get(0).isGoalSet());
        }
    }
}
