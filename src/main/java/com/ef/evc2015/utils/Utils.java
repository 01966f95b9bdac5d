package com.ef.evc2015.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.model.InvalidReason;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the classroom module: blurbs, logout, urls, device and app info, files.
 */
public class Utils {
    public static final String TAG = "EVC";

    /** Date-times of the etown APIs, in UTC. */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static String getBlurbString(BlurbEnum blurb) {
        return BlurbService.getInstance().getString(blurb);
    }

    /**
     * Ends the session (the host app hears it as an expired token and shows its login), then closes
     * the activity when asked.
     */
    public static void logoutAndGoLogin(Activity activity, boolean finishActivity) {
        doLogoutAndGoLogin(activity);
        if (finishActivity && activity != null) {
            activity.finish();
        }
    }

    public static void doLogoutAndGoLogin(Context context) {
        Logger.w(TAG, "token is invalid, logging out");
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.TOKEN_EXPIRED);
    }

    /**
     * The base url (scheme, host, port and a trailing slash) that Retrofit needs for a full url.
     */
    public static String fixBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getEncodedAuthority() == null) {
            return url.endsWith("/") ? url : url + "/";
        }
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }

    /**
     * Same scheme, host, port and path; the query counts only when ignoreQuery is false.
     */
    public static boolean isSameUrl(String first, String second, boolean ignoreQuery) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return equals(a.getScheme(), b.getScheme()) && equals(a.getEncodedAuthority(), b.getEncodedAuthority())
                && equals(a.getPath(), b.getPath()) && (ignoreQuery || equals(a.getQuery(), b.getQuery()));
    }

    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int dpToPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getModelName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** For example "EF English Live 2.1.36". */
    public static String appNameWithVersion() {
        Context context = EFApplication.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()) + " "
                + getApplicationVersionName(context);
    }

    public static int getApplicationVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getApplicationVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Parses an API date-time such as "2026-12-16T09:30:00" (UTC); null when it cannot.
     */
    public static Date parseDate(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateTime == null ? null : format.parse(dateTime);
        } catch (ParseException e) {
            Logger.e(TAG, "cannot parse date " + dateTime);
            return null;
        }
    }

    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** Deletes the directory (or file) and all it holds. */
    public static void delDirectory(String path) throws IOException {
        File file = new File(path);
        if (file.exists() && !UtilsKt.deleteRecursively(file)) {
            throw new IOException("cannot delete " + path);
        }
    }
}
