/*
 * Opens the booking history list from a URL scheme link and preselects a tab and filter from the
 * class provider in the launching intent. The base creation runs first. The intent extras are then
 * read again and stored in the inherited fields. Each known provider picks the historical tab at
 * position 1 and a matching filter. Any other provider leaves those fields as they were.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ef.efec.myec.ui.viewmodel.FilterCategory;
import com.ef.efec.myec.utils.LogCat;

public class URLSchemeBookingHistoryListActivity extends BookingHistoryListActivity {

    private static final String TAG = URLSchemeBookingHistoryListActivity.class.getSimpleName();
    private String provider = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "-- ON CREATE --");
        // This runs after the base onCreate returns, so the values it stores are the ones in place
        // once creation ends.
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
            // Comparing with the literal first means a null or unknown provider falls through both
            // branches. Example: "Online" gives the Online filter, and "EcPlatform" gives the
            // Offline filter.
            if ("Online".equals(provider)) {
                mHistoricalClassTabClicked = true;
                currentFilter = FilterCategory.Online;
                selectedPosition = 1;
            } else if ("EcPlatform".equals(provider)) {
                mHistoricalClassTabClicked = true;
                currentFilter = FilterCategory.Offline;
                selectedPosition = 1;
            }
        }
    }

}
