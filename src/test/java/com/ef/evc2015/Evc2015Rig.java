package com.ef.evc2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.impl.WorkManagerImpl;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.model.InvalidReason;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.core.basecomponent.ServiceManager;
import com.ef.evc2015.login.LoginService;
import com.ef.evc2015.login.StartupService;
import com.ef.evc2015.retrofit.model.LoginRequest;
import com.ef.evc2015.user.User;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Evc2015Routes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retrofit2.Response;
import sun.misc.Unsafe;

/**
 * The classroom module as the app starts it (EFApplication.initInst), its etown host set to the backend
 * stand-in through the developer setting, with the app layer's router services as plain stand-ins.
 */
public final class Evc2015Rig {
    public final BackendServer server;
    public final Application app;
    public final Evc2015Routes.Evc2015 backend;

    public static class Language implements ILanguageService<String> {
        @Override
        public void load(Function1<? super Exception, Unit> callback) {
            callback.invoke(null);
        }

        @Override
        public String getTranslation(String key) {
            return key;
        }

        @Override
        public void changeLanguage(String code, Function2<? super Exception, ? super String, Unit> callback) {
            callback.invoke(null, code);
        }

        @Override
        public void notifyCurrentLanguage(String cultureCode) {
        }
    }

    public static class Translator implements IBlurbTranslator {
        @Override
        public String getTranslation(String blurbId) {
            return blurbId;
        }

        @Override
        public Locale getAppliedLocale() {
            return Locale.US;
        }
    }

    public static class Product implements IProductFlavorService {
        @Override
        public int getBookingTabModeValue() {
            return 0;
        }

        @Override
        public void openWechatMiniProgram(boolean fromDailyEnglish, String path, String deeplinkUrl, Activity activity) {
        }

        @Override
        public boolean isSmartPlusSupported() {
            return false;
        }
    }

    public static class Inspector implements NetworkRequestInspector {
        @Override
        public void check(int respCode, String requestPath) {
        }
    }

    public static class Log implements ILogService {
        @Override
        public void track(String key, Map<String, ?> body) {
        }
    }

    private Object javaPlatform;

    private Evc2015Rig() throws Exception {
        answerOnTheMainThread();
        Router.lazyInit();
        ServiceLoader.put(ILanguageService.class, "/singleton", Language.class, true);
        ServiceLoader.put(IBlurbTranslator.class, ServiceLoader.DEFAULT_KEY, Translator.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, Product.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, "/singleton", Inspector.class, true);
        ServiceLoader.put(ILogService.class, ServiceLoader.DEFAULT_KEY, Log.class, true);
        // A fresh stand-in: the state another test left (bookings, seats, surveys) is gone.
        BackendServer.stop();
        server = BackendServer.start(0);
        backend = Evc2015Routes.evc2015(server);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppConfig.PREF_KEY_TEST_ENVIRONMENT, server.url()).commit();
        // The module's singletons outlive a test: a session left by the one before ends here.
        if (EFApplication.getContext() != null) {
            ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
            idle();
            new LoginService().logout();
        }
        forgetWorkManager();
        forget(AppLifeCycleMonitor.class, "instance");
        new EFApplication().initInst(app);
    }

    /** Starts the module in a new app process (as far as Robolectric keeps statics). */
    public static Evc2015Rig start() throws Exception {
        return new Evc2015Rig();
    }

    /**
     * On a device Retrofit (its Android platform) calls back on the main thread; on the JVM it picks its Java
     * platform, which calls back on OkHttp's threads. The rig puts the Android platform in place until close().
     */
    private void answerOnTheMainThread() throws Exception {
        Class<?> platform = Class.forName("retrofit2.Platform");
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        javaPlatform = swapPlatform(platform, android.newInstance());
    }

    private static Object swapPlatform(Class<?> platform, Object replacement) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field field = platform.getDeclaredField("PLATFORM");
        Object base = unsafe.staticFieldBase(field);
        long offset = unsafe.staticFieldOffset(field);
        Object previous = unsafe.getObject(base, offset);
        unsafe.putObject(base, offset, replacement);
        return previous;
    }

    /**
     * Gives Retrofit its JVM platform back and drops the connectivity monitor the startup service
     * registered with this test's app, for the tests that follow.
     */
    public void close() throws Exception {
        if (javaPlatform != null && !javaPlatform.getClass().getName().endsWith("$Android")) {
            swapPlatform(Class.forName("retrofit2.Platform"), javaPlatform);
        }
        forget(AndroidConnectivityService.class, "instance");
    }

    private static void forget(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** WorkManager may be initialised once per process; each test is a new app here. */
    private static void forgetWorkManager() throws Exception {
        WorkManagerImpl.setDelegate(null);
        Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Logs the stand-in's student in with the module's own login. */
    public void login() throws InterruptedException {
        AtomicReference<Integer> result = new AtomicReference<>();
        new LoginService().login(new LoginRequest(Evc2015Routes.USER_NAME, Evc2015Routes.PASSWORD),
                AppConfig.getEtownDomain("US1"), result::set);
        runUntil("login", () -> result.get() != null);
        assertEquals(Integer.valueOf(0), result.get());
    }

    /** Bootstraps as the app does after login; returns the code the callback got. */
    public int bootstrap() throws InterruptedException {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity owner = screen.get();
        AtomicReference<Integer> result = new AtomicReference<>();
        new StartupService(owner, owner).doBootstrap((Response<?> response, Integer code) -> {
            result.set(code);
            return Unit.INSTANCE;
        }, "test");
        runUntil("bootstrap", () -> result.get() != null || !User.isAvailable() && User.getCurrentUser().loginResponse == null);
        // The screen that waited for the bootstrap is left.
        screen.pause().stop().destroy();
        return result.get() == null ? -1 : result.get();
    }

    public void loginAndBootstrap() throws InterruptedException {
        login();
        assertEquals(0, bootstrap());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    public static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
