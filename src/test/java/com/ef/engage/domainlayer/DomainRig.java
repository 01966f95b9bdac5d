package com.ef.engage.domainlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.android.base.service.AndroidStorageService;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.service.ILogService;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.basecomponent.service.NetworkRequestInspector;
import com.ef.core.datalayer.BaasConfig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.SchoolRoutes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The domain layer as the app builds it (DomainTestGraph), talking to the backend stand-in, with every event
 * the layer posts collected in order.
 */
public final class DomainRig {
    public final BackendServer server;
    public final DomainProvider domainProvider;
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();

    // The app layer's router services that the network layer reports to; plain stand-ins here.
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

    private DomainRig() throws Exception {
        Router.lazyInit();
        ServiceLoader.put(ILanguageService.class, "/singleton", Language.class, true);
        ServiceLoader.put(IProductFlavorService.class, ServiceLoader.DEFAULT_KEY, Product.class, true);
        ServiceLoader.put(NetworkRequestInspector.class, "/singleton", Inspector.class, true);
        ServiceLoader.put(ILogService.class, ServiceLoader.DEFAULT_KEY, Log.class, true);
        server = BackendServer.start(0);
        String url = server.url();
        Context context = RuntimeEnvironment.getApplication();
        BaasConfig config = new BaasConfig(url, url, url, url, url, 4, "android", "1.0.0", false);
        domainProvider = DomainTestGraph.createDomainProvider(context, config);
        EventBus.getDefault().register(this);
    }

    public static DomainRig start() throws Exception {
        return new DomainRig();
    }

    /** The languages the app ships (its supportLanguages list), English being the default. */
    public static final String LANGUAGES = "[{\"cultureCode\":\"en\",\"displayName\":\"English\"},"
            + "{\"cultureCode\":\"zh-CN\",\"displayName\":\"简体中文\"}]";

    /** The app's static blurbs: here the one blurb of the stand-in's course that is not a course item. */
    public static final List<Integer> STATIC_BLURBS = Collections.singletonList(1);

    /** Starts the app as the splash screen does, then logs the stand-in's learner in. */
    public void startAndLogin() throws InterruptedException {
        domainProvider.getUserService().initialise(STATIC_BLURBS, LANGUAGES, "en");
        BaseEvent startup = awaitEnd(NotificationEvent.class, FlowConstants.STARTUP.getFlowId());
        // Nobody has logged in on this device yet: startup ends at its first task, asking for a login.
        assertEquals(describe(startup), ErrorConstants.NOT_LOGIN, startup.getErrorCode());
        domainProvider.getUserService().login(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD, "en",
                STATIC_BLURBS);
        BaseEvent login = awaitEnd(LoginEvent.class, FlowConstants.LOGIN.getFlowId());
        assertEquals(describe(login), BaseEvent.SUCCESS, login.getStatus());
        // What the login screen tells the domain once it has handled the login.
        domainProvider.getUserService().loginFinished();
    }

    /** Loads a level of the course, as the course screen does after login. */
    public void loadCourse(int levelId) throws InterruptedException {
        domainProvider.getCoursewareService().loadLevel(levelId);
        BaseEvent loaded = awaitEnd(NotificationEvent.class, FlowConstants.LOAD_COURSE.getFlowId());
        assertEquals(describe(loaded), BaseEvent.SUCCESS, loaded.getStatus());
    }

    /** Which task of the flow ended it, and with what error. */
    public static String describe(BaseEvent event) {
        return event.getTaskResult() == null ? "error " + event.getErrorCode()
                : "task " + event.getTaskResult().getTag() + " error " + event.getErrorCode() + " "
                + event.getErrorMessage();
    }

    public void stop() throws ReflectiveOperationException {
        EventBus.getDefault().unregister(this);
        // The domain layer's device monitors are process-wide; the next test's application gets new ones.
        for (Class<?> monitor : new Class<?>[]{AndroidConnectivityService.class, AndroidStorageService.class}) {
            Field instance = monitor.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    /** The next event of the type and tag that ends or fails its flow (SUCCESS, FAILURE, CANCELLED). */
    @SuppressWarnings("unchecked")
    public <T extends BaseEvent> T awaitEnd(Class<T> type, int tag) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            BaseEvent event = events.poll(200, TimeUnit.MILLISECONDS);
            if (event != null && type.isInstance(event) && Integer.valueOf(tag).equals(event.getTag())
                    && (event.getStatus() == BaseEvent.SUCCESS || event.getStatus() == BaseEvent.FAILURE
                    || event.getStatus() == BaseEvent.CANCELLED)) {
                return (T) event;
            }
        }
        assertNotNull(type.getSimpleName() + " " + tag + " did not end", null);
        return null;
    }
}
