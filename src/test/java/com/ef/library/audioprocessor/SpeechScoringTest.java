/*
 * Robolectric tests of SpeechScoring and its raw recorder. They cover offline scoring against the
 * model database and against downloaded definitions, queued analytics, silence detection and
 * volume updates, online scoring in one shot and while streaming, error reporting, and how
 * recording copes with a second start, short reads, a microphone that dies and one that will not
 * open. Audio comes from a ShadowAudioRecord source: PcmFileMicrophone plays tone files written by
 * play, and CountingMicrophone produces numbered samples so that assertRecorded can check the WAVE
 * file sample by sample. setUp starts a local BackendServer, and each test builds its scorer
 * through startOffline or startOnline, whose connection supplier reads the connection field.
 * record plays, starts, waits until played and stops, and await pumps the main looper until a
 * condition holds.
 */
package com.ef.library.audioprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.Parcel;

import androidx.room.Room;

import com.ef.library.audioprocessor.audio.BaseAudioRecorder;
import com.ef.library.audioprocessor.audio.RawAudioRecorder;
import com.ef.library.audioprocessor.core.LogLevel;
import com.ef.library.audioprocessor.data.AuthenticationCredentials;
import com.ef.library.audioprocessor.data.ServerEndpoint;
import com.ef.library.audioprocessor.data.api.ScoreRequest;
import com.ef.library.audioprocessor.data.api.ScoreResponse;
import com.ef.library.audioprocessor.db.AppDatabase;
import com.ef.library.audioprocessor.network.INetworkUtils.ConnectionType;
import com.ef.offlinespeech.common.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class SpeechScoringTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by the shared listener; copy-on-write so await can read it while the listener adds to
     * it.
     */
    private final List<ScoreResponse> results = new CopyOnWriteArrayList<>();
    /**
     * Each error is kept as its name and message joined by a space, for example
     * "FailedToScoreOffline Failed to score offline".
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();
    /**
     * Registered by startOffline, startOnline and the first test, so results and errors collect
     * whatever the scorer reports.
     */
    private final SpeechScoring.EventsCallback listener = new SpeechScoring.EventsCallback() {
        @Override
        public void onSpeechResult(ScoreResponse result) {
            results.add(result);
        }

        @Override
        public void onError(SpeechScoring.EngineError error, Integer code, String message) {
            errors.add(error + " " + message);
        }
    };
    private Application context;
    private BackendServer server;
    /**
     * Volatile because the supplier given to the scorer reads it, possibly on another thread,
     * while the analytics test switches it.
     */
    private volatile ConnectionType connection = ConnectionType.WifiConnection;
    private SpeechScoring speechScoring;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Port 0 picks a free port for each test.
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        // Null when a test fails before building a scorer.
        if (speechScoring != null) speechScoring.release();
        BackendServer.stop();
    }

    @Test
    public void scoresARecordingOfflineAgainstThePrepopulatedDefinitions() throws Exception {
        // As the app starts it: the model database comes from the asset, offline mode on.
        speechScoring = new SpeechScoring(context, endpoint(server.url()), LogLevel.Verbose, "speech_scoring_model.db", null);
        speechScoring.setOfflineModeEnabled(true);
        speechScoring.initialize();
        speechScoring.addEventsCallbackListener(listener);

        // The request text has spaces around it, yet the word reported is "hello".
        record(new ScoreRequest(" hello "), false, "", "HH", "AH", "L", "OW", "", "");

        ScoreResponse result = awaitResult();
        assertEquals(1f, result.getUtteranceScore(), 0f);
        assertEquals(Integer.valueOf(3), result.getUtteranceCategory());
        assertEquals("hello", result.getWords().get(0).getWord());
        // The recording is also kept as a WAVE file.
        assertTrue(speechScoring.getAudioRecordingFilePath().length() > 44);
    }

    @Test
    public void downloadsOfflineDefinitionsAndScoresAgainstThemInTheOriginalWords() throws Exception {
        startOffline();
        // Credentials are set before downloading, in the form built by token().
        speechScoring.setAuthenticationCredentials(new AuthenticationCredentials(token("speaker-1"), "api-key"));

        speechScoring.downloadOfflineDefinitions(new String[]{"Big fan!"});
        // The definitions are read on the io scheduler and blocked on, repeatedly, until 8 are
        // stored.
        await(() -> speechScoring.getAllOfflineDefinitions().subscribeOn(Schedulers.io()).blockingGet().length == 8);
        record(new ScoreRequest("Big fan!"), false, "", "B", "IH", "G", "F", "AE", "N", "", "");

        ScoreResponse result = awaitResult();
        assertEquals(1f, result.getUtteranceScore(), 0f);
        // The words come back as written in the request, with their case and the "!" kept.
        assertEquals("Big", result.getWords().get(0).getWord());
        assertEquals("fan!", result.getWords().get(1).getWord());
    }

    @Test
    public void failsOfflineScoringOfASentenceWithoutDefinitions() throws Exception {
        startOffline();

        // "goodbye" has no offline definitions, so scoring ends in the error below instead of a
        // result.
        record(new ScoreRequest("goodbye"), false, "", "G", "");

        await(() -> !errors.isEmpty());
        assertEquals("FailedToScoreOffline Failed to score offline", errors.get(0));
    }

    @Test
    public void analyticsOfOfflineScoresQueueInRoomUntilSentOnline() throws Exception {
        // With no connection while scoring, the analytics event cannot be sent and is kept in the
        // Room queue instead.
        connection = ConnectionType.NoConnection;
        startOffline();

        record(new ScoreRequest("hello"), false, "", "HH", "AH", "L", "OW", "", "");
        awaitResult();
        // Exactly one event is waiting after the offline result.
        await(() -> queuedAnalytics() == 1);

        connection = ConnectionType.WifiConnection;
        // With Wi-Fi back and offline mode off, the queue is sent and drains to zero.
        speechScoring.setOfflineModeEnabled(false);

        await(() -> queuedAnalytics() == 0);
        // The server stores each analytics body it receives as a string under this key.
        List<?> sent = (List<?>) server.store.get("speech.analytics");
        JSONObject event = new JSONObject((String) sent.get(0));
        assertEquals("hello", event.getJSONObject("result").getString("original_transcription"));
        assertEquals(1.0, event.getJSONObject("result").getDouble("utterance_score"), 0);
    }

    /** As the app sets it up, the volume is measured every 50 ms; half a second of silence after speech ends the recording. */
    @Test
    public void silenceAfterSpeechEndsTheRecordingAndTheVolumeFollowsTheVoice() throws Exception {
        startOffline();
        speechScoring.setSoundPressureMeasureEnabled(true);
        speechScoring.setSoundPressureMeasureInterval(50);
        speechScoring.setSilenceDetectorEnabled(true);
        speechScoring.setStopOnSilence(true);
        List<String> events = new CopyOnWriteArrayList<>();
        List<Double> levels = new CopyOnWriteArrayList<>();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onAudioStarted() {
                events.add("audio started");
            }

            @Override
            public void onSilenceDetected() {
                events.add("silence");
            }

            @Override
            public void onSoundPressureLevelUpdate(double level) {
                levels.add(level);
            }
        });

        // One silence, four tones and five silences, 0.2 s each, so a full second of silence
        // follows the speech, twice the half second that ends the recording.
        play("", "HH", "AH", "L", "OW", "", "", "", "", "");
        speechScoring.startRecording(new ScoreRequest(" hello "), false);

        // Nobody stops the recording: the silence does, and it is scored.
        assertEquals("hello", awaitResult().getWords().get(0).getWord());
        // The exact list means that each event came once and in this order.
        assertEquals(List.of("audio started", "silence"), events);
        // A tone at 0.3 of full scale is -13.5 dB, shown as 116.5 of 130; silence as 0.
        assertEquals(116.5, Collections.max(levels), 0.5);
        // Silence reports exactly 0.
        assertEquals(0, Collections.min(levels), 0);
    }

    @Test
    public void scoresARecordingOnlineInOneShot() throws Exception {
        startOnline(server.url());

        // One tone followed by silence; the online result's score is expected to be strictly
        // between 0 and 1.
        record(new ScoreRequest("hello"), false, "HH", "");

        ScoreResponse result = awaitResult();
        assertEquals("hello", result.getTranscription());
        // The speaker id comes from the payload of the token that startOnline sets.
        assertEquals("speaker-1", result.getSpeakerId());
        assertTrue(result.getUtteranceScore() > 0 && result.getUtteranceScore() < 1);
    }

    @Test
    public void scoresARecordingWhileStreamingIt() throws Exception {
        startOnline(server.url());

        record(new ScoreRequest("hello"), true, "HH", "");

        ScoreResponse result = awaitResult();
        assertEquals("hello", result.getTranscription());
        assertTrue(result.getUtteranceScore() > 0 && result.getUtteranceScore() < 1);
        // The last request the server saw was a PUT, the method the streaming upload uses.
        assertEquals("PUT", server.received.get(server.received.size() - 1).method);
    }

    @Test
    public void reportsTheServersMessageWhenItRefusesAScore() throws Exception {
        startOnline(server.url());

        // The request text is empty, and the server's JSON refusal is passed on word for word in
        // the error message.
        record(new ScoreRequest(""), false, "HH");

        await(() -> !errors.isEmpty());
        assertEquals("FailedToScoreOnline {\"error\":\"input is empty\"}", errors.get(0));
    }

    @Test
    public void reportsAReplyThatIsNoScoreWhileStreaming() throws Exception {
        // A network's sign-in page answers in the scoring server's place.
        server.route("PUT", "/portal", request -> BackendServer.Response.bytes("text/html",
                "<html>Sign in to use the network</html>".getBytes(StandardCharsets.UTF_8)));
        startOnline(server.url() + "/portal");

        record(new ScoreRequest("hello"), true, "HH", "");

        await(() -> !errors.isEmpty());
        // Only the prefix is fixed, and the message is shown if the assertion fails; no result may
        // be delivered.
        assertTrue(errors.get(0), errors.get(0).startsWith("FailedToScoreOnline "));
        assertEquals(List.of(), results);
    }

    @Test
    public void failsOnlineScoringWithoutANetwork() throws Exception {
        int closedPort;
        // The socket is opened and closed at once, leaving a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        startOnline("http://127.0.0.1:" + closedPort);

        // One-shot first, then streaming; waiting for each error count keeps the two errors in
        // that order.
        record(new ScoreRequest("hello"), false, "HH");
        await(() -> errors.size() == 1);
        record(new ScoreRequest("hello"), true, "HH");
        await(() -> errors.size() == 2);

        // The one-shot message only has to start with "Failed to connect", while the streaming
        // message is fixed text.
        assertTrue(errors.get(0), errors.get(0).startsWith("FailedToScoreOnline Failed to connect"));
        assertEquals("FailedToScoreOnline Failed to connect to the Scoring server (streaming)", errors.get(1));
    }

    /** A second press while recording goes on, and a stop that comes while the microphone is mid-read, lose no audio. */
    @Test
    public void aSecondStartAndAStopMidReadKeepAllTheRecordedAudio() throws Exception {
        startOffline();
        // At most 512 samples a read, no end, and 200 ms a read, so a stop is likely to arrive
        // while a read is still running.
        CountingMicrophone microphone = new CountingMicrophone(512, Integer.MAX_VALUE, 200);

        speechScoring.startRecording(new ScoreRequest("hello"), false);
        await(() -> microphone.reads >= 2);
        speechScoring.startRecording(new ScoreRequest("hello"), false);
        await(() -> microphone.reads >= 4);
        speechScoring.stopRecording(false);

        // Every sample the microphone produced, counted from 1, must be in the file.
        assertRecorded(speechScoring.getAudioRecordingFilePath(), microphone.count);
    }

    /** The recorder on its own also keeps a running recording when it is started again. */
    @Test
    public void theRecorderStartedAgainKeepsItsRecording() throws Exception {
        CountingMicrophone microphone = new CountingMicrophone(512, Integer.MAX_VALUE, 200);
        // The callbacks do nothing; only the file the recorder writes is checked.
        RawAudioRecorder recorder = new RawAudioRecorder(context, new BaseAudioRecorder.RecorderCallback() {
            @Override public void onNewBuffer(ByteBuffer byteBuffer, Float[] normalizedBuffer) {}
            @Override public void onAudioPressureUpdate(double value) {}
            @Override public void onStoppedRecording(boolean sendForScoring) {}
        });

        recorder.startRecording(false, 150);
        await(() -> microphone.reads >= 2);
        recorder.startRecording(false, 150);
        await(() -> microphone.reads >= 4);
        recorder.stopRecording(false);

        assertRecorded(recorder.getFilename(), microphone.count);
    }

    /** Reads that bring fewer samples than asked are added up; a microphone that dies ends the recording with what it heard. */
    @Test
    public void shortReadsAndADeadMicrophoneKeepOnlyTheHeardAudio() throws Exception {
        startOffline();
        // Reads give at most 300 samples and the microphone dies after 2048: six reads give 1800,
        // the seventh gives 248, and the eighth reports a dead object.
        CountingMicrophone microphone = new CountingMicrophone(300, 2048, 0);

        speechScoring.startRecording(new ScoreRequest("hello"), false);
        // Waits until the microphone has produced all 2048 samples.
        await(() -> microphone.count == 2048);
        speechScoring.stopRecording(false);

        assertRecorded(speechScoring.getAudioRecordingFilePath(), 2048);
    }

    /** A microphone that will not open (busy, or no permission) is released, and stopping ends the volume timer. */
    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aMicrophoneThatWillNotOpenIsReleasedAndLeavesNoTimer() {
        startOffline();
        speechScoring.setSoundPressureMeasureEnabled(true);

        speechScoring.startRecording(new ScoreRequest("hello"), false);
        // released is set when native_release is called on the recorder's AudioRecord.
        await(() -> BusyMicrophone.released);
        speechScoring.stopRecording(false);

        // Two seconds of main-looper time pass; a next task time of zero means nothing is left
        // scheduled there, so no volume timer remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * The file has a 44-byte header followed by 16-bit little-endian samples, so sample i sits at
     * byte 42 + 2i; for example, sample 1 is at byte 44. Each sample must equal its own index,
     * cast to short.
     */
    private static void assertRecorded(File file, int samples) throws Exception {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 2 * samples, wav.limit());
        for (int i = 1; i <= samples; i++) {
            assertEquals((short) i, wav.getShort(42 + 2 * i));
        }
    }

    @Implements(AudioRecord.class)
    public static final class BusyMicrophone {
        /**
         * Static and volatile: the shadow sets it from whatever thread releases the recorder, and
         * the test polls it.
         */
        static volatile boolean released;

        @Implementation
        protected int native_setup(Object audioRecord, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
                int audioFormat, int bufferSize, int[] session, Parcel source, long nativeRecord, int historyMs, int halFlags) {
            // Returning ERROR makes the AudioRecord fail to initialise.
            return AudioRecord.ERROR;
        }

        @Implementation
        protected void native_release() {
            released = true;
        }
    }

    /** Hears 1, 2, 3 ..., at most `most` samples a read that takes `millis`; after `length` samples it reports a dead microphone. */
    private static final class CountingMicrophone implements ShadowAudioRecord.AudioRecordSource {
        private final int most;
        private final int length;
        private final long millis;
        /**
         * Volatile so the test thread sees counts written by the recording thread.
         */
        volatile int reads;
        volatile int count;

        CountingMicrophone(int most, int length, long millis) {
            this.most = most;
            this.length = length;
            this.millis = millis;
            ShadowAudioRecord.setSource(this);
        }

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            reads++;
            // n is the smallest of the per-read limit, the size asked for and what is left; for
            // example, with a limit of 300, 512 asked and 1800 already given out of 2048, n is
            // 248.
            int n = Math.min(Math.min(most, sizeInShorts), length - count);
            // Once length samples have been given out, every further read reports a dead
            // microphone.
            if (n == 0) return AudioRecord.ERROR_DEAD_OBJECT;
            for (int i = 0; i < n; i++) {
                // The count is incremented before it is stored, so the first sample is 1; the
                // short cast wraps in the same way as the one in assertRecorded.
                audioData[offsetInShorts + i] = (short) ++count;
            }
            try {
                // Each read takes millis to return, so reads can still be running when the test
                // starts or stops the recording.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return n;
        }
    }

    private ServerEndpoint endpoint(String url) {
        // All paths hang off the one base URL, and the analytics URL is paired with its key.
        return new ServerEndpoint(url + "/speech", url + "/speech/stream", url + "/speech/g2p",
                new Pair<>(url + "/speech/analytics", "analytics-key"));
    }

    private void startOffline() {
        // The extra supplier argument makes the scorer see the connection field as its network
        // state.
        speechScoring = new SpeechScoring(context, endpoint(server.url()), LogLevel.Verbose, "speech_scoring_model.db",
                null, () -> connection);
        speechScoring.setOfflineModeEnabled(true);
        speechScoring.initialize();
        speechScoring.addEventsCallbackListener(listener);
    }

    private void startOnline(String url) {
        // No model database is named, and offline mode is left off, so scoring goes to the server;
        // credentials are set after initialize().
        speechScoring = new SpeechScoring(context, endpoint(url), LogLevel.Verbose, null, null, () -> connection);
        speechScoring.initialize();
        speechScoring.setAuthenticationCredentials(new AuthenticationCredentials(token("speaker-1"), "api-key"));
        speechScoring.addEventsCallbackListener(listener);
    }

    /** Records a PCM file of 0.2 s tones, one per phoneme in the stand-in classifier's bands ("" is silence), then stops. */
    private void record(ScoreRequest request, boolean streaming, String... phonemes) throws Exception {
        // The microphone is installed before recording starts, so the first read already hears the
        // file.
        PcmFileMicrophone microphone = play(phonemes);
        speechScoring.startRecording(request, streaming);
        await(microphone::played);
        speechScoring.stopRecording(true);
    }

    /** Makes the microphone hear 0.2 s tones, one per phoneme in the stand-in classifier's bands ("" is silence). */
    private PcmFileMicrophone play(String... phonemes) throws Exception {
        double[] frequencies = new double[phonemes.length];
        for (int i = 0; i < phonemes.length; i++) {
            // The same mapping as in PhonemeBandsTest: 190 Hz times the alphabet index plus one,
            // and 0 for silence.
            frequencies[i] = phonemes[i].isEmpty() ? 0 : 190.0 * (Constants.INSTANCE.getALPHABET().indexOf(phonemes[i]) + 1);
        }
        return PcmFileMicrophone.play(PcmFileMicrophone.writeTones(folder.newFile(), 0.2, frequencies));
    }

    private ScoreResponse awaitResult() {
        // Waits for either outcome, then insists there were no errors, so a failure shows the
        // error text instead of an empty list.
        await(() -> !results.isEmpty() || !errors.isEmpty());
        assertEquals(List.of(), errors);
        return results.get(0);
    }

    private int queuedAnalytics() {
        // A separate Room instance is opened on "speech_scoring.db" for each count and closed
        // afterwards.
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, "speech_scoring.db").build();
        try {
            // Room rejects queries on the main thread by default, and under Robolectric the test
            // runs on it, so the query runs on the io scheduler and is blocked on.
            return database.analyticsItemDao().getAll(10).subscribeOn(Schedulers.io()).blockingGet().length;
        } finally {
            database.close();
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static void await(BooleanSupplier condition) {
        // A 20-second deadline, after which the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The main looper's clock keeps pace, for what the recorder posts there with a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static String token(String speakerId) {
        // Builds a dot-joined, three-part token from unpadded base64url pieces: a header naming no
        // algorithm, a payload carrying speaker_id, and a placeholder signature; the speaker id in
        // the online result comes from this payload.
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"speaker_id\":\"" + speakerId + "\"}").getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString("signature".getBytes(StandardCharsets.UTF_8));
    }
}
