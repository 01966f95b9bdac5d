/*
 * Shows the booking card list when a URL scheme opens it. onCreate reads the flag, action and
 * provider extras put by URLSchemeInterfaceActivity into inherited fields and this class's
 * provider field. Each onResume then uses them to set the inherited online-class flag before
 * calling reLoadDetail.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.utils.LogCat;

public class URLSchemeMyBookingCardActivity extends MyPageBookingCardListActivity
{
	private static final String TAG = URLSchemeMyBookingCardActivity.class.getSimpleName();

	private String provider = "";

	private void parseIntentExtras()
	{
		Intent intent;
		intent = this.getIntent();
		if (intent != null)
		{
			mIsTriggeredByUrlScheme = intent.getBooleanExtra(
					"intent_extra_param_triggered_by_url_scheme", false);
			mUrlSchemeAction = intent.getStringExtra("intent_extra_param_url_scheme_action");
			provider = intent.getStringExtra("intent_extra_param_provider");

			LogCat.e(TAG + "_parseIntentData", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
			LogCat.e(TAG + "_parseIntentData", "mUrlSchemeAction = " + mUrlSchemeAction);
			LogCat.e(TAG + "_parseIntentData", "mProvider = " + provider);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogCat.e(TAG + "_onCreate", "-- ON CREATE --");

		parseIntentExtras();
	}

	/**
	 * Shows the right-hand container but hides the image inside it.
	 */
	@Override
	protected void initRightButtonIfNeeded()
	{
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		ImageView rightImageView = (ImageView) findViewById(R.id.image_right);
		rightImageView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogCat.e(TAG + "_onResume", "-- ON RESUME --");

		LogCat.e(TAG + "_onResume", "mIsTriggeredByUrlScheme = " + mIsTriggeredByUrlScheme);
		LogCat.e(TAG + "_onResume", "mProvider = " + provider);

		// Screens not opened by a URL scheme skip the flag change and the reload here.
		if (!mIsTriggeredByUrlScheme)
		{
			return;
		}

		if ("open_booked_online_classes".equals(mUrlSchemeAction))
		{
			mClassOnlineIsClicked = true;
		}
		else if ("showCurrentClass".equals(mUrlSchemeAction))
		{
			// For showCurrentClass with an empty provider, resume ends before reLoadDetail. A
			// provider other than Online or EcPlatform keeps the current flag but still reloads.
			// Other actions also reload with the flag unchanged.
			if (TextUtils.isEmpty(provider))
				return;

			if ("Online".equals(provider))
			{
				mClassOnlineIsClicked = true;
			}
			else if ("EcPlatform".equals(provider))
			{
				mClassOnlineIsClicked = false;
			}
		}

		reLoadDetail();
	}
}
