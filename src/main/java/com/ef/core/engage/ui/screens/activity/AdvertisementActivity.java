/*
 * Shows an advertisement page in a fragment. On creation it sets the layout, replaces the action
 * bar title with an empty custom view, and passes the URL path from the launching intent to a new
 * AdvertisementFragment placed in the container. Pressing home closes the screen.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.fragment.AdvertisementFragment;

public class AdvertisementActivity extends BaseSimpleActivity {
	@Override
	protected void createView(Bundle bundle) {
		super.createView(bundle);
		setContentView(R.layout.web_view_advertisement_page);
		initActionBar();

		// The URL path is copied from the intent extra into the fragment's own arguments under the
		// same key. This requires newInstance to have already attached an arguments bundle.
		Fragment fragment = AdvertisementFragment.newInstance();
		fragment.getArguments().putString("advertisement_url_path",
				getIntent().getStringExtra("advertisement_url_path"));
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.advertisementContainer, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Clears the default title and sets a custom view whose title text is also empty, so the bar
	 * shows only the up arrow.
	 */
	protected void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");

		View view = getLayoutInflater().inflate(R.layout.view_custom_actionbar_webview, null);
		TextView title = (TextView)view.findViewById(R.id.titleTextView);
		title.setText("");

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Home finishes the activity. Any other item returns false and is left unhandled.
		if (itemId == android.R.id.home) {
			finish();
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

}
