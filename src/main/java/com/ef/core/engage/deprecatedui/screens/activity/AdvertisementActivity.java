/*
 * Shows an advertisement page in a fragment. The URL comes from the launching intent's
 * "advertisement_url_path" extra, and the action bar has a blank custom title and an up button
 * that closes the screen.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.fragment.AdvertisementFragment;

public class AdvertisementActivity extends BaseSimpleActivity {

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        setContentView(R.layout.deprecated_web_view_advertisement_page);

        initActionBar();

        Fragment newFragment;
        // Create a new Fragment to be placed in the activity layout
        newFragment = AdvertisementFragment.newInstance();

        // The bundle returned here is written into directly, so the fragment must already carry an
        // arguments bundle when newInstance returns it.
        Bundle args = newFragment.getArguments();
        // The URL is copied under the same key it arrived with, so the fragment reads it as
        // "advertisement_url_path".
        args.putString("advertisement_url_path", getIntent().getStringExtra("advertisement_url_path"));

        // Add the fragment to the 'advertisementContainer' layout
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so only one advertisement fragment sits in the container.
        transaction.replace(R.id.advertisementContainer, newFragment);
        transaction.commit();
    }

    /**
     * Clears the standard title and shows an inflated custom view whose title text is also empty.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        // Set custom view on action bar.
        // Run custom XML layout resource directly.
        View customActionBar = getLayoutInflater().inflate(R.layout.deprecated_view_custom_actionbar_webview, null);
        TextView title = (TextView) customActionBar.findViewById(R.id.titleTextView);
        title.setText("");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActionBar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes the activity and then still goes to the superclass; any other item returns
        // false, marking it unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
