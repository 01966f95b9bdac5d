package com.ef.core.engage.start;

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

/** The onboarding user's new home (ui) loads its course: the loading page gives way to the tab bar, and the unit pages list their lessons (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingHomeTest {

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
    public void homeShowsItsTabBarAndListsLessonsOnItsUnitPages() throws Exception {
        Walker walker = new Walker(System.out);
        walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        Activity home = walker.step("wait");

        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        assertTrue("the unit page gives its lesson list no room", lessons.getHeight() > 0);
        assertTrue("the unit page lists no lesson", lessons.getChildCount() > 0);
        assertTrue("the tab bar stays hidden", home.findViewById(R.id.bottom_navigation_view).isShown());
    }
}
