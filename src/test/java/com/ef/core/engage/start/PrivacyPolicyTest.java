package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;

/** The privacy policy (as Settings opens it) loads its page from the secure host the app names (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class PrivacyPolicyTest {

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
    public void privacyPolicyPageIsServed() {
        Walker walker = new Walker(System.out);
        walker.signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        walker.walk("start:" + EngageLegalActivity.class.getName() + "?LEGAL_PAGE_KEY=PRIVACY_POLICY");

        assertEquals(EngageLegalActivity.class, walker.top().getClass());
        synchronized (BackendServer.running().received) {
            assertTrue(BackendServer.running().received.stream()
                    .anyMatch(request -> request.path.equals("/legal/privacy-policy")));
        }
    }
}
