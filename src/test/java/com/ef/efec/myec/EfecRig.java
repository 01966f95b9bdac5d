package com.ef.efec.myec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.Bootstrap;
import com.ef.efec.myec.servicebean.BaseBean;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterProvider;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.EfecRoutes;
import backend.SchoolRoutes;

/**
 * Boots the booking module as the app does (EFECApplication.initInst, sign-in, Bootstrap) against the
 * backend stand-in, with the host services of the app modules not in this build standing in.
 */
public final class EfecRig {

    /** Which screens variant ServiceManager.productService reports (ui when true, deprecatedui when false). */
    public static boolean smartPlus = true;
    /** Codes the network inspector saw, in order. */
    public static final List<Integer> inspectedCodes = new ArrayList<>();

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
            return smartPlus;
        }
    }

    public static class Inspector implements NetworkRequestInspector {
        @Override
        public void check(int respCode, String requestPath) {
            inspectedCodes.add(respCode);
        }
    }

    public static class Log implements ILogService {
        @Override
        public void track(String key, Map<String, ?> body) {
        }
    }

    /** The app registers itself as the "/application" Context; this hands out the test application. */
    public static class ApplicationProvider {
        @RouterProvider
        public static Context provide() {
            return RuntimeEnvironment.getApplication();
        }
    }

    public final BackendServer server;
    public final EfecRoutes.Efec efec;
    /** What the backend keeps of the signed-in learner. */
    public final EfecRoutes.Member member;
    public final Application app;

    private EfecRig(BackendServer server) {
        this.server = server;
        this.efec = EfecRoutes.efec(server);
        this.member = efec.member(SchoolRoutes.MEMBER_ID);
        this.app = RuntimeEnvironment.getApplication();
    }

    /** A signed-in, bootstrapped module talking to a fresh backend stand-in. */
    public static EfecRig start() throws Exception {
        BackendServer.stop();
        EfecRig rig = new EfecRig(BackendServer.start(0));
        Router.lazyInit();
        ServiceLoader.put(Context.class, "/application", ApplicationProvider.class, true);
        ServiceLoader.put(IBlurbTranslator.class, ServiceLoader.DEFAULT_KEY, Translator.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, Product.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, "/singleton", Inspector.class, true);
        ServiceLoader.put(ILogService.class, ServiceLoader.DEFAULT_KEY, Log.class, true);
        smartPlus = true;
        inspectedCodes.clear();
        // Each test is a new process of the app: the module's application object is made for this test's app, and
        // its in-app broadcasts (LocalBroadcastManager) start with no receivers.
        if (EFECApplication.getInstance() != null) {
            EventBus.getDefault().unregister(EFECApplication.getInstance());
            Field instance = EFECApplication.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        EFECApplication.initInst(rig.app);
        ((SchoolRoutes.School) rig.server.store.get("school")).sessions.put("token-1", SchoolRoutes.MEMBER_ID);
        ServiceManager.INSTANCE.getAuthenticationService()
                .setAuthInfo("token-1", "session-1", "store", (long) SchoolRoutes.MEMBER_ID, "127.0.0.1", "127.0.0.1");
        rig.pointAtStandIn();
        rig.bootstrap();
        return rig;
    }

    /** Runs the module's bootstrap (resource map, student context, system messages) for the session. */
    public void bootstrap() throws Exception {
        boolean[] done = new boolean[1];
        Exception[] failure = new Exception[1];
        new Bootstrap(app).start(e -> {
            failure[0] = e;
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        }, "en");
        await(() -> done[0]);
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Signing in relocates BackEnd to the https secure host; here that setting points at the http stand-in. */
    public void pointAtStandIn() {
        BackEnd.getInstance().reset();
        BackEnd.getInstance().SERVER_URL_DOMAIN_NAME = server.url();
        BackEnd.getInstance();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects one BackEnd answer: the bean, or the error code. */
    public static final class Answer<T extends BaseBean> implements BackEnd.ResponseCallback<T> {
        public T bean;
        public Integer errorCode;
        public Map<String, String> errorMetaData;
        public Throwable networkError;

        @Override
        public void onSucceed(T responseBean) {
            bean = responseBean;
        }

        @Override
        public void onError(int code, String message, Map<String, String> metaData) {
            errorCode = code;
            errorMetaData = metaData;
        }

        @Override
        public void onNetworkError(int code, Throwable e) {
            networkError = e;
        }

        public boolean arrived() {
            return bean != null || errorCode != null || networkError != null;
        }
    }

    public <T extends BaseBean> Answer<T> await(Answer<T> answer) throws InterruptedException {
        await(answer::arrived);
        if (answer.networkError != null) {
            throw new AssertionError(answer.networkError);
        }
        return answer;
    }
}
