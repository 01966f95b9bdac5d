package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The app's start from its launcher, signed out, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class StartTest {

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
    public void startShowsTheSplashThenTheWelcomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(EFDroidApp.class, app.getClass());
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals(WelcomeActivity.class, new Walker(System.out).launch(20).getClass());
    }
}
