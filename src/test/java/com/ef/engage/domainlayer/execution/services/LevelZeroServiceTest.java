package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelZeroServiceTest {
    private DomainRig rig;

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        rig.startAndLogin();
        rig.loadCourse(1001);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void levelZeroHomePageLoads() throws Exception {
        rig.domainProvider.getLevelZeroService().fetchLevelZeroHomePage();

        BaseEvent homePage = rig.awaitEnd(LevelZeroHomePageEvent.class, FlowConstants.LEVEL_ZERO_HOME_PAGE.getFlowId());
        assertEquals(DomainRig.describe(homePage), BaseEvent.SUCCESS, homePage.getStatus());
    }
}
