/*
 * Checks entry to a free PL class through a QR link, for a member on the study plan. The test adds
 * the member to the server's study plan, logs in and bootstraps through Evc2015Rig, and parses a
 * link valid from a minute ago to thirty minutes ahead. It then asks the parser to enter the
 * classroom from a bare host screen. The test passes when ClassroomMainActivity is started with a
 * freepl- attendance token and no error code arrives.
 */
package com.ef.evc2015.freepl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.user.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Evc2015Routes;
import backend.SchoolRoutes;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FreePLTest {
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh rig, and close() afterwards puts back what the rig changed, for
        // later tests.
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    @Test
    public void aStudyPlanMemberEntersAFreePLClassByItsQRCode() throws Exception {
        ((SchoolRoutes.School) rig.server.store.get("school")).studyPlan.add(Integer.parseInt(Evc2015Routes.MEMBER_ID));
        rig.loginAndBootstrap();
        assertTrue(User.getCurrentUser().canAccessStudyPlanQR());

        long now = System.currentTimeMillis();
        FreePLUrlParser parser = new FreePLUrlParser();
        // The window opens 60 000 ms before now and closes 1 800 000 ms (30 minutes) after it, so
        // now lies inside it.
        FreePLUrlResult result = parser.parse(Evc2015Routes.freePlLink(now - 60_000, now + 1_800_000, "learner"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts at -1. The first callback sets 0 and returns true, and the second stores the
        // error code it is given.
        int[] error = {-1};
        parser.doEnterClassroom(host, result, EtownTrackingHelper.Behavior.PLRedirectingToClass, () -> {
            error[0] = 0;
            return true;
        }, (code, me) -> {
            error[0] = code;
            return Unit.INSTANCE;
        });
        // The wait ends either when the host has a started activity waiting or when any error code
        // above 0 has arrived.
        Evc2015Rig.runUntil("the classroom", () -> shadowOf(host).peekNextStartedActivityForResult() != null || error[0] > 0);

        assertEquals(0, error[0]);
        Intent classroom = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ClassroomMainActivity.class.getName(), classroom.getComponent().getClassName());
        assertTrue(Uri.parse(classroom.getStringExtra("url")).getQueryParameter("attendanceToken").startsWith("freepl-"));
    }
}
