/*
 * Exercises the user service end to end against the local backend through DomainRig: startup,
 * login and logout, sign-in by a texted code, and filing feedback. Each test starts a fresh rig
 * and stops it afterwards. startup runs before login or signIn, and startAndLogin does both. The
 * feedback test also reads the raw requests the backend recorded, to check the cookie and user
 * agent sent on the wire.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent;
import com.ef.engage.domainlayer.execution.events.SignInEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class UserServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void loggedInUserIsRestoredAtStartupUntilLogout() throws Exception {
        rig.startAndLogin();

        User user = rig.domainProvider.getUser();
        assertEquals(SchoolRoutes.MEMBER_ID, user.getMemberId());
        assertEquals(SchoolRoutes.USER_NAME, user.getUserName());
        // The next start of the app finds the stored user and needs no login.
        BaseEvent restart = rig.startup();
        assertEquals(DomainRig.describe(restart), BaseEvent.SUCCESS, restart.getStatus());
        assertTrue(user.isUserInitialized());

        rig.domainProvider.getUserService().logout();
        // The same User object is checked, so logout clears it in place.
        assertFalse(user.isUserInitialized());
        // Once logged out, a startup ends with NOT_LOGIN as its error code.
        assertEquals(ErrorConstants.NOT_LOGIN, rig.startup().getErrorCode());
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        rig.startup();
        // The language "en" and the app blurbs are passed as for a real login; only the password
        // is wrong.
        rig.domainProvider.getUserService().login(SchoolRoutes.USER_NAME, "wrong", "en",
                DomainRig.APP_BLURBS);

        BaseEvent login = rig.awaitEnd(LoginEvent.class, FlowConstants.LOGIN.getFlowId());
        assertEquals(BaseEvent.FAILURE, login.getStatus());
        // The server's "wrong account or password" (1101) becomes the domain error 20013.
        assertEquals(20013, login.getErrorCode());
    }

    @Test
    public void signInByATextedCodeEndsWithTheSignInTasksResult() throws Exception {
        rig.startup();
        // The code the stand-in texted to the learner's number.
        rig.school().codes.put(StartRoutes.LEARNER_PHONE, "1234");
        // The code typed must equal the one put in codes above, or the sign-in would not reach
        // SUCCESS.
        rig.domainProvider.getUserService().signIn(StartRoutes.LEARNER_PHONE, "1234", "--", null);

        BaseEvent signIn = rig.awaitEnd(SignInEvent.class, FlowConstants.SIGN_IN_FLOW.getFlowId());
        assertEquals(DomainRig.describe(signIn), BaseEvent.SUCCESS, signIn.getStatus());
        // The end event's task result is tagged with the sign-in task id.
        assertEquals(TaskConstants.SIGN_IN_TASK.getTaskId(), signIn.getTaskResult().getTag());
        assertTrue(rig.domainProvider.getUser().getSignIn().isMember());
    }

    /** The case is a multipart request that RetrofitManager sends with the session's cookie, then with none. */
    @Test
    public void feedbackIsFiledAsAContactUsCase() throws Exception {
        rig.startAndLogin();
        rig.domainProvider.getUserService().sendUserFeedback(
                new UserFeedback(199, 2, "", "The audio does not play", null, "None"));

        BaseEvent sent = rig.awaitEnd(SendFeedbackEvent.class, FlowConstants.SEND_USER_FEEDBACK.getFlowId());
        assertEquals(DomainRig.describe(sent), BaseEvent.SUCCESS, sent.getStatus());
        List<Map<String, String>> cases = rig.school().contactCases;
        // The rig is new for each test, so the last entry is the case this send produced.
        Map<String, String> filed = cases.get(cases.size() - 1);
        // The form sends the ids as strings, so 199 and 2 come back as "199" and "2".
        assertEquals("199", filed.get("category_id"));
        assertEquals("2", filed.get("subCategory_id"));
        assertEquals("The audio does not play", filed.get("comments"));
        // The case went out with the session's cookie and the app's agent; later requests carry no cookie.
        BackendServer.Request submitted = requests().stream().filter(r -> r.path.endsWith("/submitcase"))
                .findFirst().get();
        // Keeps only the CMus value, so "CMus=abc; Path=/" becomes "abc". Without a ';' after the
        // value the regex does not match and the whole header is kept.
        String token = submitted.header("Cookie").replaceFirst("^CMus=([^;]*);.*", "$1");
        // The token must map to the logged-in member in the backend's sessions.
        assertEquals(Integer.valueOf(SchoolRoutes.MEMBER_ID), rig.school().sessions.get(token));
        assertEquals(rig.app.getAppUserAgent(), submitted.header("User-Agent"));

        // This is the index just past the submit request; every request from there on was sent
        // after the case.
        int before = requests().indexOf(submitted) + 1;
        rig.loadCourse(1002);
        List<BackendServer.Request> all = requests();
        List<BackendServer.Request> later = all.subList(before, all.size());
        // Guards the loop below from passing on an empty tail: loading the course must have sent
        // at least one request.
        assertTrue(later.stream().anyMatch(r -> r.path.endsWith("/coursestructure")));
        for (BackendServer.Request request : later) {
            // The path is the message, so a failure names the request that still carried a cookie.
            assertNull(request.path, request.header("Cookie"));
        }
    }

    private List<BackendServer.Request> requests() {
        // The copy is taken while holding the lock on received, and callers iterate that snapshot
        // rather than the live list.
        synchronized (rig.server.received) {
            return new ArrayList<>(rig.server.received);
        }
    }
}
