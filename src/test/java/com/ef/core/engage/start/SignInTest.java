package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;

/** A signed-out learner signs in from the launcher and reaches the home of the other users (deprecatedui), against the backend stand-in (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class SignInTest {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void signedInLearnerReachesTheHome() throws Exception {
        assertEquals(com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity.class,
                new Walker(System.out).signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD).getClass());
    }
}
