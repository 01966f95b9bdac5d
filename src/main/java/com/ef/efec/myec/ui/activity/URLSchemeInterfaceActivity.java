/*
 * Receives links with the "engage" scheme and sends the user to the screen the link asks for.
 * parseIntentData copies the link string and, for the "launchapp" host, the action and
 * recommendation id into static fields. onCreate then sends the link to login when the app is not
 * initialised or the user is not logged in. When the app has started, route is called; otherwise a
 * reboot is requested with the link. route reads the static action and opens the booking card, a
 * recommendation, class details, or posts a schedule event. Because the fields are static, they
 * outlive this activity, and route reads whatever the last parsed link left there.
 */
package com.ef.efec.myec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.core.basecomponent.event.EcScheduleShownEvent;
import com.ef.core.basecomponent.utils.BaseAppConfigKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.LevelZeroQueryFilter;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.LogCat;

import org.greenrobot.eventbus.EventBus;

public class URLSchemeInterfaceActivity extends MyBaseActivity {

    private static final String TAG = URLSchemeInterfaceActivity.class.getSimpleName();
    /**
     * Set in onCreate and handed to route as the activity that starts the target screen and is
     * then finished.
     */
    URLSchemeInterfaceActivity activityInstance;
    /**
     * Set true only for an "engage" link whose host is "launchapp", and false for any other engage
     * host. Links with another scheme, or with no data, leave it unchanged.
     */
    private static boolean launchAppRequested = false;
    private static String urlSchemeAction = "";
    /**
     * Replaced on every parse with the intent's data string, which may be null, even when the
     * scheme is not "engage".
     */
    private static String urlSchemeString = "";
    private static String recommendationTransactionId = "";

    /**
     * Provider value of online classes
     */
    public static final String ONLINE = "Online";

    /**
     * query online class startTime
     */
    public static final String START_TIME = "startTime";

    /**
     * query class provider
     */
    public static final String PROVIDER = "provider";

