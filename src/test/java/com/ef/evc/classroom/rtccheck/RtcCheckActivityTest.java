/*
 * Starts the tech-check screen the way a host would, through EvcLauncher.launchTechcheck, and
 * checks the result it hands back. startCheck builds a launcher, takes the intent the host screen
 * recorded and sets up RtcCheckActivity with it. The tests press the tech-check button and read
 * the result code and extras. resultAfter first reports a media error through the screen's view
 * model callback, to see how that error changes the outcome.
 */
package com.ef.evc.classroom.rtccheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.ef.evc.classroom.AppBuildConfig;
import com.ef.evc.classroom.EvcLauncher;
import com.ef.evc.classroom.R;
import com.ef.evc.classroom.UserBootstrapInfo;
import com.ef.evc.classroom.rtcProviders.RtcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RtcCheckActivityTest {

    @Test
    public void techCheckReportsItsResultToTheCaller() throws Exception {
        ActivityController<RtcCheckActivity> check = startCheck();

        Button done = check.get().findViewById(R.id.evc_tech_check_button);
        // With no media error reported, the button reads "Done". The result is RESULT_OK, with the
        // server code "US1" handed back and TECH_CHECK_RESULT_PASS_ALL.
        assertEquals("Done", done.getText().toString());
        done.performClick();

        ShadowActivity shadow = shadowOf(check.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("US1", shadow.getResultIntent().getStringExtra(RtcCheckActivity.INTENT_EXTRA_EvcServerCode));
        // The default of -1 makes a missing extra show up as -1 in the failure message.
        assertEquals(RtcCheckActivity.TECH_CHECK_RESULT_PASS_ALL,
                shadow.getResultIntent().getIntExtra(RtcCheckActivity.INTENT_EXTRA_TechCheckResult, -1));
    }

    @Test
    public void aFailedMicPassesWithAudioFailedAndAFailedCameraFails() throws Exception {
        // An audio-check error still passes, flagged as audio failed, while a camera-check error
        // fails the check outright.
        assertEquals(RtcCheckActivity.TECH_CHECK_RESULT_PASS_WITH_AUDIO_FAILED, resultAfter(RtcManager.MediaError.audio_check));
        assertEquals(RtcCheckActivity.TECH_CHECK_RESULT_FAILED, resultAfter(RtcManager.MediaError.camera_check));
    }

    /**
     * Each call starts its own activity, so the two errors are judged separately rather than one
     * after the other.
     */
    private static int resultAfter(RtcManager.MediaError error) throws Exception {
        ActivityController<RtcCheckActivity> check = startCheck();
        // ViewModelProvider on the same activity returns the view model that activity already
        // holds, so the error reaches the screen's own state. The first argument is passed empty.
        new ViewModelProvider(check.get()).get(RtcCheckViewModel.class).getMediaStateCallback().onError("", error);
        // Runs whatever the callback posted to the main looper before the button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        check.get().findViewById(R.id.evc_tech_check_button).performClick();
        return shadowOf(check.get()).getResultIntent().getIntExtra(RtcCheckActivity.INTENT_EXTRA_TechCheckResult, -1);
    }

    private static ActivityController<RtcCheckActivity> startCheck() throws Exception {
        // Granted on the shadow application before the launch, so permission checks see them as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppBuildConfig config = new AppBuildConfig();
        config.APP_IDENTIFIER = "SMART";
        EvcLauncher launcher = new EvcLauncher.Builder(RuntimeEnvironment.getApplication())
                .setUserBootstrapInfo(UserBootstrapInfo.getDefault())
                .setAppBuildConfig(config)
                .setEvcDomainFetcher(serverCode -> "classroom.example")
                .setTrafficStats(false, false)
                .build();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "US1" is the server code that comes back in INTENT_EXTRA_EvcServerCode, and 101 is the
        // request code for the started check.
        launcher.launchTechcheck(host, new TechCheckConfigBase("US1", true), 101);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<RtcCheckActivity> check = Robolectric.buildActivity(RtcCheckActivity.class, intent).setup();
        // Runs the work the activity posted during setup before a test touches its views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return check;
    }
}
