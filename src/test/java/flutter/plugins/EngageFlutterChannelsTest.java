/*
 * Tests the EngageFlutter plugin's method channels on a real FlutterEngine under Robolectric. The
 * call helper plays the Dart side by sending a MethodCall into the engine and capturing the reply
 * envelope. Where native code calls back into Dart, the test installs a Dart-side handler and
 * records each call. Channels that need an activity first go through showEngine, which caches the
 * engine under "test_engine" and opens it in EngageFlutterActivity; tearDown removes that cache
 * entry and destroys the engine.
 */
package flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.ef.core.engage.R;

import flutter.plugins.webviews.TZWebview;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngageFlutterChannelsTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own engine.
     */
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // Removing the cache entry before destroying the engine keeps the next test's showEngine
        // from picking up a destroyed engine.
        FlutterEngineCache.getInstance().remove("test_engine");
        engine.destroy();
    }

    /** Opens the engine in an EngageFlutterActivity, as the app does, and returns the activity. */
    private EngageFlutterActivity showEngine() {
        // The plugin must be registered and the engine cached before the activity is built,
        // because the activity looks the engine up by id.
        engine.getPlugins().add(new EngageFlutter());
        FlutterEngineCache.getInstance().put("test_engine", engine);
        return Robolectric.buildActivity(EngageFlutterActivity.class, EngageFlutterActivity.Companion
                .withCachedEngine("test_engine").build(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** Plays the Dart app: calls a method on a channel and returns what came back (null: no answer yet). */
    private MethodChannel.Envelope call(String channel, String method, Object arguments) {
        List<Object> answer = new ArrayList<>();
        // The reply is collected only if it arrives during send. A handler that answers later, or
        // never, leaves the list empty and returns null.
        engine.getDartExecutor().dartSide().send(channel, new MethodCall(method, arguments), answer::add);
        return answer.isEmpty() ? null : (MethodChannel.Envelope) answer.get(0);
    }

    @Test
    public void assetChannelAnswers404ForABadImageUrlAndNotImplementedForOtherMethods() {
        // The asset and tracking tests register the plugin without showing any activity.
        engine.getPlugins().add(new EngageFlutter());

        // A URL containing a space, or one that cannot be parsed at all, is answered with error
        // code "404".
        assertEquals("404", call(EngageFlutter.FLUTTER_LOAD_ASSET_CHANNEL, "loadFromNative", "http://host/a b.png").errorCode);
        assertEquals("404", call(EngageFlutter.FLUTTER_LOAD_ASSET_CHANNEL, "downloadImage", "::bad url::").errorCode);
        assertTrue(call(EngageFlutter.FLUTTER_LOAD_ASSET_CHANNEL, "unknown", null).notImplemented);
    }

    @Test
    public void marketingOverlayShowsTheTezignPageAndSendsItsActionToDart() {
        EngageFlutterActivity host = showEngine();
        List<MethodCall> dartCalls = new ArrayList<>();
        // This handler stands in for Dart, recording the calls native code makes back on the
        // overlay channel.
        engine.getDartExecutor().dartSide().setMessageHandler(EngageFlutter.FLUTTER_MARKETING_OVERLAY_METHOD_CHANNEL,
                (message, reply) -> dartCalls.add((MethodCall) message));

        assertTrue(call(EngageFlutter.FLUTTER_MARKETING_OVERLAY_METHOD_CHANNEL, "display", "https://tz/page").success);
        // "display" starts a new activity carrying the page URL as the "tzUrl" extra. The test
        // builds that activity itself from the recorded intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("https://tz/page", started.getStringExtra("tzUrl"));
        EngageFlutterActivity overlay = Robolectric.buildActivity(EngageFlutterActivity.class, started).setup().get();
        TZWebview webView = overlay.findViewById(R.id.tzWebView);
        View component = (View) webView.getParent();
        // The web view's parent component stays hidden until the page reports it is ready.
        assertEquals(View.GONE, component.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Bridge URLs are handled in shouldOverrideUrlLoading: status=ready shows the component.
        // An action value is forwarded to Dart as an "action" call, after which the component
        // hides again.
        client.shouldOverrideUrlLoading(webView, "engage://tezign.bridge?status=ready");
        assertEquals(View.VISIBLE, component.getVisibility());
        client.shouldOverrideUrlLoading(webView, "engage://tezign.bridge?action=book");
        assertEquals("action", dartCalls.get(0).method);
        assertEquals("book", dartCalls.get(0).arguments);
        assertEquals(View.GONE, component.getVisibility());
    }

    @Test
    public void evcChannelAnswersAnUnreadableClassroomUrlWithError500() {
        showEngine();
        List<MethodCall> dartCalls = new ArrayList<>();
        engine.getDartExecutor().dartSide().setMessageHandler(EngageFlutter.FLUTTER_EVC_CHANNEL,
                (message, reply) -> dartCalls.add((MethodCall) message));

        // A link that cannot be read as a classroom URL makes native code call showEvcError on
        // Dart with 500. It does this instead of replying through the envelope.
        call(EngageFlutter.FLUTTER_EVC_CHANNEL, "doEnterClassroom", "no-classroom-link");
        assertEquals("showEvcError", dartCalls.get(0).method);
        assertEquals(500, dartCalls.get(0).arguments);
    }

    @Test
    public void trackingChannelAnswersACallWhoseArgumentsAreNoMap() {
        engine.getPlugins().add(new EngageFlutter());

        // A plain string where a map of arguments is expected is answered with
        // "INVALID_ARGUMENTS".
        assertEquals("INVALID_ARGUMENTS", call(EngageFlutter.FLUTTER_TRACKING_CHANNEL, "tracking", "Home-Open").errorCode);
    }
}
