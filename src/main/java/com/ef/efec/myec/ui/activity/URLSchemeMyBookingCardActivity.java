/*
 * Opens the booking history list from a URL scheme link with the first tab, position 0, selected.
 * The class filter is chosen from the provider passed by the scheme dispatcher. It reads the same
 * three extras that the dispatcher's openMyBookingCard writes. Unlike the history variant, it does
 * not set the historical tab flag.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ef.efec.myec.ui.viewmodel.FilterCategory;
import com.ef.efec.myec.utils.LogCat;

/**
 * Booking Card activity launched via URL Scheme
 *
 */

public class URLSchemeMyBookingCardActivity extends BookingHistoryListActivity {

    private static final String TAG = URLSchemeMyBookingCardActivity.class.getSimpleName();
    private String provider = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "-- ON CREATE --");
        // Runs after the base creation, so the values read here are the ones stored once onCreate
        // returns.
        parseIntentData();
    }

    @Override
    protected void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsTriggeredByUrlScheme = intent.getBooleanExtra("intent_extra_param_triggered_by_url_scheme", false);
            mUrlSchemeAction = intent.getStringExtra("intent_extra_param_url_scheme_action");
            provider = intent.getStringExtra("intent_extra_param_provider");
            LogCat.e(TAG + "_parseIntentData", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
            LogCat.e(TAG + "_parseIntentData", "mUrlSchemeAction = " + mUrlSchemeAction);
            LogCat.e(TAG + "_parseIntentData", "mProvider = " + provider);
            // A null or unrecognised provider matches neither literal and leaves the inherited
            // filter and position unchanged. "Online" maps to Online, and "EcPlatform" maps to
            // Offline.
            if ("Online".equals(provider)) {
                currentFilter = FilterCategory.Online;
                selectedPosition = 0;
            } else if ("EcPlatform".equals(provider)) {
                currentFilter = FilterCategory.Offline;
                selectedPosition = 0;
            }
        }
    }

}
