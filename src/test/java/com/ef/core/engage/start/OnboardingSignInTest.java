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
import backend.StartRoutes;

/** A signed-out onboarding user signs in from the launcher and reaches the new home (ui), against the backend stand-in (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingSignInTest {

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
    public void signedInOnboardingUserReachesTheNewHome() throws Exception {
        assertEquals(com.ef.core.engage.ui.screens.activity.CourseOverviewActivity.class,
                new Walker(System.out).signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD).getClass());
    }
}
