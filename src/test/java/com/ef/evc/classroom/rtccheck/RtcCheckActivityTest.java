package com.ef.evc.classroom.rtccheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.ef.evc.classroom.AppBuildConfig;
import com.ef.evc.classroom.EvcLauncher;
import com.ef.evc.classroom.R;
import com.ef.evc.classroom.UserBootstrapInfo;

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
        launcher.launchTechcheck(host, new TechCheckConfigBase("US1", true), 101);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<RtcCheckActivity> check = Robolectric.buildActivity(RtcCheckActivity.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Button done = check.get().findViewById(R.id.evc_tech_check_button);
        assertEquals("Done", done.getText().toString());
        done.performClick();

        ShadowActivity shadow = shadowOf(check.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("US1", shadow.getResultIntent().getStringExtra(RtcCheckActivity.INTENT_EXTRA_EvcServerCode));
        assertEquals(RtcCheckActivity.TECH_CHECK_RESULT_PASS_ALL,
                shadow.getResultIntent().getIntExtra(RtcCheckActivity.INTENT_EXTRA_TechCheckResult, -1));
    }
}
