package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CongratulationSuperScholarView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;

/** The learner's home (deprecatedui) built from its layouts: unit pages list their lessons, the BOOK tab opens, the celebration's super-scholar view builds (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LearnerHomeTest {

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
    public void homeListsLessonsAndOpensTheBookTab() throws Exception {
        Walker walker = new Walker(System.out);
        walker.signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        Activity home = walker.step("wait");

        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        assertTrue("the unit page gives its lesson list no room", lessons.getHeight() > 0);
        assertTrue("the unit page lists no lesson", lessons.getChildCount() > 0);

        int book = ((CourseOverviewActivity<?>) home).getPageTypeList().indexOf(CourseOverviewActivity.PageType.BOOK);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_view)).selectTab(book);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = home.findViewById(R.id.content_holder);
        assertEquals(R.id.booking_top_parent, content.getChildAt(0).getId());

        CongratulationSuperScholarView scholar = new CongratulationSuperScholarView(home);
        assertTrue(scholar.findViewById(R.id.title_text) instanceof TextView);
    }
}
