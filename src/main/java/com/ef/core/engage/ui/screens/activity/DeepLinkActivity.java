/*
 * Forwards each launch to SplashActivity by starting it in createView. It sets no layout and does
 * not finish itself.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;

public class DeepLinkActivity extends BaseSimpleActivity {

	@Override
	protected void createView(Bundle savedInstanceState) {
		super.createView(savedInstanceState);
		Intent openIntent = new Intent(this, SplashActivity.class);
		startActivity(openIntent);
	}
}
