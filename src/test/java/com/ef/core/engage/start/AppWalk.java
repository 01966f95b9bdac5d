package com.ef.core.engage.start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The start command: boots the app (the manifest's application and launcher activity) with the backend
 * stand-in on the app's port, then walks it through the steps in the system property "steps", printing
 * each screen reached. Without steps it shows the first screens only:
 * {@code mvn -B test -Dtest=AppWalk -Dsteps="click:memberEntry;click:passwordLogin;type:username=learner;type:password=english123;click:signin;wait"}
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalk {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void walk() throws Exception {
        Walker.startBackend();
        Walker walker = new Walker(System.out);
        walker.launch(20);
        walker.walk(System.getProperty("steps", ""));
    }
}
