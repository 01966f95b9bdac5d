package com.ef.core.engage.start;

import static org.junit.Assert.assertTrue;

import com.ef.core.engage.R;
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

/** An onboarding user's home loads its course: the loading page gives way to the tab bar (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingHomeTest {

    @BeforeClass
    public static void prepare() throws Exception {
        StartRoutes.trustStore();
        Walker.forgetProcessState();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void theHomeShowsItsTabBarOnceTheCourseIsLoaded() throws Exception {
        Walker.startBackend();
        Walker walker = new Walker(System.out);
        walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        walker.waitForScreen(3);

        assertTrue(walker.top().findViewById(R.id.bottom_navigation_view).isShown());
    }
}
