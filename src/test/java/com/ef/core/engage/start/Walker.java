package com.ef.core.engage.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Evc2015Routes;
import backend.SchoolRoutes;
import backend.StartRoutes;
import flutter.plugins.EngageFlutter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Walks the app as a user would under Robolectric, which has no system around the app: this class plays the
 * system's part and never the app's. It starts the activities the app asks for (resolving actions through the
 * manifest, reusing those whose launch mode says so), finishes them and hands results back, runs the services and
 * jobs the app starts, answers permission dialogs, stands for the screens outside the app (camera, album, WeChat),
 * for pushes, the microphone, the camera's view of a QR code, the browser engine of the app's web views and the
 * Dart side of its Flutter screens. The steps are listed in the README's "Start".
 */
final class Walker {

    /** The port the app's host settings (res/values/strings_hosts.xml) name. */
    static final int PORT = 18080;
    /** The engine id under which the app caches its Flutter engine (EFDroidApp). */
    private static final String FLUTTER_ENGINE_ID = "flutter_engine_id";
    private static final String WECHAT = "com.tencent.mm";
    /** The phone's album (gallery) app, which picks a picture of the media store (result:ok?picture=<file>). */
    private static final String ALBUM = "com.android.gallery3d";
    private static final int FREE_BLOCKS = 1_000_000;
    private static final int SAMPLE_RATE = 16000;
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"([^\"]+)\"[^>]*>");
    private static final Pattern BUTTON = Pattern.compile("<button[^>]*name=\"([^\"]+)\"[^>]*>([^<]*)</button>");
    private static final Pattern TEXT = Pattern.compile("<(?:h1|p)>([^<]+)</(?:h1|p)>");
    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]+)\"");
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"");
    private static final Pattern LINK = Pattern.compile("<a[^>]*href=\"([^\"]+)\"[^>]*>([^<]*)</a>");
    /** A control's onclick that calls a method of a JavaScript interface the app added: name.method(). */
    private static final Pattern ONCLICK = Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\(\\)\"");
    private static final Pattern IDLE_NATIVE = Pattern.compile("sun\\.nio\\.ch\\.EPoll\\.wait|sun\\.nio\\.fs\\.LinuxWatchService\\.poll");
    /** The package of the app's code (and the walker's: the microphone's reads pace the wall clock). */
    private static final String APP_CODE = "com.ef.";
    /** The timer of the JDK's HTTP servers (the stand-in's) that closes idle connections. */
    private static final String HTTP_SERVER_TIMER = "idle-timeout-task";
    /** The event queue's pickup thread: it sleeps between endless rounds that read the wall clock, not the loopers'. */
    private static final String EVENT_PICKUP = "com.ef.evc2015.eventqueue.EventQueue$1";
    /** How long the app stays waiting for time only before the loopers' clock moves ahead of the wall clock. */
    private static final long QUIET_NANOS = 10_000_000;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final int requestCode;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.requestCode = requestCode;
        }
    }

    /** The page a web view shows: the address the app loaded, the page's own address, its text and typed fields. */
    private static final class Page {
        final String loaded;
        final String url;
        final String html;
        final Map<String, String> fields = new LinkedHashMap<>();

        Page(String loaded, String url, String html) {
            this.loaded = loaded;
            this.url = url;
            this.html = html;
        }
    }

    /** The host's camera: remembers the camera the app opened, so that scan: can show it a code. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }

        @Implementation
        protected static Camera open(int cameraId) {
            opened = ShadowCamera.open(cameraId);
            return opened;
        }
    }

    /** The host's audio visualizer: the capture sizes a phone offers (Robolectric's has none). */
    @Implements(Visualizer.class)
    public static class Waves extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }
    }

    /**
     * The host's media store: getBitmap decodes the picture at the address, as a phone's (Robolectric's is blank);
     * insertImage with a file's path decodes the file as a phone does (Robolectric's legacy image decoder can't decode a
     * file: it threw), then the framework's own insertImage of that picture puts it into the media store.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Pictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("No picture at " + uri);
                }
                return bitmap;
            }
        }

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description)
                throws IOException {
            try (InputStream in = new FileInputStream(imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new FileNotFoundException("No picture at " + imagePath);
                }
                return MediaStore.Images.Media.insertImage(resolver, bitmap, name, description);
            }
        }
    }

    /**
     * The host's picture decoder: a file descriptor's picture decodes as on a phone, the descriptor left open where it
     * was (Robolectric's reads it through a stream that it closes, so a second decode, as uCrop's after the bounds,
     * gets a blank 100x100 stand-in).
     */
    @Implements(BitmapFactory.class)
    public static class Decoder extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect padding, BitmapFactory.Options options) {
            try {
                FileChannel file = new FileInputStream(fd).getChannel(); // not closed: the descriptor is the caller's
                long at = file.position();
                byte[] picture = Channels.newInputStream(file).readAllBytes();
                file.position(at);
                return BitmapFactory.decodeStream(new ByteArrayInputStream(picture), padding, options);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The host's matrix: set to itself, it stays as it is, as on a phone (Robolectric's legacy one resets first, so it
     * becomes the identity: uCrop sets its image matrix so, and cropped at scale 1).
     */
    @Implements(Matrix.class)
    public static class Geometry extends ShadowLegacyMatrix {
        @RealObject
        private Matrix real;

        @Implementation
        @Override
        protected void set(Matrix src) {
            if (src != real) {
                super.set(src);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final Map<WebView, Page> pages = new WeakHashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<SurfaceHolder> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    private final PrintStream out;
    private WebView web;
    private Screen asker;
    private Intent outside;
    private int outsideRequest = -1;
    private Object answeredPermissions;
    private boolean background;
    private int toasts;
    private String notifications = "";
    private int pushes;
    /** The wall clock (System.nanoTime) when the walker last ran the main looper. */
    private long wallClock = System.nanoTime();
    /** Since when (System.nanoTime) the app waits for time only; 0 while it works. */
    private long quietSince;
    /**
     * The app's time (ms) the walker let pass, with the wall clock and in jumps: waits and quiet spells count it,
     * not the app's clock, which the app's own sleeps (SystemClock.sleep) move too.
     */
    private long passed;

    /**
     * Sets up the host as a phone is: a media player that plays any source, a back camera, an album that picks pictures,
     * a Dart side that listens.
     */
    Walker(PrintStream out) {
        this.out = out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ComponentName album = new ComponentName(ALBUM, ALBUM + ".Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(album);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme(ContentResolver.SCHEME_CONTENT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(album, pick);
        listenAsDart();
    }

    /**
     * Before the Application is created (a test class's @BeforeClass): Robolectric's log (where the app's event
     * handlers report their exceptions) goes to stdout, the data folder has free storage (4 GB), the JVM trusts the
     * stand-in's TLS fronts, the process state of an earlier test is forgotten and the backend stand-in runs.
     */
    static void prepareHost() throws Exception {
        System.setProperty("robolectric.logging", "stdout");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        StartRoutes.trustStore();
        forgetProcessState();
        startBackend();
    }

    /**
     * Forgets what the app sets up once per process and throws on a second time (EFDroidApp installs the default
     * event bus, EFApplication initialises WorkManager), so that an application can start in a JVM where another
     * test ran. The app's modules keep more singletons, so each start test class needs a JVM of its own.
     */
    static void forgetProcessState() throws ReflectiveOperationException {
        forget(EventBus.class, "defaultInstance");
        WorkManagerImpl.setDelegate(null);
        forget(WorkManagerImpl.class, "sDefaultInstance");
    }

    private static void forget(Class<?> singleton, String name) throws ReflectiveOperationException {
        Field field = singleton.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The backend stand-in on the app's port, started afresh. */
    static BackendServer startBackend() throws IOException {
        BackendServer.stop();
        return BackendServer.start(PORT);
    }

    /** Starts the launcher activity the manifest names and waits for the first screen after it. */
    Activity launch(long seconds) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher, -1);
        print();
        return waitForScreen(seconds);
    }

    /** From the launcher, signs in on the web sign-in page as a learner would; returns the screen reached. */
    Activity signIn(String userName, String password) {
        launch(20);
        walk("click:memberEntry;click:passwordLogin;type:username=" + userName + ";type:password=" + password + ";click:signin");
        return waitForScreen(30);
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Runs the steps separated by ';', printing the screen after each. */
    void walk(String steps) {
        for (String step : steps.split(";")) {
            if (!step.isBlank()) {
                step(step.trim());
            }
        }
    }

    Activity step(String step) {
        out.println("> " + step);
        String[] parts = step.split(":", 2);
        String argument = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("wait")) {
            return waitForScreen(argument.isEmpty() ? 10 : Long.parseLong(argument));
        }
        if (!userStep(parts[0], argument) && !systemStep(parts[0], argument) && !hostStep(parts[0], argument)) {
            throw new IllegalArgumentException("Unknown step " + step);
        }
        settle(1500);
        print();
        return top();
    }

    /** What a user does on the screen. */
    private boolean userStep(String name, String argument) {
        switch (name) {
            case "click": click(argument); return true;
            case "type": type(before(argument, '='), after(argument, '=')); return true;
            case "row": row(before(argument, '#'), after(argument, '#')); return true;
            case "tap": if (!touchLink(argument)) press(findText(argument)); return true;
            case "hold": hold(before(argument, '='), after(argument, '=')); return true;
            case "drag": drag(before(argument, '#'), after(argument, '#')); return true;
            case "scroll": scroll(before(argument, '='), Integer.parseInt(after(argument, '='))); return true;
            case "menu": menu(argument); return true;
            case "back": back(); return true;
            case "key": key(argument); return true;
            case "link": link(Integer.parseInt(argument)); return true;
            case "notification": notification(argument); return true;
            default: return false;
        }
    }

    /** What the system around the app does. */
    private boolean systemStep(String name, String argument) {
        switch (name) {
            case "grant": grant(argument); return true;
            case "start": startFromOutside(argument); return true;
            case "open": open(argument); return true;
            case "result": result(argument); return true;
            case "push": push(argument); return true;
            case "install": install(argument); return true;
            case "wxresp": wechatAnswers(argument); return true;
            case "relaunch": relaunch(); return true;
            case "home": home(argument.isEmpty() ? 0 : Long.parseLong(argument)); return true;
            case "scan": scan(argument); return true;
            case "mic": microphone(argument); return true;
            case "worker": runJobs(); return true;
            default: return false;
        }
    }

    /** What the web page, the Dart app and the backend stand-in do. */
    private boolean hostStep(String name, String argument) {
        switch (name) {
            case "js": javascript(before(argument, '='), after(argument, '=')); return true;
            case "dart": dart(argument); return true;
            case "sent": sent(argument); return true;
            case "expire": expire(); return true;
            default: return false;
        }
    }

    private static String before(String text, char separator) {
        int at = text.indexOf(separator);
        return at < 0 ? text : text.substring(0, at);
    }

    private static String after(String text, char separator) {
        int at = text.indexOf(separator);
        return at < 0 ? "" : text.substring(at + 1);
    }

    /**
     * Lets the app work until another screen is on top or the seconds are up (of the time the walker lets pass, or
     * of the wall clock), then prints it. Where nothing of the app is left to run before then, no screen can come: it ends.
     */
    Activity waitForScreen(long seconds) {
        Activity before = top();
        passUntil(() -> top() != before, seconds);
        settle(500);
        print();
        return top();
    }

    /** Lets the app work until it is done or the seconds are up (of the time the walker lets pass, or of the wall clock). */
    private void passUntil(BooleanSupplier done, long seconds) {
        long end = System.currentTimeMillis() + seconds * 1000;
        long limit = passed + seconds * 1000;
        while (System.currentTimeMillis() < end && passed < limit && !done.getAsBoolean()) {
            pass(limit);
        }
    }

    /** Lets the app work until its screens stayed the same for quietMillis of the time let pass (at most 10 s of the wall clock). */
    private void settle(long quietMillis) {
        long end = System.currentTimeMillis() + 10_000;
        long quietUntil = passed + quietMillis;
        while (passed < quietUntil && System.currentTimeMillis() < end) {
            if (pass(quietUntil)) {
                quietUntil = passed + quietMillis;
            }
        }
    }

    /**
     * Lets the app's time pass towards the limit (of the time passed): with the wall clock while the app works, and
     * straight to the next task of a looper (or to the limit) where it only waits for time; true if screens changed.
     */
    private boolean pass(long limit) {
        if (tick()) {
            return true;
        }
        long now = System.nanoTime();
        if (!waitsForTimeOnly()) {
            quietSince = 0;
            sleep(5);
        } else if (quietSince == 0 || now - quietSince < QUIET_NANOS) {
            // What a thread hands to another shows a moment later: the app counts as waiting once it stays so.
            quietSince = quietSince == 0 ? now : quietSince;
            sleep(2);
        } else {
            long jump = limit - passed;
            long clock = SystemClock.uptimeMillis();
            for (Looper looper : loopers()) {
                long at = shadowOf(looper).getNextScheduledTaskTime().toMillis();
                jump = at > 0 ? Math.min(jump, Math.max(0, at - clock)) : jump;
            }
            passed += jump;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(jump));
            quietSince = 0;
        }
        return false;
    }

    /**
     * True when no looper has a task due, and no thread of the app runs, waits for a lock, sleeps in the app's code
     * or waits for its timer's next run (those count the wall clock): what comes next waits for the loopers' clock.
     */
    private static boolean waitsForTimeOnly() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        Thread[] threads = new Thread[group.activeCount() + 16];
        for (int i = group.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i] != Thread.currentThread() && works(threads[i])) {
                return false;
            }
        }
        for (Looper looper : loopers()) {
            if (!looper.getQueue().isIdle()) {
                return false;
            }
        }
        return true;
    }

    /** The loopers whose threads live (the main one and the app's handler threads). */
    private static List<Looper> loopers() {
        List<Looper> running = new ArrayList<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                running.add(looper);
            }
        }
        return running;
    }

    private static boolean works(Thread thread) {
        Thread.State state = thread.getState();
        if (state == Thread.State.BLOCKED) {
            return true;
        } else if (state != Thread.State.RUNNABLE && state != Thread.State.TIMED_WAITING) {
            return false;
        }
        StackTraceElement[] stack = thread.getStackTrace();
        if (stack.length == 0) {
            return false;
        } else if (state == Thread.State.RUNNABLE) {
            // A selector or a file watcher waiting in native code (the stand-in's HTTP servers, the file system's) is idle.
            return !IDLE_NATIVE.matcher(stack[0].getClassName() + "." + stack[0].getMethodName()).matches();
        }
        for (int i = 0; i < stack.length; i++) {
            String at = stack[i].getClassName() + "." + stack[i].getMethodName();
            if (at.equals("java.lang.Thread.sleep")) {
                for (int j = i + 1; j < stack.length; j++) {
                    if (stack[j].getClassName().startsWith(APP_CODE)) {
                        return !stack[j].getClassName().equals(EVENT_PICKUP);
                    }
                }
                return false;
            } else if (at.equals("java.util.TimerThread.mainLoop")) {
                return !thread.getName().equals(HTTP_SERVER_TIMER);
            }
        }
        return false;
    }

    /**
     * Runs the main looper up to the wall clock (its clock moves as much as the wall clock did since the last tick
     * ended: the time the walker spends running the looper is none of the app's); true if screens changed.
     */
    private boolean tick() {
        long millis = (System.nanoTime() - wallClock) / 1_000_000;
        passed += millis;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        boolean changed = runServices();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // A result never crosses tasks: what starts a new task (a PendingIntent, say) is no request for one.
            boolean newTask = (started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
            start(started.intent, newTask ? -1 : started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        changed |= resumeTop();
        wallClock = System.nanoTime();
        return changed;
    }

    private boolean resumeTop() {
        if (stack.isEmpty() || background || outside != null || stack.get(stack.size() - 1).resumed) {
            return false;
        }
        Screen screen = stack.get(stack.size() - 1);
        screen.controller.restart().resume();
        screen.resumed = true;
        return true;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs what the app hands to another thread as the system would (a JS bridge, Getui's service thread). */
    private void offMain(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.start();
        while (thread.isAlive()) {
            tick();
            sleep(5);
        }
    }

    // ---- activities

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void start(Intent intent, int requestCode) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            leave(intent, requestCode);
            return;
        }
        ComponentName component = new ComponentName(info.packageName, info.name);
        // A cleared task's activities end once the next one is created, as on a phone (so the app never has none).
        int cleared = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? stack.size() : 0;
        if (cleared == 0 && reuse(info, new Intent(intent).setComponent(component))) {
            return;
        }
        Class<? extends Activity> type = classOf(component.getClassName()).asSubclass(Activity.class);
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.controller.pause();
        }
        ActivityController controller = Robolectric.buildActivity((Class) type, new Intent(intent).setComponent(component));
        stack.add(new Screen(controller.setup(), requestCode));
        if (below != null && below.resumed) {
            below.controller.stop();
            below.resumed = false;
        }
        for (int i = cleared - 1; i >= 0; i--) {
            stack.get(i).activity.finish();
            finish(i);
        }
    }

    private ActivityInfo resolve(Intent intent) {
        try {
            if (intent.getComponent() != null) {
                return app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Another app's activity (the album) is a screen outside the app.
        return info == null || !info.activityInfo.packageName.equals(app.getPackageName()) ? null : info.activityInfo;
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An activity whose launch mode (or the intent's flags) reuses its running instance gets the intent in onNewIntent. */
    private boolean reuse(ActivityInfo info, Intent intent) {
        int at = indexOf(info.name);
        boolean task = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (at < 0 || !(task || clearTop || singleTop && at == stack.size() - 1)) {
            return false;
        }
        finishAbove(at);
        if (!task && !singleTop) {
            stack.get(at).activity.finish(); // ended once its new instance is created, as on a phone
            return false;
        }
        Screen screen = stack.get(at);
        if (screen.resumed) {
            screen.controller.pause();
            screen.controller.newIntent(intent);
            screen.controller.resume();
        } else {
            screen.controller.newIntent(intent);
        }
        out.println("  (onNewIntent: " + info.name + ")");
        return true;
    }

    private int indexOf(String activityClass) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.getClass().getName().equals(activityClass)) {
                return i;
            }
        }
        return -1;
    }

    private void finishAbove(int index) {
        while (stack.size() - 1 > index) {
            stack.get(stack.size() - 1).activity.finish();
            finish(stack.size() - 1);
        }
    }

    /** Ends the finishing activity at index and hands its result to the one that asked for it. */
    private void finish(int index) {
        Screen screen = stack.remove(index);
        if (screen.resumed) {
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
        if (screen.requestCode >= 0 && index > 0) {
            ShadowActivity finished = shadowOf(screen.activity);
            shadowOf(stack.get(index - 1).activity).callOnActivityResult(screen.requestCode,
                    finished.getResultCode(), finished.getResultIntent());
        }
    }

    /** An intent that no activity of the app handles opens a screen outside the app (camera, album, WeChat, browser). */
    private void leave(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return;
        }
        out.println("  [outside the app] " + intent);
        if (requestCode >= 0 && !stack.isEmpty()) {
            Screen screen = stack.get(stack.size() - 1);
            if (screen.resumed) {
                screen.controller.pause().stop();
                screen.resumed = false;
            }
            asker = screen;
            outside = intent;
            outsideRequest = requestCode;
        }
    }

    /**
     * result:<code>?k=v: the screen outside the app returns (ok, canceled or a number; data=<uri> sets its data;
     * output=<file>: a camera's picture, written to the intent's EXTRA_OUTPUT; picture=<file>: the album's picture,
     * its media store address the data).
     */
    private void result(String spec) {
        if (outside == null) {
            throw new IllegalArgumentException("No screen outside the app waits for a result");
        }
        String code = before(spec, '?');
        int resultCode = code.equals("ok") ? Activity.RESULT_OK : code.startsWith("cancel") ? Activity.RESULT_CANCELED : Integer.parseInt(code);
        Intent data = extras(new Intent(), after(spec, '?'));
        if (data.hasExtra("data")) {
            data.setData(Uri.parse(data.getStringExtra("data")));
            data.removeExtra("data");
        }
        if (data.hasExtra("output")) {
            // A camera writes its picture where the app asked (EXTRA_OUTPUT).
            Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream to = app.getContentResolver().openOutputStream(output)) {
                to.write(Files.readAllBytes(Paths.get(data.getStringExtra("output"))));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data.removeExtra("output");
        }
        if (data.hasExtra("picture")) {
            data.setData(albumPicture(data.getStringExtra("picture")));
            data.removeExtra("picture");
        }
        outside = null;
        shadowOf(asker.activity).callOnActivityResult(outsideRequest, resultCode, data);
    }

    /** A picture the album gives: put into the media store (Robolectric's), as a phone's album holds it; its address. */
    private Uri albumPicture(String file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, Paths.get(file).getFileName().toString());
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file));
        Uri address = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream to = app.getContentResolver().openOutputStream(address)) {
            to.write(Files.readAllBytes(Paths.get(file)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return address;
    }

    /** start:<class or action>?k=v&k=i:5&k=l:5&k=b:true: an intent from outside the app (an activity, else a broadcast). */
    private void startFromOutside(String spec) {
        String target = before(spec, '?');
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Class.forName(target);
            intent.setClassName(app, target);
        } catch (ClassNotFoundException e) {
            intent.setAction(target);
        }
        extras(intent, after(spec, '?'));
        if (resolve(intent) == null) {
            out.println("  (no activity: sent as a broadcast)");
            app.sendBroadcast(intent);
        } else {
            start(intent, -1);
        }
    }

    private static Intent extras(Intent intent, String query) {
        for (String pair : query.split("&")) {
            String key = before(pair, '=');
            String value = after(pair, '=');
            if (key.isEmpty()) {
                continue;
            }
            if (value.startsWith("i:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(2)));
            } else if (value.startsWith("l:")) {
                intent.putExtra(key, Long.parseLong(value.substring(2)));
            } else if (value.startsWith("b:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** open:<uri>: a link from outside the app (an app link, a deep link). */
    private void open(String uri) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
    }

    /** relaunch: the process died in the background and the user comes back: the top screen is made anew from its saved state. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void relaunch() {
        Screen top = stack.get(stack.size() - 1);
        Bundle state = new Bundle();
        if (top.resumed) {
            top.controller.pause();
        }
        top.controller.saveInstanceState(state);
        if (top.resumed) {
            top.controller.stop();
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).controller.destroy();
        }
        ActivityController controller = Robolectric.buildActivity((Class) top.activity.getClass(), top.activity.getIntent());
        stack.add(new Screen(controller.setup(state), -1));
    }

    /** home[:<s>]: the app goes to the background (for s seconds, its work going on) and comes back. */
    private void home(long seconds) {
        Screen top = stack.get(stack.size() - 1);
        if (top.resumed) {
            top.controller.pause();
            top.controller.saveInstanceState(new Bundle());
            top.controller.stop();
            top.resumed = false;
        }
        background = true;
        long limit = passed + seconds * 1000;
        while (passed < limit) {
            pass(limit);
        }
        background = false;
    }

    // ---- services, jobs, notifications, pushes

    /** Runs the services the app starts (and destroys those it stops); true if any ran. */
    private boolean runServices() {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (serviceName(intent) == null) {
                if (intent.getPackage() == null || intent.getPackage().equals(app.getPackageName())) {
                    out.println("  (no service handles " + intent + ")");
                }
                continue;
            }
            service(intent).withIntent(intent).startCommand(0, services.size());
            ran = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = serviceName(intent) == null ? null : services.remove(serviceName(intent));
            if (stopped != null) {
                stopped.destroy();
            }
        }
        return ran;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ServiceController<? extends Service> service(Intent intent) {
        return services.computeIfAbsent(serviceName(intent),
                name -> (ServiceController) Robolectric.buildService((Class) classOf(name), intent).create());
    }

    private String serviceName(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null ? null : info.serviceInfo.name;
    }

    /** worker: the job scheduler runs the jobs the app scheduled (WorkManager's among them). */
    private void runJobs() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            out.println("  [job " + job.getId() + "] " + job.getService().getClassName());
            JobService service = (JobService) service(new Intent().setComponent(job.getService())).bind().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    null, 0, false, false, false, null, null, null));
        }
    }

    /** push:<json>: Getui hands a payload to the app's push receiver service, on its own thread. */
    private void push(String json) {
        Class<? extends GTIntentService> receiver = PushManager.getInstance().getIntentServiceClass();
        if (receiver == null) {
            out.println("  (the app registered no push receiver)");
            return;
        }
        GTIntentService service = (GTIntentService) service(new Intent(app, receiver)).get();
        pushes++;
        GTTransmitMessage message = new GTTransmitMessage("walker", "task" + pushes, "message" + pushes,
                json.getBytes(StandardCharsets.UTF_8), app.getPackageName(), "walker-client");
        offMain("getui", () -> service.onReceiveMessageData(service, message));
    }

    /** notification[:<n>]: taps the n-th posted notification (the latest without n). */
    private void notification(String n) {
        StatusBarNotification[] posted = shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications();
        if (posted.length == 0) {
            throw new IllegalArgumentException("No notification is posted");
        }
        StatusBarNotification tapped = posted[n.isEmpty() ? posted.length - 1 : Integer.parseInt(n) - 1];
        Notification notification = tapped.getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            app.getSystemService(NotificationManager.class).cancel(tapped.getTag(), tapped.getId());
        }
        if (shadowOf(notification.contentIntent).isActivityIntent()) {
            start(shadowOf(notification.contentIntent).getSavedIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
            return;
        }
        try {
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- permissions, packages, WeChat

    /** grant:<permission>[,<permission>..]: the user allows them (CAMERA: android.permission.CAMERA) and the asking dialog answers. */
    private void grant(String permissions) {
        for (String permission : permissions.split(",")) {
            shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
        }
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) {
            return;
        }
        answeredPermissions = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == answeredPermissions ? null : request;
    }

    /** install:<package>: another app is installed on the phone. */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** wxresp:<code>: WeChat (installed) answers the app's login request with this code (a negative number: that error). */
    private void wechatAnswers(String code) {
        SendAuth.Resp answer = new SendAuth.Resp();
        if (code.matches("-\\d+")) {
            answer.errCode = Integer.parseInt(code);
        } else {
            answer.code = code;
        }
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=walker";
        try {
            MMessageActV2.send(app.createPackageContext(WECHAT, 0), args);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("WeChat is not installed (install:" + WECHAT + ")", e);
        }
    }

    // ---- camera and microphone

    /** scan:<text>: the camera the app opened sees a QR code of the text (as a preview frame). */
    private void scan(String text) {
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), view -> view instanceof SurfaceView, views);
        views.forEach(this::createSurface);
        settle(500);
        if (Lens.opened == null) {
            throw new IllegalStateException("The app opened no camera");
        }
        Camera.Size size = Lens.opened.getParameters().getPreviewSize();
        ShadowCamera camera = Shadow.extract(Lens.opened);
        camera.invokePreviewCallback(qrFrame(text, size.width, size.height));
    }

    /** A preview frame (NV21) of a QR code in its middle, a third of its shorter side. */
    private static byte[] qrFrame(String text, int width, int height) {
        int side = Math.min(width, height) / 3;
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /** The system makes the surface of a shown surface view (a camera preview opens on one). */
    private void createSurface(View view) {
        if (view instanceof SurfaceView && surfaces.add(((SurfaceView) view).getHolder())) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            shadowOf((SurfaceView) view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
        }
    }

    /** mic:<file.pcm>: every AudioRecord reads that 16 kHz 16-bit little-endian PCM file at the pace of real time, then silence. */
    private void microphone(String file) {
        short[] samples;
        try {
            ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(Paths.get(file))).order(ByteOrder.LITTLE_ENDIAN);
            samples = new short[bytes.remaining() / 2];
            bytes.asShortBuffer().get(samples);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    audio[offset + i] = position[0] < samples.length ? samples[position[0]] : 0;
                    position[0]++;
                }
                sleep(size * 1000L / SAMPLE_RATE);
                return size;
            }

            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                short[] read = new short[size / 2];
                readInShortArray(read, 0, read.length, blocking);
                ByteBuffer.wrap(audio, offset, read.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(read);
                return read.length * 2;
            }
        });
    }

    // ---- the Dart side, the web page, the backend stand-in

    private FlutterEngine engine() {
        return FlutterEngineCache.getInstance().get(FLUTTER_ENGINE_ID);
    }

    /** The Dart app listens on the app's channels (EngageFlutter's *_CHANNEL names); what the app sends there is printed. */
    private void listenAsDart() {
        if (engine() == null) {
            return;
        }
        BinaryMessenger dart = engine().getDartExecutor().dartSide();
        for (Field field : EngageFlutter.class.getFields()) {
            if (field.getName().endsWith("_CHANNEL") && field.getType() == String.class) {
                String channel = (String) constant(field);
                if (field.getName().contains("_EVENT_")) {
                    dart.setMessageHandler(channel, (event, reply) -> out.println("  [to dart] " + channel + " " + event));
                } else {
                    // The Dart app's handlers answer each call (the app waits for initialize, gotoAccountEntryPage, setInitialRoute).
                    new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                        out.println("  [to dart] " + channel + " " + describe(call));
                        result.success(null);
                    });
                }
            }
        }
    }

    private static Object constant(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(MethodCall call) {
        return call.method + " " + call.arguments;
    }

    /** dart:<channel>/<method>[=<json>]: the Dart app calls the method on the channel; its answer is printed. */
    private void dart(String spec) {
        String call = before(spec, '=');
        int slash = call.lastIndexOf('/');
        Object arguments = spec.contains("=") ? javaOf(JsonParser.parseString(after(spec, '='))) : null;
        new MethodChannel(engine().getDartExecutor().dartSide(), call.substring(0, slash))
                .invokeMethod(call.substring(slash + 1), arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        out.println("  [dart answer] " + result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        out.println("  [dart answer] error " + code + ": " + message);
                    }

                    @Override
                    public void notImplemented() {
                        out.println("  [dart answer] not implemented");
                    }
                });
    }

    /** JSON as Flutter's codec hands it over: maps, lists, strings, booleans, ints, longs and doubles. */
    private static Object javaOf(JsonElement json) {
        if (json.isJsonNull()) {
            return null;
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(item -> list.add(javaOf(item)));
            return list;
        } else if (json.isJsonObject()) {
            Map<Object, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(entry -> map.put(entry.getKey(), javaOf(entry.getValue())));
            return map;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (!value.isNumber()) {
            return value.isBoolean() ? (Object) value.getAsBoolean() : value.getAsString();
        }
        BigDecimal number = value.getAsBigDecimal();
        try {
            return number.longValueExact() == number.intValue() ? (Object) number.intValue() : (Object) number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }

    /** js:<event>=<json>: the classroom container page sends this event to the app's JavaScript interface, from the page's thread. */
    private void javascript(String event, String json) {
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("AndroidJsInterface");
        if (bridge == null) {
            throw new IllegalArgumentException("No web view with the classroom's JavaScript interface is shown");
        }
        offMain("JavaBridge", () -> {
            try {
                Method trigger = bridge.getClass().getMethod("trigger", String.class, String.class);
                trigger.invoke(bridge, event, json);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** sent:<path part>: what the backend stand-in received on paths holding that part. */
    private void sent(String part) {
        synchronized (BackendServer.running().received) {
            for (BackendServer.Request request : BackendServer.running().received) {
                if (request.path.contains(part)) {
                    String body = request.bodyString();
                    out.println("  [sent] " + request.method + " " + request.path + (request.query.isEmpty() ? "" : " " + request.query)
                            + (body.isEmpty() ? "" : " " + body.substring(0, Math.min(body.length(), 400))));
                }
            }
        }
    }

    /** expire: the stand-in forgets every session it opened, as a server whose sessions time out. */
    private void expire() {
        BackendServer server = BackendServer.running();
        ((SchoolRoutes.School) server.store.get("school")).sessions.clear();
        Evc2015Routes.evc2015(server).sessions.clear();
    }

    // ---- the screen: finding and pressing views

    /** The shown view with the id (id#n: the n-th shown one), in a dialog, a popup window or the top screen. */
    private View find(String target) {
        return find(target, view -> true);
    }

    private View find(String target, Predicate<View> also) {
        String id = before(target, '#');
        int n = target.contains("#") ? Integer.parseInt(after(target, '#')) : 1;
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, view -> id.equals(idOf(view)) && also.test(view), found);
        }
        return found.size() < n ? null : found.get(n - 1);
    }

    private View findText(String text) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, view -> view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text), found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("No view shows " + text);
        }
        return found.get(0);
    }

    /**
     * tap:<text> where a text shows a link (a ClickableSpan) over just that text: the link is clicked, as the text's
     * movement method clicks the link a touch lifts from.
     */
    private boolean touchLink(String text) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, view -> view instanceof TextView && ((TextView) view).getText() instanceof Spanned, found);
        }
        for (View view : found) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().trim().equals(text)) {
                    link.onClick(view);
                    return true;
                }
            }
        }
        return false;
    }

    /** The windows that take touches, the one on top first: a popup window, then a dialog (which keeps them from the screen) or the top screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        } else if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The dialog showing over the top screen, if any. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && owner == top() ? dialog : null;
    }

    private void collect(View view, Predicate<View> match, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** click:<id>#<n>: the n-th shown view with the id that something takes the click of (else the n-th shown one). */
    private void click(String target) {
        // The view may still be on its way (a dialog that waits for the stand-in's answer, slow under load): the app's
        // time passes until it shows, as in waitForScreen (at most 10 s).
        passUntil(() -> find(target) != null || page() != null && page().html.contains("name=\"" + target + "\""), 10);
        View view = find(target, at -> taker(at) != null);
        if (view != null) {
            press(view);
        } else if (page() != null && page().html.contains("name=\"" + target + "\"")) {
            Matcher control = Pattern.compile("<[^>]*name=\"" + Pattern.quote(target) + "\"[^>]*>").matcher(page().html);
            Matcher call = ONCLICK.matcher(control.find() ? control.group() : "");
            if (call.find()) {
                callInterface(call.group(1), call.group(2));
            } else {
                submit();
            }
        } else if (find(target) != null) {
            press(find(target));
        } else {
            throw new IllegalArgumentException("No view " + target + " on the screen");
        }
    }

    /** A click lands on the view, or on its nearest ancestor that takes clicks, or on the list row holding it. */
    private void press(View view) {
        View taker = taker(view);
        for (View at = view; at != null && at != taker; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (!at.isEnabled()) {
                out.println("  (" + (idOf(at) == null ? "the view" : idOf(at)) + " is disabled: not clicked)");
                return;
            }
        }
        if (taker == null) {
            out.println("  (nothing takes the click)");
        } else if (!taker.isEnabled()) {
            out.println("  (" + (idOf(taker) == null ? "the view" : idOf(taker)) + " is disabled: not clicked)");
        } else if (taker.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) taker.getParent();
            int position = list.getPositionForView(taker);
            list.performItemClick(taker, position, list.getItemIdAtPosition(position));
        } else {
            taker.performClick();
        }
    }

    /**
     * The view itself if it takes clicks, else its nearest ancestor that does or the list row holding it (a
     * TabLayout's tab takes its click itself: its performClick selects it; a tick box made unclickable leaves the
     * touch to its row, as on a phone).
     */
    private static View taker(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.hasOnClickListeners() || at instanceof CompoundButton && at.isClickable() || at instanceof TabLayout.TabView
                    || at.getParent() instanceof AdapterView) {
                return at;
            }
        }
        return null;
    }

    /**
     * drag:<id>#<from>=<to>[@<handle>]: the finger goes down on the from-th item (from 1) of the list or container
     * with the id (on the item's view with the handle id, where given), stays there for a long press and moves to
     * the same place on the to-th item (to the list's edge while that is not shown, where a list scrolls itself),
     * resting there until a list holds the item at that place (at most 3 s), and lifts; the touches reach the
     * window as a screen's do, the app working between them.
     */
    private void drag(String id, String move) {
        View container = find(id);
        if (container == null) {
            throw new IllegalArgumentException("No view " + id + " on the screen");
        }
        String handle = after(move, '@');
        int from = Integer.parseInt(before(before(move, '@'), '=')) - 1;
        int to = Integer.parseInt(after(before(move, '@'), '=')) - 1;
        AdapterView<?> list = container instanceof AdapterView ? (AdapterView<?>) container : null;
        Object dragged = list == null ? null : list.getItemAtPosition(from);
        View grabbed = item(container, from);
        float[] at = list == null ? centre(grabbed, handle) : shownTarget(list, from, handle, null);
        View window = container.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        working(ViewConfiguration.getLongPressTimeout() + 100);
        long end = System.currentTimeMillis() + 3000;
        do {
            float[] target = list == null ? centre(item(container, to), handle) : shownTarget(list, to, handle, at);
            for (int step = 1; step <= 5 && (list == null || list.getItemAtPosition(to) != dragged); step++) {
                touch(window, down, MotionEvent.ACTION_MOVE, at[0] + (target[0] - at[0]) * step / 5, at[1] + (target[1] - at[1]) * step / 5);
                working(10);
            }
            at = target;
        } while (list != null && list.getItemAtPosition(to) != dragged && System.currentTimeMillis() < end);
        touch(window, down, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Where the finger goes for a list's item: its place while shown (within the list), else the list's edge towards it. */
    private float[] shownTarget(AdapterView<?> list, int n, String handle, float[] finger) {
        int[] corner = new int[2];
        list.getLocationInWindow(corner);
        float[] target = n < list.getFirstVisiblePosition() ? new float[]{finger[0], corner[1] + 1}
                : n > list.getLastVisiblePosition() ? new float[]{finger[0], corner[1] + list.getHeight() - 1}
                : centre(list.getChildAt(n - list.getFirstVisiblePosition()), handle);
        target[1] = Math.max(corner[1] + 1, Math.min(corner[1] + list.getHeight() - 1, target[1]));
        return target;
    }

    /** The n-th item (from 0) of a list, scrolled to and laid out, or of another container in reading order. */
    private View item(View container, int n) {
        if (container instanceof RecyclerView) {
            ((RecyclerView) container).scrollToPosition(n);
            layOut(container);
            RecyclerView.ViewHolder holder = ((RecyclerView) container).findViewHolderForAdapterPosition(n);
            return holder == null ? null : holder.itemView;
        } else if (container instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) container;
            if (n < list.getFirstVisiblePosition() || n > list.getLastVisiblePosition()) {
                list.setSelection(n);
                layOut(list);
            }
            return list.getChildAt(n - list.getFirstVisiblePosition());
        }
        List<View> shown = new ArrayList<>();
        for (int i = 0; container instanceof ViewGroup && i < ((ViewGroup) container).getChildCount(); i++) {
            if (((ViewGroup) container).getChildAt(i).isShown()) {
                shown.add(((ViewGroup) container).getChildAt(i));
            }
        }
        shown.sort(Comparator.comparingDouble((View view) -> Math.round(centre(view, "")[1] - view.getHeight() / 2f))
                .thenComparingDouble(view -> centre(view, "")[0]));
        return n < shown.size() ? shown.get(n) : null;
    }

    /** The middle of the view (of its descendant with the handle id, where given) in its window, where it is drawn (turned, moved). */
    private float[] centre(View view, String handle) {
        View grabbed = view == null || handle.isEmpty() ? view : view.findViewById(app.getResources().getIdentifier(handle, "id", app.getPackageName()));
        if (grabbed == null) {
            throw new IllegalArgumentException("No item" + (handle.isEmpty() ? "" : " with " + handle) + " to drag there");
        }
        View parent = (View) grabbed.getParent();
        int[] at = new int[2];
        parent.getLocationInWindow(at);
        float[] middle = {grabbed.getWidth() / 2f, grabbed.getHeight() / 2f};
        grabbed.getMatrix().mapPoints(middle); // turned or moved from its place, to the pixel's fraction
        return new float[]{at[0] - parent.getScrollX() + grabbed.getLeft() + middle[0], at[1] - parent.getScrollY() + grabbed.getTop() + middle[1]};
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the app work for that many milliseconds of the wall clock (its loopers' clock moving with it). */
    private void working(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
            sleep(5);
        }
    }

    /** hold:<id>=<seconds>: the finger stays on the view that long (a hold-to-record button), the app working meanwhile. */
    private void hold(String target, String seconds) {
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("No view " + target + " on the screen");
        } else if (!view.isEnabled()) {
            out.println("  (" + target + " is disabled: not held)");
            return;
        }
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        working((long) (Double.parseDouble(seconds.isEmpty() ? "1" : seconds) * 1000));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** row:<listId>#<n>: the n-th row (from 1) of a RecyclerView or ListView, scrolled to and laid out. */
    private void row(String listId, String n) {
        View list = find(listId);
        int position = (n.isEmpty() ? 1 : Integer.parseInt(n)) - 1;
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            layOut(recycler);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException(listId + " has no row " + (position + 1));
            }
            press(holder.itemView);
        } else if (list instanceof AbsListView) {
            AbsListView rows = (AbsListView) list;
            rows.setSelection(position);
            layOut(rows);
            rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, rows.getItemIdAtPosition(position));
        } else {
            throw new IllegalArgumentException("No list " + listId + " on the screen");
        }
    }

    /** Lays the view out at its size (the window's, when it has none yet), as a frame would. */
    private void layOut(View view) {
        View root = view.getRootView();
        int width = view.getWidth() > 0 ? view.getWidth() : root.getWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : root.getHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    /** scroll:<id>=<n>: a pager to page n, a list to position n (both from 0). */
    private void scroll(String id, int n) {
        View view = find(id);
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(n);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(n);
        } else {
            throw new IllegalArgumentException("No pager or list " + id + " on the screen");
        }
    }

    /** menu:<id>: the item of the open popup menu, else of the screen's options menu. */
    private void menu(String id) {
        int item = app.getResources().getIdentifier(id, "id", app.getPackageName());
        item = item != 0 ? item : app.getResources().getIdentifier(id, "id", "android");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing() && popup.getMenu().findItem(item) != null) {
            MenuItem chosen = popup.getMenu().findItem(item);
            popup.dismiss();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        } else if (!shadowOf(top()).clickMenuItem(item)) {
            out.println("  (the menu item " + id + " was not taken)");
        }
    }

    private void type(String target, String text) {
        View view = find(target);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (page() != null && page().html.contains("name=\"" + target + "\"")) {
            page().fields.put(target, text);
        } else {
            throw new IllegalArgumentException("No text field " + target + " on the screen");
        }
    }

    private void back() {
        Dialog dialog = dialog();
        if (outside != null) {
            result("canceled");
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** key:<name>: a key event (key:BACK), for screens that take keys rather than onBackPressed. */
    private void key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        Dialog dialog = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            if (dialog != null) {
                dialog.dispatchKeyEvent(new KeyEvent(action, code));
            } else {
                top().dispatchKeyEvent(new KeyEvent(action, code));
            }
        }
    }

    // ---- web views: the browser engine's part

    private Page page() {
        return web == null ? null : pages.get(web);
    }

    /** A page the app loads into a web view is fetched (file: and http: addresses); its client hears it started, then finished. */
    private void load(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        Page shown = pages.get(view);
        web = view;
        if (url == null || shown != null && url.equals(shown.loaded)) {
            return;
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        try {
            pages.put(view, new Page(url, url, fetch(new URL(url), null)));
        } catch (IOException e) {
            out.println("  [web page] " + url + " failed: " + e);
            pages.put(view, new Page(url, url, ""));
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    /** link:<n>: the n-th link (from 1) of the shown page is followed: the app's web view client may take it. */
    private void link(int n) {
        Matcher link = LINK.matcher(page().html);
        for (int i = 0; i < n; i++) {
            if (!link.find()) {
                throw new IllegalArgumentException("The page has no link " + n);
            }
        }
        Matcher call = ONCLICK.matcher(link.group());
        if (call.find()) {
            callInterface(call.group(1), call.group(2));
            return;
        }
        try {
            follow(URI.create(page().url).resolve(link.group(1).replace("&amp;", "&")).toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A control's onclick="name.method()": the method of the JavaScript interface the app added under that name
     * runs on the page's thread, as a web view runs it (only methods marked @JavascriptInterface are reachable).
     */
    private void callInterface(String name, String method) {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method called = null;
        for (Method each : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            if (each.getName().equals(method) && each.getParameterCount() == 0 && each.isAnnotationPresent(JavascriptInterface.class)) {
                called = each;
            }
        }
        if (called == null) {
            out.println("  (the page finds no " + name + "." + method + "())");
            return;
        }
        Method bridgeMethod = called;
        bridgeMethod.setAccessible(true);
        offMain("JavaBridge", () -> {
            try {
                bridgeMethod.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Posts the page's form as a browser would and follows the page's refresh link. */
    private void submit() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : page().fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        Matcher form = FORM.matcher(page().html);
        try {
            URL action = new URL(new URL(page().url), form.find() ? form.group(1) : "");
            String html = fetch(action, body.toString());
            Matcher refresh = REFRESH.matcher(html);
            if (refresh.find()) {
                follow(refresh.group(1));
            } else {
                pages.put(web, new Page(page().loaded, action.toString(), html));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The browser goes to a link: the app's client may take it; http pages are fetched. */
    private void follow(String url) throws IOException {
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client != null && client.shouldOverrideUrlLoading(web, url)) {
            pages.remove(web);
        } else if (url.startsWith("http")) {
            pages.put(web, new Page(page() == null ? url : page().loaded, url, fetch(new URL(url), null)));
        }
    }

    private static String fetch(URL url, String form) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        // The cookies the app set for the address (CookieManager), as the web view's engine sends them.
        String cookies = url.getProtocol().startsWith("http") ? CookieManager.getInstance().getCookie(url.toString()) : null;
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        if (form != null) {
            ((HttpURLConnection) connection).setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        boolean failed = connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400;
        try (InputStream in = failed ? ((HttpURLConnection) connection).getErrorStream() : connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    // ---- printing

    private String idOf(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Draws the top activity and prints it with its visible texts (id: text), then what shows over it: a dialog, a
     * popup window or menu, a permission dialog, a screen outside the app, new toasts and notifications, a web page.
     */
    void print() {
        Activity activity = top();
        out.println("[screen] " + (activity == null ? "(none: the app has no activity)" : activity.getClass().getName()));
        web = null;
        if (activity != null) {
            draw(activity.getWindow().getDecorView());
            printTexts(activity.getWindow().getDecorView());
            printOver();
        }
        printNews();
        if (page() != null) {
            out.println("  [web page] " + page().url);
            printPage(page().html);
        }
    }

    /** The screen draws what it shows, as a phone's does: what loads only once drawn (Ion's pictures) starts then. */
    private static void draw(View screen) {
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(frame));
            frame.recycle();
        }
    }

    private void printOver() {
        Dialog dialog = dialog();
        if (dialog != null) {
            out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            out.println("  [popup]");
            printTexts(popup.getContentView());
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            printMenu(menu.getMenu());
        }
        if (pendingPermissions() != null) {
            out.println("  [permission dialog] " + String.join(", ", pendingPermissions().requestedPermissions));
        }
        if (outside != null) {
            out.println("  [outside the app, waiting for result:] " + outside);
        }
    }

    private void printMenu(Menu menu) {
        out.println("  [popup menu]");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                out.println("    " + (item.getItemId() == 0 ? "-" : app.getResources().getResourceEntryName(item.getItemId())) + ": " + item.getTitle());
            }
        }
    }

    private void printNews() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (shown.size() > toasts) {
            toasts = shown.size();
            out.println("  [toast] " + toastText(shown.get(shown.size() - 1)));
        }
        StringBuilder posted = new StringBuilder();
        StatusBarNotification[] active = shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications();
        for (int i = 0; i < active.length; i++) {
            Bundle extras = active[i].getNotification().extras;
            posted.append("  [notification ").append(i + 1).append("] ").append(extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(": ").append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (!posted.toString().equals(notifications)) {
            notifications = posted.toString();
            out.print(notifications);
        }
    }

    /** A toast's text, or its custom view's (toast_text, else its first text view). */
    private String toastText(Toast toast) {
        String text = ShadowToast.getTextOfLatestToast();
        View view = toast.getView();
        if (text != null || view == null) {
            return text;
        }
        TextView shown = view.findViewById(com.ef.core.basecomponent.R.id.toast_text);
        shown = shown != null ? shown : firstText(view);
        return shown == null ? null : shown.getText().toString();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        createSurface(view);
        if (view instanceof WebView) {
            load((WebView) view);
        }
        String id = idOf(view);
        String state = (view.isEnabled() ? "" : " [disabled]")
                + (view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? " [on]" : " [off]" : "");
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty() || (text instanceof EditText && id != null) || !state.isEmpty()) {
                String kind = text instanceof EditText ? " [field]" : text.hasOnClickListeners() || text instanceof CompoundButton && text.isClickable() ? " [button]" : "";
                out.println("  " + (id == null ? "-" : id) + kind + state + ": " + shown.replace('\n', ' '));
            }
        } else if ((view.hasOnClickListeners() || !state.isEmpty()) && id != null) {
            out.println("  " + id + (view.hasOnClickListeners() ? " [button]" : "") + state);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void printPage(String html) {
        Matcher text = TEXT.matcher(html);
        while (text.find()) {
            out.println("    - : " + text.group(1));
        }
        Matcher input = INPUT.matcher(html);
        while (input.find()) {
            out.println("    " + input.group(1) + " [field]: " + page().fields.getOrDefault(input.group(1), ""));
        }
        Matcher button = BUTTON.matcher(html);
        while (button.find()) {
            out.println("    " + button.group(1) + " [button]: " + button.group(2));
        }
        Matcher link = LINK.matcher(html);
        for (int i = 1; link.find(); i++) {
            out.println("    link " + i + ": " + link.group(2) + " (" + link.group(1) + ")");
        }
    }
}
