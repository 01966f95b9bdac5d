/*
 * Checks offline scoring of "good morning" end to end. A SpeechScoring built on the shipped model
 * database, with offline mode on, hears a PCM file of tones, one per phoneme, through
 * PcmFileMicrophone. The first result delivered to the listener must have an utterance score of
 * exactly 1. A local BackendServer supplies the endpoint URLs, and tearDown releases the scorer
 * and stops the server.
 */
package com.ef.library.audioprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.ef.library.audioprocessor.core.LogLevel;
import com.ef.library.audioprocessor.data.ServerEndpoint;
import com.ef.library.audioprocessor.data.api.ScoreRequest;
import com.ef.library.audioprocessor.data.api.ScoreResponse;
import com.ef.offlinespeech.common.Constants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class PhonemeBandsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A copy-on-write list lets the listener add results while await reads the list, without
     * locking.
     */
    private final List<ScoreResponse> results = new CopyOnWriteArrayList<>();
    private SpeechScoring speechScoring;

    @After
    public void tearDown() {
        // The null check covers a test that failed before the scorer was built.
        if (speechScoring != null) speechScoring.release();
        BackendServer.stop();
    }

    /** All the model's classes are measured: "Good morning" (UH is class 32) from the shipped definitions scores fully offline. */
    @Test
    public void aPerfectGoodMorningScoresFullyOffline() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Port 0 lets the system choose a free port; url() gives the base that the endpoints are
        // built on.
        String url = BackendServer.start(0).url();
        speechScoring = new SpeechScoring(context, new ServerEndpoint(url + "/speech", url + "/speech/stream",
                url + "/speech/g2p", new Pair<>(url + "/speech/analytics", "analytics-key")),
                LogLevel.Verbose, "speech_scoring_model.db", null);
        // Offline mode is switched on before initialize(), the order the app uses.
        speechScoring.setOfflineModeEnabled(true);
        speechScoring.initialize();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onSpeechResult(ScoreResponse result) {
                results.add(result);
            }
        });

        // The empty strings are silence: one before the phrase and two after it, around the
        // phonemes of "good morning".
        String[] phonemes = {"", "G", "UH", "D", "M", "AO", "R", "N", "IH", "NG", "", ""};
        double[] tones = new double[phonemes.length];
        for (int i = 0; i < phonemes.length; i++) {
            // Each phoneme becomes a tone of 190 Hz times its alphabet index plus one; for
            // example, index 0 gives 190 Hz, and silence gives 0.
            tones[i] = phonemes[i].isEmpty() ? 0 : 190.0 * (Constants.INSTANCE.getALPHABET().indexOf(phonemes[i]) + 1);
        }
        // Twelve 0.2 s tones make 2.4 s of audio, played at real-time pace.
        PcmFileMicrophone microphone = PcmFileMicrophone.play(PcmFileMicrophone.writeTones(folder.newFile(), 0.2, tones));
        speechScoring.startRecording(new ScoreRequest("good morning"), false);
        // Stopping waits until every sample in the file has been read, so the whole phrase is
        // heard.
        await(microphone::played);
        speechScoring.stopRecording(true);
        await(() -> !results.isEmpty());

        // A delta of 0 demands exactly 1.
        assertEquals(1f, results.get(0).getUtteranceScore(), 0f);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 20-second deadline, after which the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs what other threads have posted there, such as the
            // listener call; the sleep gives the recording threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
