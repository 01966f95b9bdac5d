package com.ef.evc.classroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ef.evc.agora.AgoraExtensions;
import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc.classroom.main.jsbridge.JsBridge;
import com.ef.evc.classroom.main.views.ClassroomWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.ClassroomRoutes;

/** Sets the classroom up against the backend stand-in, and plays the container page's part. */
final class ClassroomRig {
    /**
     * Given both to the launcher's bootstrap info and to each EnterClassParams, so the launcher
     * and the entered class name the same student.
     */
    static final String MEMBER_ID = "42";

    private ClassroomRig() {
    }

    /** Builds the launcher as the host app does, with every host pointing at the stand-in. */
    static EvcLauncher launcher(BackendServer server) throws Exception {
        // Grants recording, camera and storage on the shadow application, so permission checks
        // made by the launched screens report them as granted.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserBootstrapInfo info = new UserBootstrapInfo();
        info.memberId = MEMBER_ID;
        // The bootstrap, logging and tracking entries are only paths, while the tracking and CDN
        // domains carry the server's url. The domain fetcher below also returns the server url for
        // any server code, so these requests land on the local server.
        info.webBootstrapUrl = ClassroomRoutes.API_PATH + "bootstrap";
        info.evcLoggingUrl = ClassroomRoutes.API_PATH + "log";
        info.evcTrackingDomain = server.url();
        info.behaviorTrackingUrl = ClassroomRoutes.TRACKING_PATH + "BehaviorNonToken";
        info.classTrackingUrl = ClassroomRoutes.TRACKING_PATH + "trackevcclass";
        info.visitorTrackingUrl = ClassroomRoutes.TRACKING_PATH + "VisitorNonToken";
        info.resourceCdnDomain = server.url();
        info.webResourceVersionUrl = ClassroomRoutes.BUNDLE_PATH + "version.json";
        AppBuildConfig config = new AppBuildConfig();
        config.APP_IDENTIFIER = "SMART";
        config.VERSION_NAME = "2.1.36";
        EvcLauncher launcher = new EvcLauncher.Builder(app)
                .setUserBootstrapInfo(info)
                .setAppBuildConfig(config)
                .setEvcDomainFetcher(serverCode -> server.url())
                .setTrafficStats(false, false)
                .build();
        // Registers the engine extensions on the built launcher before returning it, so callers
        // get a launcher that is ready for launchClassroom.
        AgoraExtensions.registerAgoraEngine(launcher);
        return launcher;
    }

    /** Enters the class from a host screen: the launcher's intent starts the classroom activity. */
    static ActivityController<ClassroomMainActivity> enterClass(EvcLauncher launcher, String attendanceToken,
                                                                String classId) {
        // launchClassroom needs a started Activity to launch from. A bare Activity set up by
        // Robolectric plays the host screen, and its shadow records the intent instead of starting
        // anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The access key is "key-" plus the class id, so class "7" gets "key-7", which
        // EvcLauncherTest reads back from the page url.
        EnterClassParams params = new EnterClassParams(MEMBER_ID, "key-" + classId, attendanceToken);
        params.evcServerCode = "US1";
        params.classId = classId;
        params.classType = "PL";
        params.academicLevel = "3";
        // Robolectric does not start the classroom by itself. The recorded intent is therefore
        // taken from the host's shadow, then built and set up (created, started, resumed) as
        // ClassroomMainActivity.
        launcher.launchClassroom(host, params, true, 10001);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ClassroomMainActivity.class, intent).setup();
    }

    static ClassroomWebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The wait budget is 15 seconds of wall-clock time. If the condition is still false after
        // that, assertTrue fails with "timed out waiting for" plus the description.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round moves the main looper's clock on by 50 ms and runs the tasks due by then.
            // It then sleeps 10 ms of real time so that work on other threads, such as server
            // replies, can move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Builds the launcher, enters the class and runs until the container page is opened. */
    static Activity enterLoadedClass(BackendServer server, String attendanceToken, String classId) throws Exception {
        // Chains launcher, enterClass and runUntilPageLoaded. The activity returned is the
        // classroom, not the host screen.
        Activity classroom = enterClass(launcher(server), attendanceToken, classId).get();
        runUntilPageLoaded(webView(classroom));
        return classroom;
    }

    static void runUntilPageLoaded(ClassroomWebView webView) throws InterruptedException {
        runUntil("the container page", () -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            return url != null && url.startsWith("file://");
        });
    }

    /** The container page: the engine starts it, and it sends its events through the bridge. */
    static final class Page {
        final ClassroomWebView webView;
        final Uri url;
        final JsBridge bridge;

        Page(Activity classroom) {
            this.webView = webView(classroom);
            // The url is parsed once, at construction. Later loads do not change it, and
            // bootstrap() reads its query parameters from this value.
            url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
            // This is the object the classroom added to the web view under JS_BRIDGE_TAG. If none
            // was added it is null, and send would then throw.
            bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.JS_BRIDGE_TAG);
            // Robolectric's web view runs no page, so the client's page-started handling happens
            // only through this direct call.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url.toString(), null);
        }

        void send(String event, String dataJson) {
            // Wraps the data as {"eventId":event,"data":dataJson} without escaping, so dataJson
            // must already be JSON text; for example, send("ready", "{}") passes
            // {"eventId":"ready","data":{}}. Idling afterwards runs the work the bridge posted
            // before send returns.
            bridge.trigger(event, "{\"eventId\":\"" + event + "\",\"data\":" + dataJson + "}");
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The classroom bootstrap the page reads with its token, as JSON text. */
        String bootstrap() throws Exception {
            URL bootstrap = new URL(url.getQueryParameter("bootstrap_url") + "?token=" + url.getQueryParameter("token"));
            HttpURLConnection connection = (HttpURLConnection) bootstrap.openConnection();
            // For status 400 and above, getInputStream throws, so the error stream is read
            // instead; the test then gets the server's error body as text rather than an
            // exception.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }
}
