package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import flutter.plugins.EngageFlutter;
import flutter.plugins.EngageFlutterActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** A guest (a lead, no member) signs in and the Dart app's account pages open on the sign-in's secure host (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class GuestSignInTest {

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
    public void guestReachesTheAccountPages() {
        Walker walker = new Walker(System.out);
        walker.launch(20);
        // The Dart app answers the calls on its channel.
        List<MethodCall> calls = new ArrayList<>();
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine_id").getDartExecutor().dartSide(),
                EngageFlutter.FLUTTER_NORMAL_METHOD_CHANNEL).setMethodCallHandler((call, result) -> {
                    calls.add(call);
                    result.success(null);
                });

        walker.walk("click:memberEntry;click:guestLogin");

        assertEquals(EngageFlutterActivity.class, walker.waitForScreen(20).getClass());
        assertEquals("initialize", calls.get(0).method);
        assertEquals("https://127.0.0.1", ((Map<?, ?>) calls.get(0).arguments).get("baseUrl"));
        assertEquals("gotoAccountEntryPage", calls.get(1).method);
    }
}
