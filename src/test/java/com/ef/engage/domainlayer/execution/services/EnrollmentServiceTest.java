/*
 * Tests the enrollment service against the school the BackendServer keeps, with each test starting
 * from a logged-in learner. The tests submit an enrollment the course allows and one it does not,
 * and sync an enrollment after the school has been changed behind the app's back.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;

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
public class EnrollmentServiceTest {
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
    public void submitEnrollEnrollsTheLearnerInTheChosenLesson() throws Exception {
        // The arguments are the course, level, unit and lesson ids, in that order.
        rig.domainProvider.getEnrollmentService().submitEnroll(SchoolRoutes.COURSE_ID, 1002, 10021, 100212);

        BaseEvent enrolled = rig.awaitEnd(NotificationEvent.class, FlowConstants.SUBMIT_ENROLMENT.getFlowId());
        assertEquals(DomainRig.describe(enrolled), BaseEvent.SUCCESS, enrolled.getStatus());
        SchoolRoutes.School school = rig.school();
        // The school keeps each member's enrollment as {course, level, unit, lesson}, so the
        // submitted 1002, 10021 and 100212 should be found at indexes 1, 2 and 3.
        int[] enrollment = school.enrollments.get(SchoolRoutes.MEMBER_ID);
        assertEquals(1002, enrollment[1]);
        assertEquals(10021, enrollment[2]);
        assertEquals(100212, enrollment[3]);
    }

    @Test
    public void enrollingInALevelTheCourseDoesNotHoldFails() throws Exception {
        // Level 1009 and its unit and lesson are not in the school's course, so the flow should
        // end with FAILURE.
        rig.domainProvider.getEnrollmentService().submitEnroll(SchoolRoutes.COURSE_ID, 1009, 10091, 100911);

        BaseEvent enrolled = rig.awaitEnd(NotificationEvent.class, FlowConstants.SUBMIT_ENROLMENT.getFlowId());
        assertEquals(BaseEvent.FAILURE, enrolled.getStatus());
    }

    @Test
    public void syncingAnEnrollmentWithNoCurrentLevelReportsTheCourseNotSupported() throws Exception {
        // A level is loaded first, as it would be after the course screen.
        rig.loadCourse(1002);
        // The school now keeps the learner in a level its course does not hold: no level comes back current.
        rig.school().enrollments.put(SchoolRoutes.MEMBER_ID, new int[]{SchoolRoutes.COURSE_ID, 1009, 0, 0});
        rig.domainProvider.getEnrollmentService().syncEnrollment(false, false);

        BaseEvent synced = rig.awaitEnd(SyncEnrollmentEvent.class, FlowConstants.SYNC_ENROLMENT.getFlowId());
        // The check is on the error code, not the status, because that code is what singles out
        // this case.
        assertEquals(DomainRig.describe(synced), SyncEnrollmentTask.COURSE_NOT_SUPPORTED, synced.getErrorCode());
    }
}
