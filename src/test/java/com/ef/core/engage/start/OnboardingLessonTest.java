package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.LessonActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** An onboarding user's lesson in a unit that needs no creating shows its modules, not the creating/retry view (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingLessonTest {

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
    public void lessonOfAReadyUnitShowsNoRetry() {
        Walker walker = new Walker(System.out);
        walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        Activity lesson = walker.step("start:com.ef.core.engage.smartenglish.ACTION_VIEW_LESSON?lesson_id=i:100111&unit_id=i:10011");
        assertEquals(LessonActivity.class, lesson.getClass());
        assertEquals(View.GONE, lesson.findViewById(R.id.emptyView_template_menu).getVisibility());
    }
}
