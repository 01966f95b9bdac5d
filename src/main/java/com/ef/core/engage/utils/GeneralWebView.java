/*
 * Handles WebView SSL errors by cancelling the pending request on the activity's UI thread. No
 * alert is shown, and the error details are not read.
 */
package com.ef.core.engage.utils;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.ef.core.basecomponent.utils.IGeneralWebView;

import org.jetbrains.annotations.Nullable;

public class GeneralWebView implements IGeneralWebView {

    @Override
    public void showSSLErrorAlert(@Nullable final Activity activity,
                                  @Nullable final SslErrorHandler handler,
                                  @Nullable SslError sslError) {
        // The cancel is posted through runOnUiThread, so it runs on the main thread whatever
        // thread reported the error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always cancel the request when an SSL error happens
                handler.cancel();
            }
        });
    }
}
