package com.ef.core.engage.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.SendFeedbackActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** An onboarding user sends feedback twice in one session (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class FeedbackTest {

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
    public void theSecondFeedbackScreenWaitsForItsOwnReport() throws Exception {
        Walker.startBackend();
        new Walker(System.out).signIn(StartRoutes.ONBOARDING_USER_NAME, SchoolRoutes.PASSWORD);
        Intent suggestion = new Intent().putExtra("feedback_mode", 2);

        Activity first = Robolectric.buildActivity(SendFeedbackActivity.class, suggestion).setup().get();
        ((TextView) first.findViewById(R.id.editTextDescription)).setText("More speaking lessons, please");
        first.findViewById(R.id.btn_submit).performClick();
        runFor(first::isFinishing, 15);
        assertTrue(first.isFinishing());

        Activity second = Robolectric.buildActivity(SendFeedbackActivity.class, suggestion).setup().get();
        runFor(second::isFinishing, 3);
        assertFalse(second.isFinishing());
    }

    /** Runs the main looper until the condition holds or the seconds are up. */
    private static void runFor(java.util.function.BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
