/*
 * Checks that TrackManager sends tracked events and app data to a BackendServer on a free port,
 * and that sends which fail are kept in shared preferences and sent again once a later onInit
 * points the manager at a reachable server. Each test calls onInit on the one TrackManager
 * instance before tracking anything. The server records each request in lists held in its store,
 * and the tests read those lists under their own lock. While a test waits, await runs the
 * Robolectric main looper until the record shows up. Failing sends go to a port that was opened
 * and closed again, so nothing listens there.
 */
package com.ef.efekta.tracklayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    /**
     * The application context is passed to onInit and is used to open the tracker's shared
     * preferences files.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private List<Map<String, String>> events;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so server.url() is the only way the tests reach
        // the server.
        server = BackendServer.start(0);
        // This is the server's own list, so it grows as requests arrive; every read locks it
        // because the server adds to it while a test runs.
        events = (List<Map<String, String>>) server.store.get("tracking.events");
    }

    /** Runs the main looper, where Retrofit delivers the tracker's callbacks, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of a 50 ms sleep followed by a looper idle, about 5 seconds, and
        // stops early once the condition holds; the final assert fails the test on timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private int eventsNamed(String name) {
        synchronized (events) {
            int count = 0;
            for (Map<String, String> event : events) {
                // The match is a substring test on the JSON pair with both quotes, so the name
                // "lesson" does not count a "lesson_started" event.
                if (event.get("body").contains("\"eventName\":\"" + name + "\"")) {
                    count++;
                }
            }
            return count;
        }
    }

    @Test
    public void eventGoesToTheElkTrackerOfTheConfig() throws Exception {
        // getInstance hands back a shared manager, so each test calls onInit itself to point it at
        // the URL it wants.
        TrackManager manager = TrackManager.getInstance();
        manager.onInit(context, server.url(), true);
        // The super property is set before the event is tracked, and the test expects it inside
        // that event's body.
        manager.updateSuperProperty("app.version", "1.0.0");
        Map<String, Object> properties = new HashMap<>();
        properties.put(TrackConstants.PAGE_NAME, "lesson");

        manager.trackEvent(TrackBuilder.build("lesson_started", properties));

        // Once exactly one lesson_started has arrived, the last recorded body is taken to be that
        // event.
        await(() -> eventsNamed("lesson_started") == 1);
        String body;
        synchronized (events) {
            body = events.get(events.size() - 1).get("body");
        }
        assertTrue(body.contains("\"page.name\":\"lesson\""));
        assertTrue(body.contains("\"app.version\":\"1.0.0\""));
    }

    @Test
    public void failedEventIsResentUnderItsIdWithTheNextOne() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket straight away leaves a port with no listener, so
        // the first sends fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TrackManager manager = TrackManager.getInstance();
        manager.onInit(context, "http://127.0.0.1:" + closedPort, true);
        manager.trackEvent(TrackBuilder.build("offline_event", Collections.emptyMap()));
        // These file and key names are where the tracker keeps failed events; each entry begins
        // with the event's id, followed by "@@".
        SharedPreferences failed = context.getSharedPreferences("trackingEventFailedListFile", Context.MODE_PRIVATE);
        await(() -> !failed.getStringSet("trackingFailedList", Collections.emptySet()).isEmpty());
        // Only one event has failed, so the set holds one entry, and its id is the part before the
        // first "@@".
        String storedId = failed.getStringSet("trackingFailedList", null).iterator().next().split("@@")[0];

        // Calling onInit again with the reachable server means the next trackEvent should carry
        // the stored event along with it.
        manager.onInit(context, server.url(), true);
        manager.trackEvent(TrackBuilder.build("online_event", Collections.emptyMap()));
        manager.trackEvent(TrackBuilder.build("online_event", Collections.emptyMap()));

        await(() -> eventsNamed("offline_event") >= 1 && eventsNamed("online_event") == 2);
        // The extra 500 ms gives any further resend time to arrive, so a count of exactly one
        // shows the stored event went out once and not once per later event.
        Thread.sleep(500);
        assertEquals(1, eventsNamed("offline_event"));
        synchronized (events) {
            for (Map<String, String> event : events) {
                if (event.get("body").contains("offline_event")) {
                    // The resent event must arrive under the id it was stored with in the failed
                    // list.
                    assertEquals(storedId, event.get("trackingId"));
                }
            }
        }
    }

    /** App data (the logs the app sends by user and name) that fails to go out is sent again, once, before the next. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedAppDataIsResentWithTheNext() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TrackManager manager = TrackManager.getInstance();
        // App data takes its own path, with its own preferences file and key for failed sends.
        manager.onInit(context, "http://127.0.0.1:" + closedPort, true);
        manager.trackData("10001", "evc_log", Collections.singletonMap("bootstrap-resp", "null"));
        SharedPreferences failed = context.getSharedPreferences("trackingAppDateFailedListFile", Context.MODE_PRIVATE);
        await(() -> !failed.getStringSet("trackingFailedAppDataList", Collections.emptySet()).isEmpty());

        manager.onInit(context, server.url(), true);
        manager.trackData("10001", "evc_log", Collections.singletonMap("login resp", "ok"));
        manager.trackData("10001", "evc_log", Collections.singletonMap("login resp", "ok"));

        List<Map<String, String>> data = (List<Map<String, String>>) server.store.get("tracking.data");
        // The failed list empties only after the stored record has been resent successfully.
        await(() -> failed.getStringSet("trackingFailedAppDataList", Collections.emptySet()).isEmpty());
        // Three records are expected: the resent bootstrap one and the two new login ones.
        await(() -> data.size() >= 3);
        // The pause lets any duplicate resend arrive before the exact count of 3 is checked.
        Thread.sleep(500);
        synchronized (data) {
            assertEquals(3, data.size());
            for (Map<String, String> record : data) {
                assertEquals("10001", record.get("userId"));
                assertEquals("evc_log", record.get("eventName"));
            }
            assertTrue(data.stream().anyMatch(record -> record.get("body").contains("bootstrap-resp")));
            assertTrue(data.stream().anyMatch(record -> record.get("body").contains("login resp")));
        }
    }
}
