package com.ef.core.engage.start;

import static org.junit.Assert.assertTrue;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.events.SignInEvent;
import com.ef.engage.domainlayer.model.SignIn;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.StartRoutes;
import flutter.plugins.EngageFlutterActivity;
import flutter.plugins.handlers.LoginHandler;

/** A member signed in by phone code, before the user context loads: the sign-in goes on to the login (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class PhoneSignInTest {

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
    public void theSignInsMemberIdNamesTheMembersPreferences() throws Exception {
        Walker.startBackend();
        EngageFlutterActivity flutterPages = Robolectric.buildActivity(EngageFlutterActivity.class).setup().get();
        LoginHandler handler = new LoginHandler(flutterPages, true, flutterPages.getLifecycle());
        // What SignInTask keeps of a member's sign-in.
        SignIn signIn = new SignIn();
        signIn.setMember(true);
        signIn.setMemberId(42);
        signIn.setToken("token-42");
        signIn.setSessionId("session-42");
        signIn.setDataStore("hk");
        signIn.setHttps("https://127.0.0.1:" + Walker.PORT);
        AbstractDomainProvider domain = EFDroidApp.get().getDomainProvider();
        domain.getUser().setSignIn(signIn);

        handler.processSignInEvent((SignInEvent) new SignInEvent().setStatus(-100));

        assertTrue(domain.hasStringSP("42", "bind_wechat_union_id"));
    }
}
