package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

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

/** A signed-out onboarding user signs in from the launcher and reaches the new home (ui), against the backend stand-in (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingSignInTest {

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
    public void signedInOnboardingUserReachesTheNewHome() throws Exception {
        Walker.startBackend();
        Activity home = new Walker(System.out).signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        assertEquals(com.ef.core.engage.ui.screens.activity.CourseOverviewActivity.class, home.getClass());
        // the unit page's lesson list gets the room its page leaves and lays out its rows
        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        assertTrue(lessons.getHeight() > 0 && lessons.getChildCount() > 0);
    }
}
