package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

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

/**
 * An onboarding user opens lesson 1.1.1 as the lesson list does (LessonRecyclerAdapter: the action with the extras
 * "lesson_id" and "unit_id"); LessonActivity reads them under its string keys (an app start of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LessonKeysTest {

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
    public void lessonListExtrasOpenTheLesson() throws Exception {
        Walker walker = new Walker(System.out);
        Activity home = walker.signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        Intent lesson = new Intent("com.ef.core.engage.smartenglish.ACTION_VIEW_LESSON");
        lesson.putExtra("lesson_id", 100111);
        lesson.putExtra("unit_id", 10011);
        home.startActivity(lesson);
        assertEquals(LessonActivity.class, walker.waitForScreen(20).getClass());
    }
}
