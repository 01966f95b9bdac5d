package com.ef.library.audioprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.ef.library.audioprocessor.core.LogLevel;
import com.ef.library.audioprocessor.data.AuthenticationCredentials;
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

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class PhonemeBandsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<ScoreResponse> results = new CopyOnWriteArrayList<>();
    private SpeechScoring speechScoring;

    @After
    public void tearDown() {
        if (speechScoring != null) speechScoring.release();
        BackendServer.stop();
    }

    /** P R S SH T (phonemes 26 to 30 of the model's classes) are recognised offline as well as the lower ones. */
    @Test
    public void aPerfectStopSharpScoresFullyOffline() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String url = BackendServer.start(0).url();
        speechScoring = new SpeechScoring(context, new ServerEndpoint(url + "/speech", url + "/speech/stream",
                url + "/speech/g2p", new Pair<>(url + "/speech/analytics", "analytics-key")),
                LogLevel.Verbose, "speech_scoring_model.db", null);
        speechScoring.setOfflineModeEnabled(true);
        speechScoring.initialize();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onSpeechResult(ScoreResponse result) {
                results.add(result);
            }
        });
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        speechScoring.setAuthenticationCredentials(new AuthenticationCredentials(
                encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + encoder.encodeToString("{\"speaker_id\":\"s\"}".getBytes(StandardCharsets.UTF_8)) + ".c2ln", "key"));
        speechScoring.downloadOfflineDefinitions(new String[]{"Stop sharp"});
        await(() -> speechScoring.getAllOfflineDefinitions().subscribeOn(Schedulers.io()).blockingGet().length == 5);

        String[] phonemes = {"", "S", "T", "AA", "P", "SH", "AE", "R", "P", "", ""};
        double[] tones = new double[phonemes.length];
        for (int i = 0; i < phonemes.length; i++) {
            tones[i] = phonemes[i].isEmpty() ? 0 : 250.0 * (Constants.INSTANCE.getALPHABET().indexOf(phonemes[i]) + 1);
        }
        PcmFileMicrophone microphone = PcmFileMicrophone.play(PcmFileMicrophone.writeTones(folder.newFile(), 0.2, tones));
        speechScoring.startRecording(new ScoreRequest("Stop sharp"), false);
        await(microphone::played);
        speechScoring.stopRecording(true);
        await(() -> !results.isEmpty());

        assertEquals(1f, results.get(0).getUtteranceScore(), 0f);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
