package com.ef.engage.domainlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.android.base.service.AndroidStorageService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.AndroidRunningStateService;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The domain layer as the app joins it: the test classes run with {@code @Config(application = EFDroidApp.class)},
 * whose start builds the app's DaggerAppComponent and DomainProvider; the backend stand-in runs on the port the
 * app's host settings name, and every event the layer posts is collected in order. The app sets up some things
 * once per process: {@link #forgetProcessState()} drops them before each start (call it in {@code @BeforeClass};
 * {@link #stop()} calls it after each test).
 */
public final class DomainRig {
    /** The port the app's host settings (res/values/strings_hosts.xml) name. */
    static final int PORT = 18080;

    public final BackendServer server;
    public final EFDroidApp app;
    public final AbstractDomainProvider domainProvider;
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();

    private DomainRig() throws IOException {
        BackendServer.stop();
        server = BackendServer.start(PORT);
        app = EFDroidApp.get();
        domainProvider = app.getDomainProvider();
        EventBus.getDefault().register(this);
    }

    public static DomainRig start() throws IOException {
        return new DomainRig();
    }

    /** The languages the app ships (the splash screen hands them to the startup). */
    public static String languages() {
        return Utils.getLanguage(EFDroidApp.get());
    }

    /** The app's own blurbs, as the splash and login screens hand them over. */
    public static final List<Integer> APP_BLURBS = ApplicationBlurbs.getAllApplicationBlurbIds();

    public SchoolRoutes.School school() {
        return (SchoolRoutes.School) server.store.get("school");
    }

    /** Starts the app as the splash screen does, then logs the stand-in's learner in as the login screen does. */
    public void startAndLogin() throws InterruptedException {
        startAndLogin(SchoolRoutes.USER_NAME);
    }

    /** Starts the app, then logs one of the stand-in's accounts in. */
    public void startAndLogin(String userName) throws InterruptedException {
        BaseEvent startup = startup();
        // Nobody has logged in on this device yet: startup ends at its first task, asking for a login.
        assertEquals(describe(startup), ErrorConstants.NOT_LOGIN, startup.getErrorCode());
        domainProvider.getUserService().login(userName, SchoolRoutes.PASSWORD, "en", APP_BLURBS);
        BaseEvent login = awaitEnd(LoginEvent.class, FlowConstants.LOGIN.getFlowId());
        assertEquals(describe(login), BaseEvent.SUCCESS, login.getStatus());
        // What the login screen tells the domain once it has handled the login.
        domainProvider.getUserService().loginFinished();
    }

    /** The startup flow as the splash screen runs it. */
    public BaseEvent startup() throws InterruptedException {
        domainProvider.getUserService().initialise(APP_BLURBS, languages(), "en");
        return awaitEnd(NotificationEvent.class, FlowConstants.STARTUP.getFlowId());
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

    public void stop() throws ReflectiveOperationException, IOException {
        EventBus.getDefault().unregister(this);
        BackendServer.stop();
        forgetProcessState();
    }

    /**
     * Forgets what the app sets up once per process (the default event bus, WorkManager, its providers and
     * device monitors), so that the next test's application starts afresh in this JVM.
     */
    public static void forgetProcessState() throws ReflectiveOperationException, IOException {
        // The login goes to the secure host, the stand-in's TLS front: the app, created before each test, trusts it.
        StartRoutes.trustStore();
        forget(EventBus.class, "defaultInstance");
        WorkManagerImpl.setDelegate(null);
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(EngageProvider.class, "engageProvider");
        forget(EngageUtilities.class, "engageUtilities");
        forget(EngageUserUtilities.class, "sInstance");
        forget(LocalizationService.class, "localizationService");
        forget(AndroidConnectivityService.class, "instance");
        forget(AndroidStorageService.class, "instance");
        forget(AndroidRunningStateService.class, "instance");
    }

    private static void forget(Class<?> singleton, String name) throws ReflectiveOperationException {
        Field field = singleton.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    /**
     * The next event of the type and tag that ends or fails its flow (SUCCESS, FAILURE, CANCELLED), running the
     * main looper meanwhile, where the app's screens and handlers take their events.
     */
    public <T extends BaseEvent> T awaitEnd(Class<T> type, int tag) throws InterruptedException {
        return await(type, tag, "end", BaseEvent.SUCCESS, BaseEvent.FAILURE, BaseEvent.CANCELLED);
    }

    /** The next event of the type and tag that tells one task of its flow is done (STEP_COMPLETION). */
    public <T extends BaseEvent> T awaitStep(Class<T> type, int tag) throws InterruptedException {
        return await(type, tag, "complete a step", BaseEvent.STEP_COMPLETION);
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseEvent> T await(Class<T> type, int tag, String what, Integer... statuses)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseEvent event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && type.isInstance(event) && Integer.valueOf(tag).equals(event.getTag())
                    && Arrays.asList(statuses).contains(event.getStatus())) {
                return (T) event;
            }
        }
        assertNotNull(type.getSimpleName() + " " + tag + " did not " + what, null);
        return null;
    }
}
