/*
 * General booking filter screen that requires a non-empty center choice and preselects the home
 * center. When launched with the "intent_action_set_top_category" action, it applies the category
 * from the intent extra without user input, saves the filter, returns RESULT_OK and closes.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ef.efec.myec.ui.base.MyBaseFilterSettingsActivity;
import com.ef.efec.myec.utils.LogCat;

public class BookingFilterSettingsActivity extends MyBaseFilterSettingsActivity {
    private static final String TAG = BookingFilterSettingsActivity.class.getSimpleName();

    @Override
    protected boolean shouldCheckCentersNotEmpty() {
        return true;
    }

    @Override
    protected boolean shouldSelectHomeCenterByDefault() {
        return true;
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            LogCat.e(TAG + "_parseIntentData", "action = " + action);

            if ("intent_action_set_top_category".equals(action)) {
                String topCategory = intent.getStringExtra("intent_extra_param_filter_top_category");
                applyTopCategoryAndFinish(topCategory);
            }
        }
    }

    /**
     * Turns on only-available classes along with the category. The values are saved before
     * setResult and finish, so the caller reads the stored filter.
     */
    private void applyTopCategoryAndFinish(String topCategory) {
        setTopCategory(topCategory);
        setOnlyShowAvailableClasses(true);
        saveUserFilterData();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogCat.e(TAG + "_onCreate", "ON CREATE");
        // Runs after super.onCreate so that the base-class setup is complete before any save
        // happens.
        parseIntentData();
    }
}