    /**
     * query online class topCategory
     */
    public static final String TOP_CATEGORY = "topCategory";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_urlscheme_interface);
    }

    /**
     * Finishes the given activity after dispatching.
     */
    public static void route(Activity activity) {
        route(activity, false);
    }

    /**
     * Dispatches on the action stored by the last launchapp link. Both "showCurrentClass" and
     * "showPastClass" open the details screen. An unknown or null action opens nothing, but the
     * activity is still finished unless keepActivity is true.
     */
    public static void route(Activity activity, boolean keepActivity) {
        if ("open_booked_online_classes".equals(urlSchemeAction)) {
            openMyBookingCard(activity, urlSchemeString);
        } else if ("viewrecommendation".equals(urlSchemeAction)) {
            openRecommendation(activity);
        } else if ("showCurrentClass".equals(urlSchemeAction)) {
            openBookingDetails(activity, urlSchemeString);
        } else if ("showPastClass".equals(urlSchemeAction)) {
            openBookingDetails(activity, urlSchemeString);
        } else if ("showSchedule".equals(urlSchemeAction)) {
            Uri uri = Uri.parse(urlSchemeString);
            String provider = uri.getQueryParameter(PROVIDER);
            String strTopCategory = uri.getQueryParameter(TOP_CATEGORY);
            String strQueryDate = uri.getQueryParameter(START_TIME);
            LogCat.e(TAG + "_parseIntentActions", "provider = " + provider + " strTopCategory = " + strTopCategory + " strQueryDate = " + strQueryDate);
            LevelZeroQueryFilter.set(provider, strTopCategory, strQueryDate);
            // The first flag is true when the provider is "Online", ignoring case. The second is
            // true when a topCategory value is present and not empty.
            EcScheduleShownEvent event = new EcScheduleShownEvent(ONLINE.equalsIgnoreCase(provider), !TextUtils.isEmpty(strTopCategory));
            EventBus.getDefault().post(event);
        }
        if (!keepActivity) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        parseIntentData();
        // Check order: app not initialised, then not logged in. Both send the link to login. Only
        // after that is a launchapp request honoured. Without one, this activity just finishes.
        if (!UserSessionDataBlurbResource.bInitiated) {
            LogCat.e(TAG + "_onCreate", "App Not Launched");
            launchLoginAction();
            finish();
        } else if (!EFECApplication.getInstance().getLoginState()) {
            LogCat.e(TAG + "_onCreate", "App Not Logged in");
            launchLoginAction();
            finish();
        } else if (launchAppRequested) {
            // When the app has started, route runs on this activity and finishes it. Otherwise the
            // reboot intent carries the raw link string, and this activity finishes.
            if (BaseAppConfigKt.getAppStarted()) {
                route(activityInstance);
            } else { // app not started yet, reboot it with the url scheme
                Intent intent = new Intent();
                intent.setAction("com.ef.core.engage.smartenglish.ACTION_REBOOT");
                intent.putExtra("intent_extra_param_url_scheme", urlSchemeString);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Picks the details screen from the provider and topCategory query values. "EcPlatform" opens
     * the general screen. For "Online", "GL" (exact case) opens the GL screen, "Club" (any case)
     * opens the OLC screen, and any other category opens the PL screen.
     */
    private static void openBookingDetails(Activity activity, String urlSchemeString) {
        Uri uri = Uri.parse(urlSchemeString);
        String class_id = uri.getQueryParameter("classId");
        String provider = uri.getQueryParameter(PROVIDER);
        String topCategory = uri.getQueryParameter(TOP_CATEGORY);
        Intent intent = new Intent();
        intent.putExtra("intent_extra_param_class_id", class_id);
        intent.putExtra("intent_extra_param_provider", provider);
        intent.putExtra("intent_extra_param_top_category", topCategory);
        if ("EcPlatform".equals(provider)) {
            intent.setClass(activity, BookingDetailsActivity.class);
        } else if (ONLINE.equals(provider)) {
            if ("GL".equals(topCategory)) {
                intent.setClass(activity, BookingDetailsGLActivity.class);
            } else if ("Club".equalsIgnoreCase(topCategory)) {
                intent.setClass(activity, BookingDetailsOLCActivity.class);
            } else {
                intent.setClass(activity, BookingDetailsPLActivity.class);
            }
        }
        // With any other provider no class was set, so the component stays null and nothing is
        // started.
        if (intent.getComponent() != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * The three extras use the keys that URLSchemeMyBookingCardActivity reads back in its
     * parseIntentData.
     */
    private static void openMyBookingCard(Activity activity, String urlSchemeString) {
        Uri uri = Uri.parse(urlSchemeString);
        String provider = uri.getQueryParameter(PROVIDER);
        Intent intent = new Intent();
        intent.setClass(activity, URLSchemeMyBookingCardActivity.class);
        intent.putExtra("intent_extra_param_triggered_by_url_scheme", true);
        intent.putExtra("intent_extra_param_url_scheme_action", urlSchemeAction);
        intent.putExtra("intent_extra_param_provider", provider);
        activity.startActivity(intent);
    }

    private static void openRecommendation(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DummyLoadRecommendationActivity.class);
        // Uses the transaction id kept from the last launchapp link, which may be null when the
        // link had none.
        intent.putExtra("intent_extra_param_recommendation_transaction_id", recommendationTransactionId);
        activity.startActivity(intent);
    }


    /**
     * Hands the original link string to the login action in the intent_extra_param_url_scheme
     * extra, then ends this activity.
     */
    private void launchLoginAction() {
        Intent intent = new Intent();
        intent.setAction("com.ef.core.engage.smartenglish.ACTION_LOGIN");
        intent.putExtra("intent_extra_param_url_scheme", urlSchemeString);
        startActivity(intent);
        finish();
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String scheme = intent.getScheme();
            urlSchemeString = intent.getDataString();
            LogCat.e(TAG + "_onCreate", "scheme:" + scheme);
            LogCat.e(TAG + "_onCreate", "mUrlSchemeString:" + urlSchemeString);

            // Only the "engage" scheme changes the launch flag, action and transaction id.
            if ("engage".equals(scheme)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Any exception while reading the URI is printed. Fields not yet assigned keep
                    // the values from an earlier link.
                    try {
                        String host = uri.getHost();
                        String action = uri.getQueryParameter("action");
                        String transactionId = uri.getQueryParameter("recommendationTransactionId");
                        LogCat.e(TAG + "_onCreate", "host:" + host);
                        LogCat.e(TAG + "_onCreate", "action:" + action);
                        LogCat.e(TAG + "_onCreate", "transactionId:" + transactionId);
                        if ("launchapp".equals(host)) {
                            launchAppRequested = true;
                            urlSchemeAction = action;
                            recommendationTransactionId = transactionId;
                        } else {
                            launchAppRequested = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
