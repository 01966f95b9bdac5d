package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
    private DomainRig rig;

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
        BaseEvent restart = startup();
        assertEquals(DomainRig.describe(restart), BaseEvent.SUCCESS, restart.getStatus());
        assertTrue(user.isUserInitialized());

        rig.domainProvider.getUserService().logout();
        assertFalse(user.isUserInitialized());
        assertEquals(ErrorConstants.NOT_LOGIN, startup().getErrorCode());
    }

    private BaseEvent startup() throws InterruptedException {
        rig.domainProvider.getUserService().initialise(DomainRig.STATIC_BLURBS, DomainRig.LANGUAGES, "en");
        return rig.awaitEnd(NotificationEvent.class, FlowConstants.STARTUP.getFlowId());
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        startup();
        rig.domainProvider.getUserService().login(SchoolRoutes.USER_NAME, "wrong", "en",
                DomainRig.STATIC_BLURBS);

        BaseEvent login = rig.awaitEnd(LoginEvent.class, FlowConstants.LOGIN.getFlowId());
        assertEquals(BaseEvent.FAILURE, login.getStatus());
        // The server's "wrong account or password" (1101) becomes the domain error 20013.
        assertEquals(20013, login.getErrorCode());
    }

    @Test
    public void feedbackIsFiledAsAContactUsCase() throws Exception {
        rig.startAndLogin();
        rig.domainProvider.getUserService().sendUserFeedback(
                new UserFeedback(199, 2, "", "The audio does not play", null, "None"));

        BaseEvent sent = rig.awaitEnd(SendFeedbackEvent.class, FlowConstants.SEND_USER_FEEDBACK.getFlowId());
        assertEquals(DomainRig.describe(sent), BaseEvent.SUCCESS, sent.getStatus());
        List<Map<String, String>> cases = ((SchoolRoutes.School) rig.server.store.get("school")).contactCases;
        Map<String, String> filed = cases.get(cases.size() - 1);
        assertEquals("199", filed.get("category_id"));
        assertEquals("2", filed.get("subCategory_id"));
        assertEquals("The audio does not play", filed.get("comments"));
    }
}
