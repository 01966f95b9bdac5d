/*
 * Robolectric tests that drive the ScreenAwakeApi pigeon channel from the Dart side of a real
 * FlutterEngine and read the replies. Tests attach a built Activity through the engine's plugin
 * registry, and tearDown destroys the engine after each one. The first test checks that setting
 * the flag toggles FLAG_KEEP_SCREEN_ON on the activity window and that the query reports it back.
 * The second checks that calls made with no attached activity, before attaching and after
 * detaching, get NoActivityException.
 */
package app.keepscreenon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;


import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepScreenOnPluginTest {
    /**
     * Each channel name is this prefix plus the method name, as call builds it.
     */
    private static final String CHANNEL = "dev.flutter.pigeon.ScreenAwakeApi.";
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    /**
     * dartSide sends messages as Dart would, so they reach the native handlers set on the engine.
     */
    private final BinaryMessenger dart = engine.getDartExecutor().dartSide();

    @After
    public void tearDown() {
        engine.destroy();
    }

    /** What the Dart app gets back for one pigeon call. */
    private List<?> call(String method, Object message) {
        List<Object> answer = new ArrayList<>();
        // get(0) follows send directly, so the reply must arrive within send; a later reply would
        // make get(0) throw IndexOutOfBoundsException.
        dart.send(CHANNEL + method, message, reply -> answer.add(reply));
        // The tests read a success as a one-element list and an error's name at index 1.
        return (List<?>) answer.get(0);
    }

    private static ArrayList<Object> keepScreenOn(boolean on) {
        // Wraps the flag twice, so keepScreenOn(true) gives [[true]], the message setKeepScreenOn
        // is sent.
        return new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(on))));
    }

    @Test
    public void dartSetsAndQueriesTheWindowFlagOfTheAttachedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);

        // A call with no return value answers [null].
        assertEquals(Arrays.asList((Object) null), call("setKeepScreenOn", keepScreenOn(true)));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The query's value is itself a one-element list, so the reply is [[true]].
        assertEquals(Arrays.asList(Arrays.asList(true)), call("queryKeepScreenOn", null));

        call("setKeepScreenOn", keepScreenOn(false));
        // Masking with the flag gives 0 once it is cleared.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(Arrays.asList(Arrays.asList(false)), call("queryKeepScreenOn", null));
    }

    @Test
    public void withoutAnActivityDartGetsNoActivityException() {
        // With no activity attached yet, the set call already fails.
        assertEquals("NoActivityException", call("setKeepScreenOn", keepScreenOn(true)).get(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.getPlugins().attachToActivity(activity);
        // Detaching must leave the plugin with no activity again, so the query fails just like the
        // first call.
        engine.getPlugins().detachFromActivity();
        assertEquals("NoActivityException", call("queryKeepScreenOn", null).get(1));
    }
}
