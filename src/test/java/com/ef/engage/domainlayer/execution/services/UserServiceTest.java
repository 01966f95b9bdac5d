package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
    private DomainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void startupAndLoginLoadTheUserAndLogoutForgetsIt() throws Exception {
        rig.startAndLogin();

        User user = rig.domainProvider.getUser();
        assertEquals(SchoolRoutes.MEMBER_ID, user.getMemberId());
        assertEquals(SchoolRoutes.USER_NAME, user.getUserName());

        rig.domainProvider.getUserService().logout();
        assertFalse(user.isUserInitialized());
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        rig.domainProvider.getUserService().initialise(DomainRig.STATIC_BLURBS, DomainRig.LANGUAGES, "en");
        rig.awaitEnd(NotificationEvent.class, FlowConstants.STARTUP.getFlowId());
        rig.domainProvider.getUserService().login(SchoolRoutes.USER_NAME, "wrong", "en",
                DomainRig.STATIC_BLURBS);

        BaseEvent login = rig.awaitEnd(LoginEvent.class, FlowConstants.LOGIN.getFlowId());
        assertEquals(BaseEvent.FAILURE, login.getStatus());
        assertTrue(login.getErrorCode() != 0);
    }
}
