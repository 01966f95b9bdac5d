/*
 * Booking history list that can be opened from a URL scheme. It reads the scheme flag, action and
 * provider from intent extras into inherited fields, and on resume picks the online or platform
 * state before calling reLoadDetail. Only the "showPastClass" action with a non-empty provider
 * leads to the reload.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.efec.myec.utils.LogCat;

/**
 * Booking history list panel which is opened by url scheme
 */

public class URLSchemeBookingHistoryListActivity extends BookingHistoryListActivity {
    private static final String TAG = URLSchemeBookingHistoryListActivity.class.getSimpleName();

    private String provider = "";

    private void parseIntentExtras() {

        Intent intent = getIntent();

        if (intent != null) {

            mIsTriggeredByUrlScheme = intent.getBooleanExtra("intent_extra_param_triggered_by_url_scheme", false);
            mUrlSchemeAction = intent.getStringExtra("intent_extra_param_url_scheme_action");
            provider = intent.getStringExtra("intent_extra_param_provider");

            LogCat.e(TAG + "_parseIntentData", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
            LogCat.e(TAG + "_parseIntentData", "mUrlSchemeAction = " + mUrlSchemeAction);
            LogCat.e(TAG + "_parseIntentData", "mProvider = " + provider);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "-- ON CREATE --");
        // Runs after super.onCreate, so the base class's onCreate sees the inherited fields before
        // these extras are read.
        parseIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG + "_onResume", "-- ON RESUME --");
        LogCat.e(TAG + "_onResume", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
        LogCat.e(TAG + "_onResume", "mProvider = " + provider);

        // Check is opened by url scheme
        if (!mIsTriggeredByUrlScheme || !"showPastClass".equals(mUrlSchemeAction)) {
            return;
        }

        // Check provider
        if (TextUtils.isEmpty(provider)) {
            return;
        }

        // Update mClassOnlineIsClicked state
        if ("Online".equals(provider)) {
            mClassOnlineIsClicked = true;
        } else if ("EcPlatform".equals(provider)) {
            mClassOnlineIsClicked = false;
        }

        // Switch provider tab
        reLoadDetail();
    }
}
