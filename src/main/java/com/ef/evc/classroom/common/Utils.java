package com.ef.evc.classroom.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.ef.evc.classroom.AppBuildConfig;
import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.demo.EvcDemoState;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.main.customize.CustomizeInfo;
import com.ef.evc.classroom.preference.AppPreference;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The Utils class which contains some common functionalites to share.
 */
public class Utils {
    public static final String TAG = "Utils";

    private static final String UNKNOWN = "unknown";
    private static final String HARMONY_OS = "harmony";

    /**
     * Launch a demo classroom activity with the specified URL, request code and force update flag.
     *
     * @param activity     The activity from which the classroom activity is launched.
     * @param url          The URL of the classroom demo page.
     * @param requestCode  The request code to identify the result.
     * @param forceUpdate  A flag indicating whether the web container should be updated.
     */
    public static void launchClassroomDemo(Activity activity, String url, int requestCode, boolean forceUpdate) {
        // Only the demo path rejects a null or empty url. loadMainClassroomActivity passes the url
        // through unchecked.
        if (url == null || url.isEmpty()) {
            throw new RuntimeException("Demo page url is required");
        }

        startClassroomActivity(activity, url, forceUpdate, requestCode);
    }

    /**
     * Load the main classroom activity with the specified URL, request code and force update flag.
     *
     * @param activity     The activity from which the classroom activity is launched.
     * @param url          The URL of the classroom page.
     * @param forceUpdate  A flag indicating whether the web container should be updated.
     * @param requestCode  The request code to identify the result.
     */
    public static void loadMainClassroomActivity(Activity activity, String url, boolean forceUpdate, int requestCode) {
        startClassroomActivity(activity, url, forceUpdate, requestCode);
    }

