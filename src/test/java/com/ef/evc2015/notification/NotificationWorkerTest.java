/*
 * Robolectric tests of the scheduled survey poll. Each test starts a fresh Evc2015Rig and runs its
 * login and bootstrap, then calls the worker's doWork directly through poll() and waits on the
 * shadow NotificationManager for what gets posted. The tests check four things: the bootstrap
 * enqueues exactly one unfinished work item under the tag; the posted notification's content
 * intent opens SurveyActivity with the owed survey's class id and teacher name; nothing is posted
 * while MyBookingActivity is resumed; and a pending survey of an unrecognised kind placed first in
 * the list does not stop the next one from being notified.
 */
package com.ef.evc2015.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.mybooking.MyBookingActivity;
import com.ef.evc2015.survey.ui.SurveyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    /**
     * Created fresh in start() and closed in close() for every test; poll() and manager() both
     * reach the application through its app field.
     */
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    @Test
    public void theBootstrapSchedulesThePollThatShowsTheSurveyOwed() throws Exception {
        rig.loginAndBootstrap();
        // get() blocks on the ListenableFuture until WorkManager has answered the query for that
        // tag.
        List<WorkInfo> polls = WorkManager.getInstance(rig.app).getWorkInfosByTag("EvcNotificaiton").get();
        assertEquals(1, polls.size());
        // isFinished is false for work not yet succeeded, failed or cancelled, so the poll is
        // still pending rather than already spent.
        assertFalse(polls.get(0).getState().isFinished());

        // The poll is run by hand instead of waiting for WorkManager to start it on its own
        // schedule.
        poll();

        // runUntil keeps checking until a notification exists, so a post made after doWork has
        // returned is still seen.
        Evc2015Rig.runUntil("the notification", () -> !shadowOf(manager()).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager()).getAllNotifications().get(0);
        // getSavedIntent gives back the Intent that the notification's PendingIntent was built
        // from, which is what a tap would start.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SurveyActivity.class.getName(), opens.getComponent().getClassName());
        // The default of 0 means a missing extra fails the comparison instead of throwing.
        assertEquals(5001, opens.getIntExtra("SURVEY_CLASS_ID", 0));
        assertEquals("Bob Teacher", opens.getStringExtra("SURVEY_TEACHER_NAME"));
    }

    @Test
    public void noSurveyIsNotifiedWhileTheAppIsInTheForeground() throws Exception {
        rig.loginAndBootstrap();
        // setup() takes the activity through create, start and resume, so the app has a screen in
        // the foreground during the first poll.
        ActivityController<MyBookingActivity> screen = Robolectric.buildActivity(MyBookingActivity.class).setup();

        poll();
        // The poll's answer has time to arrive and be handled.
        long answered = System.currentTimeMillis() + 1000;
        // Absence cannot be awaited, so the condition only lets one second of wall-clock time pass
        // before the check that nothing was posted.
        Evc2015Rig.runUntil("the poll", () -> System.currentTimeMillis() > answered);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());

        // Pausing and stopping the only screen takes the app out of the foreground, and the second
        // poll is then expected to post.
        screen.pause().stop();
        poll();
        Evc2015Rig.runUntil("the notification", () -> !shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void aSurveyOfAnUnknownKindLeavesTheNextOneNotified() throws Exception {
        JsonObject unknown = new JsonObject();
        unknown.addProperty("classId", 5002);
        unknown.addProperty("teacherId", 871);
        unknown.addProperty("teacherName", "Cy Teacher");
        unknown.addProperty("classType", "PL20");
        unknown.addProperty("surveyName", "WorkshopSurvey");
        unknown.addProperty("classStartTime", "2020-01-01T10:00:00");
        // Inserted at index 0 so that the unknown survey is answered ahead of the one the backend
        // already holds.
        rig.backend.pendingSurveys.add(0, unknown);
        rig.loginAndBootstrap();

        poll();

        Evc2015Rig.runUntil("the notification", () -> !shadowOf(manager()).getAllNotifications().isEmpty());
        Intent opens = shadowOf(shadowOf(manager()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The notified survey is 5001, the entry that follows the unknown one.
        assertEquals(5001, opens.getIntExtra("SURVEY_CLASS_ID", 0));
    }

    /** One run of the scheduled poll, as WorkManager starts it. */
    private void poll() {
        // Built by hand with a random id, empty input data and no tags; Runnable::run is the
        // background executor, so anything handed to it runs at once on the calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        // doWork runs synchronously on the test thread, and its Result is not checked.
        new NotificationWorker.PollWorker(rig.app, parameters).doWork();
    }

    private NotificationManager manager() {
        return (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
