/*
 * Runs the courseware service against the app's domain layer through DomainRig. Process-wide state
 * is forgotten once per class, and the rig is started and logged in before each test and stopped
 * after it. The tests load a level the school's course holds and one it does not, and check that
 * rebuilding a checked unit leaves the old unit in the level until the new one is built.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class CoursewareServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        // This clears process-wide singletons before the first test's application is created;
        // after each later test, stop() clears them again.
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        // Each test starts with a learner who is already logged in, because the rig asserts that
        // startup asks for a login and that the login succeeds.
        rig.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void loadLevelBuildsTheCourseTreeOfTheLevel() throws Exception {
        rig.domainProvider.getCoursewareService().loadLevel(1002);

        // awaitEnd hands back the next LOAD_COURSE notification with SUCCESS, FAILURE or
        // CANCELLED, so its status still has to be checked; describe() names the task that ended
        // the flow, for the failure message.
        BaseEvent loaded = rig.awaitEnd(NotificationEvent.class, FlowConstants.LOAD_COURSE.getFlowId());
        assertEquals(DomainRig.describe(loaded), BaseEvent.SUCCESS, loaded.getStatus());
        // The load flow sets the active level the test reads.
        Level level = rig.domainProvider.getActiveLevel();
        assertEquals(1002, level.getLevelId());
        assertEquals(2, level.getUnits().size());
        Unit unit = level.getUnitById(10022);
        // Titles are blurb ids, translated in the learner's language.
        assertEquals("Unit 2.2", rig.domainProvider.getLocalizationService()
                .getTranslation(rig.domainProvider.getCurrentLanguage(), unit.getTitle()));
        assertEquals(2, unit.getLessons().size());
    }

    @Test
    public void loadingALevelTheCourseDoesNotHoldFails() throws Exception {
        // The school's course does not hold level 1009, so the flow is expected to end with
        // FAILURE rather than time out.
        rig.domainProvider.getCoursewareService().loadLevel(1009);

        BaseEvent loaded = rig.awaitEnd(NotificationEvent.class, FlowConstants.LOAD_COURSE.getFlowId());
        assertEquals(BaseEvent.FAILURE, loaded.getStatus());
    }

    /**
     * A checked unit replaces the level's old one only once its lessons hold their modules: a progress sync on
     * another thread would count a lesson without modules as passed, and with it the unit and the level.
     */
    @Test
    public void checkedUnitReplacesTheOldOneOnlyOnceBuilt() throws Exception {
        // loadCourse asserts that the load succeeded, so the level below is complete.
        rig.loadCourse(1001);
        Level level = rig.domainProvider.getActiveLevel();
        Unit old = level.getUnitById(10012);
        List<Unit> heldWhileBuilding = new ArrayList<>();
        // This anonymous subclass hooks initLessonsForUnit, which updateUnit calls while it builds
        // lessons, and records which unit the level holds at that moment.
        new CoursewareUtilities() {
            @Override
            public ArrayList<Integer> initLessonsForUnit(Unit unit) throws DataAccessException {
                heldWhileBuilding.add(level.getUnitById(10012));
                return super.initLessonsForUnit(unit);
            }
        }.updateUnit(EngageUtilities.getInstance().doCheckUnit(1001, 10012));

        // assertSame requires the very same old object to be held during the build, not just an
        // equal one.
        assertSame(old, heldWhileBuilding.get(0));
        Unit checked = level.getUnitById(10012);
        // After updateUnit, the level holds the new unit, and its first lesson has its two
        // modules.
        assertEquals(2, checked.getLessons().get(0).getModules().size());
    }
}
