package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class CoursewareServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        rig.startAndLogin();
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void loadLevelBuildsTheCourseTreeOfTheLevel() throws Exception {
        rig.domainProvider.getCoursewareService().loadLevel(1002);

        BaseEvent loaded = rig.awaitEnd(NotificationEvent.class, FlowConstants.LOAD_COURSE.getFlowId());
        assertEquals(DomainRig.describe(loaded), BaseEvent.SUCCESS, loaded.getStatus());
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
        rig.domainProvider.getCoursewareService().loadLevel(1009);

        BaseEvent loaded = rig.awaitEnd(NotificationEvent.class, FlowConstants.LOAD_COURSE.getFlowId());
        assertEquals(BaseEvent.FAILURE, loaded.getStatus());
    }
}
