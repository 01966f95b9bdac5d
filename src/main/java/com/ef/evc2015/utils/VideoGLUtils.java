package com.ef.evc2015.utils;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Whether the device can show video group lessons, judged by its WebView; the WebView's user agent
 * is read once and kept.
 */
public class VideoGLUtils {
    /** The classroom page needs hardware rendering, which WebViews below Chrome 51 lack. */
    private static final int MIN_CHROME_VERSION = 51;

    private static String userAgent;

    public static synchronized String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context.getApplicationContext());
        }
        return userAgent;
    }

    public static boolean isSupportVideoGL(Context context) {
        Integer version = UtilsKt.parseWebViewVersion(getUserAgent(context));
        return version != null && version >= MIN_CHROME_VERSION;
    }
}
