package com.ef.core.engage.start;

import com.ef.core.engage.application.EFDroidApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The start command: boots the app (the manifest's application and launcher activity) with the backend
 * stand-in on the app's port, then walks it through the steps in the system property "steps" (separated by
 * ';', listed in the README's "Start"), printing each screen reached. Without steps it shows the first
 * screens only. Signing in, for example:
 * {@code mvn -B test -Dtest=AppWalk -Dsteps="click:memberEntry;click:passwordLogin;type:username=learner;type:password=english123;click:signin;wait"}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Lens.class, Walker.Waves.class, Walker.Pictures.class,
        Walker.Decoder.class, Walker.Geometry.class})
public class AppWalk {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void walk() throws Exception {
        Walker walker = new Walker(System.out);
        walker.launch(20);
        walker.walk(System.getProperty("steps", ""));
    }
}
