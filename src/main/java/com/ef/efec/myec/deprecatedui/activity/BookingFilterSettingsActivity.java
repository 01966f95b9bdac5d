/*
 * General class-level filter settings, with behaviour coming from the inherited class. This
 * variant requires a non-empty center selection and pre-selects the home center. When launched
 * with the set-top-category action, it applies the category from the extras, turns on showing only
 * available classes, saves, returns RESULT_OK and closes without waiting for the user.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ef.efec.myec.deprecatedui.base.MyBaseFilterSettingsActivity;
import com.ef.efec.myec.utils.LogCat;

/**
 * Class level filter settings.
 */

public class BookingFilterSettingsActivity extends MyBaseFilterSettingsActivity {

    private static final String TAG = BookingFilterSettingsActivity.class.getSimpleName();

    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            LogCat.e(TAG + "_parseIntentData", "action = " + action);
            if ("intent_action_set_top_category".equals(action)) {
                String topCategory =
                        intent.getStringExtra("intent_extra_param_filter_top_category");
                // Runs from onCreate after super.onCreate, so the inherited filter state exists
                // before applyTopCategory saves it.
                applyTopCategory(topCategory);
            }
        }
    }

    /**
     * The category and the only-available setting must be set before saveUserFilterData so that
     * the saved state includes them.
     */
    private void applyTopCategory(String topCategory) {
        // store top category
        setTopCategory(topCategory);
        // Only show available classes
        setOnlyShowAvailableClasses(true);
        // Save user settings
        saveUserFilterData();
        // Return back to apply.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogCat.e(TAG + "_onCreate", "ON CREATE");

        // Parse intent data
        parseIntentData();
    }

    @Override protected boolean shouldCheckCentersNotEmpty() {
        return true;
    }

    @Override protected boolean shouldSelectHomeCenterByDefault() {
        return true;
    }
}
