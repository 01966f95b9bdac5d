/*
 * Tests the download service on one unit of level 1001, which setUp loads after logging in,
 * because the unit's lessons, modules and activities are read from the active level. A unit
 * download runs in two passes. The first call loads the activities and ends after reporting their
 * size. A second call for the same unit returns the unit's media urls and fetches them into the
 * download cache in the background. The second test needs only the first pass, then reads an
 * activity's template through the content reader.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class DownloadServiceTest {
    /**
     * A unit of level 1001; both tests use it.
     */
    private static final int UNIT = 10011;

    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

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
        // isStartNextTask false means the flow stops after the sizing task, and InitData carries
        // the size for the learner to confirm.
        assertFalse(sized.getTaskResult().isStartNextTask());
        assertTrue(sized.getTaskResult().getData() instanceof DownloadContentTask.InitData);

        // Calling again for the same unit takes the flow past sizing, which stands for the learner
        // confirming.
        downloadService.downloadUnitContent(UNIT);
        BaseEvent queued = rig.awaitEnd(DownloadEvent.class, UNIT);
        assertEquals(DomainRig.describe(queued), BaseEvent.SUCCESS, queued.getStatus());
        // On this pass the task result's data is the collection of media urls queued for download.
        Collection<?> media = (Collection<?>) queued.getTaskResult().getData();
        // The media urls of the unit's activities, each activity's own image among them.
        for (Lesson lesson : rig.domainProvider.getActiveLevel().getUnitById(UNIT).getLessons()) {
            for (Module module : lesson.getModules()) {
                for (int activity : module.getActivityIds()) {
                    assertTrue(media.stream().anyMatch(url -> url.toString().endsWith("/activity-" + activity + ".png")));
                }
            }
        }
        // Files keep downloading after the flow's end event, so the test checks every 100 ms for
        // up to 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!downloadService.haveAllFilesDownloaded(media) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(downloadService.haveAllFilesDownloaded(media));
        // As a spot check, the first url must also exist as a file in the download cache.
        assertTrue(downloadService.getDownloadCache().existFile(String.valueOf(media.iterator().next())));
    }

    /** The module screens read each loaded activity's template through the app's content reader. */
    @Test
    public void loadedActivitiesReadAsTheirTemplates() throws Exception {
        // One call is enough here, because the first pass already loads the activities the reader
        // needs.
        rig.domainProvider.getDownloadService().downloadUnitContent(UNIT);
        BaseEvent loaded = rig.awaitEnd(DownloadEvent.class, UNIT);
        assertEquals(DomainRig.describe(loaded), BaseEvent.SUCCESS, loaded.getStatus());

        // This is the first module of the first lesson of the unit.
        Module module = rig.domainProvider.getActiveLevel().getUnitById(UNIT).getLessonById(100111).getModuleById(1001111);
        ContentReader<GenericActivityTemplate> reader = EngageUtilities.getInstance().getContentReaderImpl();
        // As the level screen does before the module screens read.
        reader.setLanguage(rig.domainProvider.getCurrentLanguage().getCultureCode());
        // The template read is the one for the module's first activity.
        GenericActivityTemplate template = reader.readActivityTemplate(module.getActivityIds().get(0));
        // The school gives each activity its module's title, as the text the story line shows.
        assertEquals("Vocabulary", template.getTitle());
    }
}
