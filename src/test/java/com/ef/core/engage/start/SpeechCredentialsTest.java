package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.library.audioprocessor.SpeechScoring;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;
import io.reactivex.schedulers.Schedulers;

/** A learner signs in and speech scoring is handed the session's token (an app start of its own: run in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class SpeechCredentialsTest {

    @BeforeClass
    public static void prepare() throws Exception {
        StartRoutes.trustStore();
        Walker.forgetProcessState();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void signingInHandsTheTokenToSpeechScoring() throws Exception {
        Walker.startBackend();
        SpeechScoring speechScoring = EFDroidApp.get().getSpeechScoring();
        List<String> refused = new CopyOnWriteArrayList<>();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onError(SpeechScoring.EngineError error, Integer code, String message) {
                refused.add(error + " " + message);
            }
        });

        new Walker(System.out).signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);

        // The scorer keeps the session's token, and the score server takes it for the offline definitions.
        assertEquals(List.of(), refused);
        assertEquals("good morning", speechScoring.getDownloadOfflineDefinitionsCallable(new String[]{"Good morning"})
                .subscribeOn(Schedulers.io()).blockingGet().getG2ps().get(0).getFormattedText());
    }
}
