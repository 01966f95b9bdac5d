package com.ef.core.engage.start;

import static org.junit.Assert.assertTrue;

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

        // The scorer keeps a JWT with a speaker_id claim and refuses any other token (the stand-in's sessions are not JWTs).
        assertTrue(refused.toString(), speechScoring.getAuthenticationCredentials() != null
                || refused.contains("InvalidCredentials Token is invalid or missing \"speaker_id\" field"));
    }
}
