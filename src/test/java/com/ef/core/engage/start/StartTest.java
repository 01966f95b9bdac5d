package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.LoginActivity;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.ui.screens.activity.WebLoginActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** The app's start from its launcher and the sign-in of a signed-out learner, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Walker walker;

    @Before
    public void boot() throws Exception {
        Walker.startBackend();
        walker = new Walker(System.out);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void startShowsTheSplashThenTheWelcomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(EFDroidApp.class, app.getClass());
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals(WelcomeActivity.class, walker.launch(20).getClass());
    }

    @Test
    public void signedInLearnerReachesTheHome() {
        assertEquals(com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity.class,
                signIn(SchoolRoutes.USER_NAME).getClass());
    }

    @Test
    public void signedInOnboardingUserReachesTheNewHome() {
        assertEquals(com.ef.core.engage.ui.screens.activity.CourseOverviewActivity.class,
                signIn(StartRoutes.ONBOARDING_USER_NAME).getClass());
    }

    private Activity signIn(String userName) {
        walker.launch(20);
        assertEquals(LoginActivity.class, walker.step("click:memberEntry").getClass());
        assertEquals(WebLoginActivity.class, walker.step("click:passwordLogin").getClass());
        walker.step("type:username=" + userName);
        walker.step("type:password=" + SchoolRoutes.PASSWORD);
        walker.step("click:signin");
        return walker.step("wait:30");
    }
}
