package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static final int UNIT = 10011;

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
    public void unitDownloadLoadsItsActivitiesThenItsMedia() throws Exception {
        rig.domainProvider.getDownloadService().downloadUnitContent(UNIT);
        BaseEvent first = rig.awaitEnd(DownloadEvent.class, UNIT);
        System.out.println("DBG first " + DomainRig.describe(first) + " status " + first.getStatus() + " next " + first.getTaskResult().isStartNextTask() + " data " + first.getTaskResult().getData());
        rig.domainProvider.getDownloadService().downloadUnitContent(UNIT);
        BaseEvent second = rig.awaitEnd(DownloadEvent.class, UNIT);
        System.out.println("DBG second " + DomainRig.describe(second) + " status " + second.getStatus() + " next " + second.getTaskResult().isStartNextTask() + " data " + second.getTaskResult().getData());
    }
}
