package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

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
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void unitDownloadFirstReportsItsSizeThenFetchesTheMedia() throws Exception {
        AbstractDownloadService downloadService = rig.domainProvider.getDownloadService();
        downloadService.downloadUnitContent(UNIT);
        // The first run loads the activities and stops with their size, for the learner to confirm.
        BaseEvent sized = rig.awaitEnd(DownloadEvent.class, UNIT);
        assertEquals(DomainRig.describe(sized), BaseEvent.SUCCESS, sized.getStatus());
        assertFalse(sized.getTaskResult().isStartNextTask());
        assertTrue(sized.getTaskResult().getData() instanceof DownloadContentTask.InitData);

        downloadService.downloadUnitContent(UNIT);
        BaseEvent queued = rig.awaitEnd(DownloadEvent.class, UNIT);
        assertEquals(DomainRig.describe(queued), BaseEvent.SUCCESS, queued.getStatus());
        Collection<?> media = (Collection<?>) queued.getTaskResult().getData();
        // Two lessons of two modules of two activities, one image each, and one prompt image or audio
        // more in each activity of the picture, audio and reading modules.
        assertEquals(14, media.size());
        long deadline = System.currentTimeMillis() + 20000;
        while (!downloadService.haveAllFilesDownloaded(media) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(downloadService.haveAllFilesDownloaded(media));
        assertTrue(downloadService.getDownloadCache().existFile(String.valueOf(media.iterator().next())));
    }
}
