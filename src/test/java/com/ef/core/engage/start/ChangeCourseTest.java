package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.ChangeCourseActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.fragment.CourseStructureFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** An onboarding user opens Change course from the home: each course's page lists its levels (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class ChangeCourseTest {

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
    public void changeCourseListsTheLevelsOfTheCourseAndGoesBackHome() throws Exception {
        Walker.startBackend();
        Walker walker = new Walker(System.out);
        walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);

        FragmentActivity changeCourse = (FragmentActivity) walker.step("click:changeCourse");
        assertEquals(ChangeCourseActivity.class, changeCourse.getClass());
        CourseStructureFragment page = (CourseStructureFragment) changeCourse.getSupportFragmentManager().getFragments().get(0);
        RecyclerView levels = page.requireView().findViewById(R.id.recycler_course_level);
        assertTrue(levels.getAdapter().getItemCount() > 0);
        assertEquals(CourseOverviewActivity.class, walker.step("back").getClass());
    }
}
