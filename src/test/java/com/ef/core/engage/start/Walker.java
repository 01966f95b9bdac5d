package com.ef.core.engage.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkManagerImpl;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Walks the app as a user would under Robolectric, which has no system around the app: this class starts
 * the activities the app asks for (resolving actions through the manifest), finishes them, hands results
 * back, and stands in for the browser engine of the app's web views (a page's form fields and buttons
 * become steps). Steps: {@code click:<id>}, {@code type:<id>=<text>}, {@code back}, {@code wait[:<seconds>]}.
 */
final class Walker {

    /** The port the app's host settings (res/values/strings_hosts.xml) name. */
    static final int PORT = 18080;
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"([^\"]+)\"[^>]*>");
    private static final Pattern BUTTON = Pattern.compile("<button[^>]*name=\"([^\"]+)\"[^>]*>([^<]*)</button>");
    private static final Pattern TEXT = Pattern.compile("<(?:h1|p)>([^<]+)</(?:h1|p)>");
    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]+)\"");
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"");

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

    /** The page a web view shows: its address, text and the form fields typed so far. */
    private static final class Page {
        final WebView view;
        final String url;
        final String html;
        final Map<String, String> fields = new LinkedHashMap<>();

        Page(WebView view, String url, String html) {
            this.view = view;
            this.url = url;
            this.html = html;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final PrintStream out;
    private Page page;
    private int toasts;

    Walker(PrintStream out) {
        this.out = out;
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
        switch (parts[0]) {
            case "click":
                click(argument);
                break;
            case "type": {
                int eq = argument.indexOf('=');
                type(argument.substring(0, eq), argument.substring(eq + 1));
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                return waitForScreen(argument.isEmpty() ? 10 : Long.parseLong(argument));
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
        settle(1500);
        print();
        return top();
    }

    /** Lets the app work until another screen is on top (or the time is up), then prints it. */
    Activity waitForScreen(long seconds) {
        Activity before = top();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && top() == before) {
            tick();
        }
        settle(500);
        print();
        return top();
    }

    private void settle(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() - quietSince < quietMillis && System.currentTimeMillis() < end) {
            if (tick()) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Runs the main looper a little (the app's clock moves with the wall clock); true if screens changed. */
    private boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = nextStarted()) != null) {
            start(started.intent, started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
            Screen screen = stack.get(stack.size() - 1);
            screen.controller.restart().resume();
            screen.resumed = true;
            changed = true;
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return changed;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        if (stack.isEmpty()) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            return intent == null ? null : new ShadowActivity.IntentForResult(intent, -1);
        }
        return shadowOf(top()).getNextStartedActivityForResult();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                out.println("  (no activity handles " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.get(stack.size() - 1).activity.finish();
                finish(stack.size() - 1);
            }
        }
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
        page = null;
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
        page = null;
    }

    private View find(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = find(dialog.getWindow().getDecorView(), id);
            if (view != null) {
                return view;
            }
        }
        return top() == null ? null : find(top().getWindow().getDecorView(), id);
    }

    private View find(View view, String id) {
        if (view.isShown() && id.equals(idOf(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String id) {
        View view = find(id);
        if (view != null) {
            view.performClick();
        } else if (page != null && page.html.contains("name=\"" + id + "\"")) {
            submit();
        } else {
            throw new IllegalArgumentException("No view " + id + " on the screen");
        }
    }

    private void type(String id, String text) {
        View view = find(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (page != null && page.html.contains("name=\"" + id + "\"")) {
            page.fields.put(id, text);
        } else {
            throw new IllegalArgumentException("No text field " + id + " on the screen");
        }
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** Posts the page's form as a browser would and follows the page's refresh link. */
    private void submit() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : page.fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        Matcher form = FORM.matcher(page.html);
        try {
            URL action = new URL(new URL(page.url), form.find() ? form.group(1) : "");
            String html = fetch(action, body.toString());
            Matcher refresh = REFRESH.matcher(html);
            if (refresh.find()) {
                open(page.view, refresh.group(1));
            } else {
                page = new Page(page.view, action.toString(), html);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a link in the web view: the app's client may take it; http pages are fetched. */
    private void open(WebView view, String url) throws IOException {
        if (shadowOf(view).getWebViewClient() != null && shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            page = null;
        } else if (url.startsWith("http")) {
            page = new Page(view, url, fetch(new URL(url), null));
        }
    }

    private static String fetch(URL url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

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

    /** Prints the top activity with its visible texts (id: text), a showing dialog, new toasts, a web page. */
    void print() {
        Activity activity = top();
        out.println("[screen] " + (activity == null ? "(none: the app has no activity)" : activity.getClass().getName()));
        if (activity == null) {
            return;
        }
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (shown.size() > toasts) {
            toasts = shown.size();
            out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        if (page != null) {
            out.println("  [web page] " + page.url);
            printPage(page.html);
        }
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView && page == null && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            try {
                open((WebView) view, shadowOf((WebView) view).getLastLoadedUrl());
            } catch (IOException e) {
                out.println("  [web page] " + shadowOf((WebView) view).getLastLoadedUrl() + " failed: " + e);
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            String id = idOf(view);
            if (!shown.isEmpty() || (text instanceof EditText && id != null)) {
                String kind = text instanceof EditText ? " [field]" : text instanceof Button || text.hasOnClickListeners() ? " [button]" : "";
                out.println("  " + (id == null ? "-" : id) + kind + ": " + shown.replace('\n', ' '));
            }
        } else if (view.hasOnClickListeners() && idOf(view) != null) {
            out.println("  " + idOf(view) + " [button]");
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
            out.println("    " + input.group(1) + " [field]: " + page.fields.getOrDefault(input.group(1), ""));
        }
        Matcher button = BUTTON.matcher(html);
        while (button.find()) {
            out.println("    " + button.group(1) + " [button]: " + button.group(2));
        }
    }
}
