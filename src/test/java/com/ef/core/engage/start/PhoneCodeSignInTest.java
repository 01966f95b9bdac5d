package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.LoginActivity;
import com.ef.core.engage.utils.Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** Sign-in by a code texted to the learner's number: a wrong code is refused on the sign-in screen, the right one reaches the home (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class PhoneCodeSignInTest {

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
    public void wrongCodeIsRefusedAndTheRightOneSignsIn() {
        Walker walker = new Walker(System.out);
        walker.launch(20);
        walker.walk("click:memberEntry;type:phoneNumber=" + StartRoutes.LEARNER_PHONE + ";click:sendCode");
        String code = ((SchoolRoutes.School) BackendServer.running().store.get("school")).codes.get(StartRoutes.LEARNER_PHONE);

        walker.walk("type:phoneCode=" + (code.equals("0000") ? "1111" : "0000") + ";click:phoneLogin");
        LoginActivity login = (LoginActivity) walker.top();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INVALID_PIN_ERROR),
                ((TextView) toast.getView().findViewById(com.ef.core.basecomponent.R.id.toast_text)).getText().toString());
        // The code field is cleared and shaken on the screen's thread.
        assertFalse(Shadows.shadowOf(login.<View>findViewById(com.ef.core.engage.R.id.phoneCode)).getAnimations().isEmpty());

        walker.walk("type:phoneCode=" + code + ";click:phoneLogin");
        assertEquals(CourseOverviewActivity.class, walker.waitForScreen(30).getClass());
    }
}
