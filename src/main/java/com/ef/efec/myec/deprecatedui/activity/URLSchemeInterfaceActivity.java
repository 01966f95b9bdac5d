/*
 * Turns an "engage" URL-scheme intent into navigation. onCreate first parses the intent into
 * static fields. It then checks that session data is initiated and the user is logged in; if
 * either fails, the URL is forwarded to the login action. For a launchapp host, onCreate then
 * either routes at once or hands the URL to the reboot action. The static route methods read those
 * same static fields, so they work only after a parse has stored them, and any screen holding an
 * Activity can call them. route picks a screen or a schedule filter from the stored action.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.core.basecomponent.event.EcScheduleShownEvent;
import com.ef.core.basecomponent.utils.BaseAppConfigKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.LevelZeroQueryFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.LogCat;

import org.greenrobot.eventbus.EventBus;

public class URLSchemeInterfaceActivity extends MyBaseActivity
{

	private static final String TAG = URLSchemeInterfaceActivity.class.getSimpleName();

	/**
	 * These four values are static, so what the last parsed intent stored outlives this activity,
	 * and it is what the static route methods read later.
	 */
	private static boolean triggeredByLaunchApp = false;
	private static String urlSchemeAction = "";
	private static String urlSchemeString = "";
	private static String recommendationTransactionId = "";

	URLSchemeInterfaceActivity currentInstance;

	@Override protected void setContentView()
	{
		setContentView(R.layout.deprecated_activity_urlscheme_interface);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		currentInstance = this;

		// Parsing runs before the session and login checks so that urlSchemeString is already set
		// when redirectToLogin forwards it as an extra.
		parseUrlScheme();

		if (!UserSessionDataBlurbResource.bInitiated)
		{
			LogCat.e(TAG + "_onCreate", "App Not Launched");

			redirectToLogin();
			finish();
			return;
		}

		if (!EFECApplication.getInstance().getLoginState())
		{
			LogCat.e(TAG + "_onCreate", "App Not Logged in");

			redirectToLogin();
			finish();
			return;
		}

		// Only a launchapp host reaches routing. If the app has started, routing happens here;
		// otherwise the raw URL is passed to the reboot action as an extra and this screen closes.
		if (triggeredByLaunchApp)
		{
			if (BaseAppConfigKt.getAppStarted())
			{
				route(currentInstance);
			}
			else
			{
				Intent intent = new Intent();
				intent.setAction("com.ef.core.engage.smartenglish.ACTION_REBOOT");
				intent.putExtra("intent_extra_param_url_scheme", urlSchemeString);
				startActivity(intent);

				finish();
			}
		}
		else
		{
			finish();
		}

	}

	private void parseUrlScheme()
	{
		Uri uri;
		Intent intent;
		String host, scheme;
		String strAction = "";
		String strTransactionId = "";

		intent = this.getIntent();
		if (intent != null)
		{
			scheme = intent.getScheme();
			urlSchemeString = intent.getDataString();

			LogCat.e(TAG + "_onCreate", "scheme:" + scheme);
			LogCat.e(TAG + "_onCreate", "mUrlSchemeString:" + urlSchemeString);

			// Only the engage scheme is parsed. With another scheme, no data, or an exception
			// while reading the URI, the flag, action and transaction id keep whatever an earlier
			// intent set. urlSchemeString is still overwritten, possibly with null.
			if ("engage".equals(scheme))
			{
				uri = intent.getData();
				if (uri != null)
				{
					try
					{
						host = uri.getHost();
						strAction = uri.getQueryParameter("action");
						strTransactionId = uri.getQueryParameter("recommendationTransactionId");

						LogCat.e(TAG + "_onCreate", "host:" + host);
						LogCat.e(TAG + "_onCreate", "action:" + strAction);
						LogCat.e(TAG + "_onCreate", "transactionId:" + strTransactionId);

						if ("launchapp".equals(host))
						{
							triggeredByLaunchApp = true;
							urlSchemeAction = strAction;
							recommendationTransactionId = strTransactionId;
						}
						else
						{
							triggeredByLaunchApp = false;
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}

	private void redirectToLogin()
	{
		Intent intent = new Intent();
		intent.setAction("com.ef.core.engage.smartenglish.ACTION_LOGIN");
		intent.putExtra("intent_extra_param_url_scheme", urlSchemeString);
		startActivity(intent);

		finish();
	}

	/**
	 * Finishes the given activity after routing, because it passes false.
	 */
	public static void route(Activity activity)
	{
		route(activity, false);
	}

	/**
	 * Dispatches on the static action; a null or unknown action opens nothing. The activity passed
	 * in is finished when finishHostActivity is false and kept when it is true.
	 */
	public static void route(Activity activity, boolean finishHostActivity)
	{
		if ("open_booked_online_classes".equals(urlSchemeAction))
		{
			openMyBookingCards(activity, urlSchemeString);
		}
		else if ("viewrecommendation".equals(urlSchemeAction))
		{
			openRecommendation(activity);
		}
		else if ("showCurrentClass".equals(urlSchemeAction))
		{
			openBookingDetails(activity, urlSchemeString);
		}
		else if ("showPastClass".equals(urlSchemeAction))
		{
			openBookingDetails(activity, urlSchemeString);
		}
		else if ("showSchedule".equals(urlSchemeAction))
		{
			// showSchedule opens no screen: it stores the filter and posts an event instead. With
			// provider=Online&topCategory=GL, the event gets true, true. With provider=EcPlatform
			// and no topCategory, it gets false, false.
			Uri uri = Uri.parse(urlSchemeString);
			String strProvider = uri.getQueryParameter(PROVIDER);
			String strTopCategory = uri.getQueryParameter(TOP_CATEGORY);
			String strQueryDate = uri.getQueryParameter(START_TIME);

			LogCat.e(TAG + "_parseIntentActions", "provider = " + strProvider
					+ " strTopCategory = " + strTopCategory + " strQueryDate = " + strQueryDate);
			LevelZeroQueryFilter.set(strProvider, strTopCategory, strQueryDate);

			EcScheduleShownEvent event = new EcScheduleShownEvent("Online".equalsIgnoreCase(strProvider), !TextUtils.isEmpty(strTopCategory));
			EventBus.getDefault().post(event);
		}

		if (!finishHostActivity)
		{
			activity.finish();
		}
	}

	public static final String PROVIDER = "provider";
	public static final String TOP_CATEGORY = "topCategory";
	public static final String START_TIME = "startTime";
	public static final String ONLINE = "Online";

	/**
	 * "EcPlatform" opens the generic details screen. For ONLINE, category "GL" opens the GL
	 * screen, and any other category, null included, opens the PL screen. Other providers open
	 * nothing.
	 */
	private static void openBookingDetails(Activity activity, String urlSchemeString)
	{
		Uri uri = Uri.parse(urlSchemeString);
		String classId = uri.getQueryParameter("classId");
		String strProvider = uri.getQueryParameter(PROVIDER);
		String strTopCategory = uri.getQueryParameter(TOP_CATEGORY);


		// Query parameters that are absent are put as null extras.
		Intent intent = new Intent();
		intent.putExtra("intent_extra_param_class_id", classId);
		intent.putExtra("intent_extra_param_provider", strProvider);
		intent.putExtra("intent_extra_param_top_category", strTopCategory);

		if ("EcPlatform".equals(strProvider))
		{
			intent.setClass(activity, BookingDetailsActivity.class);
		}
		else if (ONLINE.equals(strProvider))
		{
			if ("GL".equals(strTopCategory))
			{
				intent.setClass(activity, BookingDetailsGLActivity.class);
			}
			else
			{
				intent.setClass(activity, BookingDetailsPLActivity.class);
			}
		}

		if (intent.getComponent() != null)
		{
			activity.startActivity(intent);
		}
	}

	private static void openRecommendation(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, DummyLoadRecommendationActivity.class);
		intent.putExtra("intent_extra_param_recommendation_transaction_id", recommendationTransactionId);
		activity.startActivity(intent);
	}

	/**
	 * Passes the action on so the card screen can choose its online flag when it resumes.
	 */
	private static void openMyBookingCards(Activity activity, String urlSchemeString)
	{
		Uri uri = Uri.parse(urlSchemeString);
		String provider = uri.getQueryParameter("provider");

		Intent intent = new Intent();
		intent.setClass(activity, URLSchemeMyBookingCardActivity.class);
		intent.putExtra("intent_extra_param_triggered_by_url_scheme", true);
		intent.putExtra("intent_extra_param_url_scheme_action", urlSchemeAction);
		intent.putExtra("intent_extra_param_provider", provider);
		activity.startActivity(intent);
	}
}