    /**
     * Start the classroom activity with the specified URL, request code and force update flag.
     *
     * @param activity     The activity from which the classroom activity is launched.
     * @param url          The URL of the classroom page.
     * @param forceUpdate  A flag indicating whether the web container should be updated.
     * @param requestCode  The request code to identify the result.
     */
    private static void startClassroomActivity(Activity activity, String url, boolean forceUpdate, int requestCode) {
        Intent intent = new Intent(activity, ClassroomMainActivity.class);
        // These extra keys must match the names the launched activity reads.
        intent.putExtra("url", url);
        intent.putExtra("force_update_webcontainer", forceUpdate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unbind drawables from a view and its children.
     *
     * @param view The view from which to unbind the drawables.
     */
    public static void unBindDrawables(View view) {
        if (view == null) {
            return;
        }

        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference back to the view.
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws. Children are unbound first,
        // because removeAllViews empties getChildAt.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unBindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Set a view to full-screen mode.
     *
     * @param mDecorView The view to set to full-screen mode.
     */
    public static void setFullScreen(View mDecorView) {
        if (mDecorView == null) {
            return;
        }

        // With sticky immersive mode, a swipe shows the bars briefly and they hide again without
        // resetting these flags.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mDecorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Convert a dp value to a pixel value.
     *
     * @param context The application context.
     * @param dp      The dp value to convert.
     * @return The pixel value.
     */
    public static int dpToPixels(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for positive inputs. For example,
        // 3 dp at density 1.5 gives 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Convert a relative URL path to an absolute URL path.
     *
     * @param baseUrlPath The base URL path.
     * @param urlPath The relative URL path.
     * @return The absolute URL path.
     */
    public static String combineAbsolutePath(String baseUrlPath, String urlPath) {
        // An empty base returns urlPath unchanged, even if it is relative. urlPath is not checked
        // for a scheme, so callers in this class test isAbsoluteUrlPath first.
        if (TextUtils.isEmpty(baseUrlPath)) {
            return urlPath;
        }

        if (TextUtils.isEmpty(urlPath)) {
            return baseUrlPath;
        }

        if (!isAbsoluteUrlPath(baseUrlPath)) {
            baseUrlPath = "https://" + baseUrlPath;
        }
        
        // Make sure the base URL ends with a slash.
        if (!baseUrlPath.endsWith("/")) {
            baseUrlPath += "/";
        }

        // Only one leading slash is removed.
        if (urlPath.startsWith("/")) {
            urlPath = urlPath.substring(1);
        }

        return baseUrlPath + urlPath;
    }

    /**
     * Check whether a URL is an absolute URL or not.
     *
     * @param urlPath The URL to check.
     * @return True if the URL is an absolute URL, false otherwise.
     */
    public static boolean isAbsoluteUrlPath(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return false;
        }
        urlPath = urlPath.toLowerCase();
        if (urlPath.startsWith("http://") || urlPath.startsWith("https://")) {
            return true;
        }
        return false;
    }

    /**
     * Delete all files and folders recursively in a directory.
     *
     * @param fileOrDirectory The file or directory to delete.
     * @return True if the file or directory was successfully deleted, false otherwise.
     */
    public static boolean deleteFilesRecursively(File fileOrDirectory) {
        // A missing path yields false.
        if (!fileOrDirectory.exists()) {
            return false;
        }

        boolean success = true;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                // After the first failure, the remaining children are not attempted. The directory
                // itself is deleted only if every child was removed, since File.delete fails on a
                // non-empty directory.
                if (!success || !deleteFilesRecursively(child)) {
                    success = false;
                }
            }
        }

        return success && fileOrDirectory.delete();
    }

    /**
     * Try to set maintain a default full screen mode
     */
    public static void trySetFullscreenMode(@NonNull Activity activity) {
        try {
            // requestWindowFeature throws once content has been set, so this must run before
            // setContentView. Failures are logged, not rethrown.
            if (isFullScreenModeEnable(activity)) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            Logger.e(TAG, "trySetFullscreenMode failed: " + e.getMessage());
        }
    }

    /**
     * The fullscreen mode doesn't need to enable the status bar and navigation bar.
     *
     * @param activity the Activity
     *
     * @return Return whether enable fullscreen mode
     */
    public static boolean isFullScreenModeEnable(@NonNull Activity activity) {
        // Fullscreen stays off unless a customize handler exists and its "default" info is
        // enabled.
        if (ClassroomContext.getClassroomCustomizeHandler() == null) {
            return false;
        }

        CustomizeInfo customizeInfo = ClassroomContext.getClassroomCustomizeHandler()
                .getCustomizeInfo(activity, "default");

        if (customizeInfo != null && customizeInfo.enabled) {
            return customizeInfo.enableFullscreenMode;
        }

        return false;
    }

    /**
     * Return current app name with version.
     */
    public static String appNameWithVersion() {
        final AppBuildConfig mAppBuildConfig = ClassroomContext.getAppBuildConfig();
        if (mAppBuildConfig == null) {
            return UNKNOWN;
        }
        // Example result: "<id> 1.2.3 (45) / <container version> / <store>".
        final String APP_VERSION = mAppBuildConfig.VERSION_NAME + " (" + mAppBuildConfig.VERSION_CODE + ")";
        final String containerVersion = AppPreference.getInstance().getWebContainerVersion().getVersion();
        return mAppBuildConfig.APP_IDENTIFIER +
                " " + APP_VERSION +
                " / " + containerVersion +
                " / " + mAppBuildConfig.TARGET_APPSTORE;
    }

    /**
     * Returns app version name or "unknown" if it can't be determined.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return UNKNOWN;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return UNKNOWN;
    }

    /**
     * Check whether the current OS is HarmonyOS
     */
    public static boolean isHarmonyOS() {
        try {
            // This uses reflection on a vendor class. If the class is absent or anything else
            // fails, the result is false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return HARMONY_OS.equals(osBrand);
        } catch (Exception e) {
            return false;
        }
    }

    public static String fixBaseUrl(String baseUrl){
        //under this condition , It should be a url path which contain the file's name like :
        //https://xxx/yyy/zzz.txt
        if(baseUrl.endsWith("/")){
            return baseUrl;
        }else if(baseUrl.contains("?")){
            int endPos = baseUrl.lastIndexOf("/") + 1;
            return baseUrl.substring(0,endPos);
        } else if(!baseUrl.endsWith("/")){
            return baseUrl + "/";
        }

        return baseUrl;
    }

    /**
     * @param javaUserAgent java's user agent
     * @return For HarmonyOS, the segment where it says "Android" is replaced with "harmony" and the HarmonyOS version.
     * Otherwise, the given user agent is returned.
     */
    public static String buildUserAgent(String javaUserAgent){
        String targetUserAgent = javaUserAgent;
        int uaHeadIndex;
        String newHeadSegment;
        // The HarmonyOS check runs first, so indexOf is only reached on HarmonyOS. Only the first
        // "Android" up to the next ";" is replaced, so "(Linux; U; Android 10; M)" becomes
        // "(Linux; U; harmony <v>; M)". With no ";" after it, the agent is unchanged.
        if (isHarmonyOS() && (uaHeadIndex = javaUserAgent.indexOf("Android")) >= 0) {
            final int uaTailIndex = javaUserAgent.indexOf(";", uaHeadIndex);
            if (uaTailIndex > uaHeadIndex) {
                newHeadSegment = new StringBuilder().append(javaUserAgent.substring(0, uaHeadIndex)).append(HARMONY_OS).append(" ").append(getHarmonyVersion()).toString();
                targetUserAgent = newHeadSegment + javaUserAgent.substring(uaTailIndex);
            }
        }

        return targetUserAgent;
    }

    /**
     * Get the harmonyOS's version
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    public static String getProp(String key, String def) {
        try {
            // SystemProperties is reached by reflection. Any Throwable, a missing key or an empty
            // value returns def.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String result = (String) get.invoke(c, key);
            if (TextUtils.isEmpty(result)) {
                return def;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return def;
    }

    /**
     * Get the model name of current device
     */
    public static String getModelName() {
        final boolean tabletDevice = DeviceSupport.isTabletDevice(ClassroomContext.getApplicationContext());
        // Example: "<model>/Android 12/Tablet/<brand>/<cpu>".
        return Build.MODEL + "/Android " + Build.VERSION.RELEASE + "/" + (tabletDevice ? "Tablet" : "Phone") + "/" + Build.BRAND + "/" + DeviceSupport.getCPUInfo();
    }

    /**
     * The url from server couldn't be fixed with full absolute url path.
     * It may be consist by the folder's path, so should append the directory domain to it
     */
    public static String getWebResourceVersionUrl(String absoluteClientVersionUrl) {
        // Sources are tried in order: demo settings, then the bootstrap client version URL, then
        // webResourceVersionUrl. The argument only feeds getEvcDomain in the second branch, and
        // the other branches overwrite it.
        if (EvcDemoState.current().isDemoModeEnabled) {
            absoluteClientVersionUrl = EvcDemoState.current().CurrentEvcDemoSettings.getAbsoluteClientVersionUrl();
        } else if (!TextUtils.isEmpty(ClassroomContext.getUserBootstrapInfo().getClientVersionUrl)) {
            String clientVersionUrl = ClassroomContext.getUserBootstrapInfo().getClientVersionUrl;
            if (Utils.isAbsoluteUrlPath(clientVersionUrl)) {
                // An absolute client URL is returned as is. A relative one is resolved against the
                // getEvcDomain result and skips the CDN step below.
                return clientVersionUrl;
            } else {
                final String evcDomain = ClassroomContext.getUserBootstrapInfo().getEvcDomain(absoluteClientVersionUrl);
                return Utils.combineAbsolutePath(evcDomain, clientVersionUrl);
            }
        } else {
            absoluteClientVersionUrl = ClassroomContext.getUserBootstrapInfo().webResourceVersionUrl;
        }

        // Relative results from the demo and webResourceVersionUrl branches are resolved against
        // the resource CDN domain.
        if (isAbsoluteUrlPath(absoluteClientVersionUrl)) {
            return absoluteClientVersionUrl;
        } else {
            String appResourceCdnDomain = ClassroomContext.getUserBootstrapInfo().getResourceCdnDomain();
            return Utils.combineAbsolutePath(appResourceCdnDomain, absoluteClientVersionUrl);
        }
    }
}
