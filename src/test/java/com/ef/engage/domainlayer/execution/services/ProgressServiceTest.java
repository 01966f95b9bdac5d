/*
 * Tests progress handling on one module of level 1001, which setUp loads after logging in.
 * passModule drives the score engine as a module player would: it starts the module, scores both
 * activities full and completes it. The tests then sync the result to the school, store writing
 * answers, and run a content update. The update must make the course load fetch the structure
 * again while the module keeps its score. courseStructureRequests counts the server's requests to
 * tell whether the structure was fetched again.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.model.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class ProgressServiceTest {
    /**
     * These ids form one path through the loaded course: level, unit, lesson, module.
     */
    private static final int LEVEL = 1001;
    private static final int UNIT = 10011;
    private static final int LESSON = 100111;
    private static final int MODULE = 1001111;

    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        rig.startAndLogin();
        rig.loadCourse(LEVEL);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    /** The learner answers both activities of the module right, as its player reports them. */
    private Module passModule() {
        AbstractScore scoreEngine = rig.domainProvider.getScoreEngine();
        // The start time is in seconds, and the array holds one entry for each of the module's two
        // activities; the listener ignores the callbacks because the test reads the module's state
        // afterwards.
        scoreEngine.startModule(System.currentTimeMillis() / 1000, MODULE, LESSON, UNIT, LEVEL, new int[]{1, 1},
                new ScoreUpdateListener() {
                    @Override
                    public void onModuleProgressUpdated(ScoreRecord scoreRecord) {
                    }

                    @Override
                    public void onModuleScoreUpdated(ScoreRecord scoreRecord) {
                    }
                });
        // Activities 0 and 1 each get a full score of 1f, and processModuleCompletion then grades
        // the module, giving a score of 100.
        scoreEngine.updateScore(MODULE, 0, 1f);
        scoreEngine.updateScore(MODULE, 1, 1f);
        scoreEngine.processModuleCompletion(MODULE, false);
        return module();
    }

    private Module module() {
        return rig.domainProvider.getActiveLevel().getUnitById(UNIT).getLessonById(LESSON).getModuleById(MODULE);
    }

    @Test
    public void passedModuleGraduatesAndItsProgressSyncs() throws Exception {
        Module module = passModule();
        assertTrue(module.isPassed());
        assertEquals(100, module.getScore());

        // The sync sends the progress to the school, which keeps a map of scores by module id for
        // each member.
        rig.domainProvider.getProgressService().syncProgress(false, false);
        BaseEvent synced = rig.awaitEnd(SyncProgressEvent.class, FlowConstants.SYNC_PROGRESS.getFlowId());
        assertEquals(DomainRig.describe(synced), BaseEvent.SUCCESS, synced.getStatus());
        Map<Integer, Integer> stored = rig.school().progress.get(SchoolRoutes.MEMBER_ID);
        assertEquals(Integer.valueOf(100), stored.get(MODULE));
    }

    @Test
    public void writingAnswersAreKeptUntilSynced() throws Exception {
        // The activity id is derived from the module id: 1001111 * 10 + 1 = 10011111.
        int activity = MODULE * 10 + 1;
        rig.domainProvider.getProgressService().persistWritingRecord(activity, Arrays.asList("I like tea.", "Me too."));

        // The writing record flow is synchronous: the answers are stored when the call returns.
        List<WritingRecord> records = rig.domainProvider.getProgressService()
                .getWritingRecords(Collections.singletonList(activity));
        assertEquals(1, records.size());
        assertEquals(Arrays.asList("I like tea.", "Me too."), records.get(0).getAnswers());
    }

    /** A content update (as the screens ask for it) drops the stored course, which is then read again; scores stay. */
    @Test
    public void contentUpdateReloadsTheCourseAndKeepsModuleScores() throws Exception {
        passModule();
        // The number of structure requests so far is taken before the update, so only the reload's
        // request is counted.
        int fetched = courseStructureRequests();

        // handleContentUpdate drops the stored course, so the following loadCourse must fetch the
        // structure once more, giving fetched + 1.
        EngageUtilities.getInstance().handleContentUpdate();
        rig.loadCourse(LEVEL);

        assertEquals(fetched + 1, courseStructureRequests());
        // module() looks the module up again in the reloaded level, so the check is not on the
        // object from before the update.
        assertTrue(module().isPassed());
        assertEquals(100, module().getScore());
    }

    private int courseStructureRequests() {
        // The received list is locked while it is counted, because the server adds requests to it
        // as they come in.
        synchronized (rig.server.received) {
            return (int) rig.server.received.stream().filter(r -> r.path.endsWith("/coursestructure")).count();
        }
    }
}
