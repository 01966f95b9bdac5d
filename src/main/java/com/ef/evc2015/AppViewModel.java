/*
 * Process-wide helper, built once from the application context, that runs the follow-up work for
 * login and logout. After login it loads static blurbs, then reads the current user's login and
 * bootstrap responses to initialise tracking and send visitor data, initialise version info, start
 * the notification worker and load then start the event queue. Logout stops the notification
 * worker and clears the session.
 */
package com.ef.evc2015;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.eventqueue.EventQueue;
import com.ef.evc2015.notification.NotificationWorker;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.LoginResponse;
import com.ef.evc2015.upgrade.VersionInfoHelper;
import com.ef.evc2015.user.Session;
import com.ef.evc2015.user.User;

import java.util.Map;

public class AppViewModel {

    private static AppViewModel instance;

    public static synchronized AppViewModel getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the singleton never holds on to a passed
            // Activity; the context given on any later call is ignored.
            instance = new AppViewModel(context.getApplicationContext());
        }
        return instance;
    }

    private Context context;
    private String userAgent;

    public static final int REQUEST_CODE_CLASSROOM_ACTIVITY = 10001;
    public static final int REQUEST_CODE_SETTING_PERMISSION = 100;
    public static final int REQUEST_CODE_TECH_CHECK = 101;
    public static final int REQUEST_CODE_SURVEY = 102;
    public static final int REQUEST_CODE_PICK_QRCODE_FROM_GALLERY = 20000;

    private AppViewModel(Context context) {
        this.context = context;
    }

    /**
     * Computes the WebView default user agent once and caches it; synchronized so concurrent first
     * calls don't both compute it.
     */
    private synchronized String getUserAgent() {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        return userAgent;
    }

    public void onUserLoginSucceed() {
        BlurbService.getInstance().loadStaticBlurbs(context);
        processBootstrapResponse();
    }

    public void onUserLogout() {
        NotificationWorker.getInstance().stop();
        Session.getInstance().clear();
    }

    public void processBootstrapResponse() {
        // Needs a current user whose loginResponse and bootstrapResponse, including its
        // userContext, are set; any of them null throws NullPointerException at the reads below.
        LoginResponse loginResponse = User.getCurrentUser().loginResponse;
        BootstrapResponse bootstrapResponse = User.getCurrentUser().bootstrapResponse;

        EtownTrackingHelper.tryInitTrackingServiceByUser();

        String memberId = loginResponse.memberId;
        String partyId = Session.getInstance().getUuid();
        String partnerCode = bootstrapResponse.userContext.partnerCode;
        String countryCode = bootstrapResponse.userContext.countryCode;
        Map<String, String> visitorData = EtownTrackingHelper.generateVisitorData(memberId, partyId, partnerCode, countryCode, getUserAgent());
        EtownTrackingService.getInstance().doVisitorTrackingAsync(visitorData);

        // Reads the cached field, which the getUserAgent() call in the visitor data step has just
        // filled.
        Log.i("AppViewModel", "Visitor Webview userAgent:" + userAgent);

        VersionInfoHelper.tryInitVersionInfoByUser();
        NotificationWorker.getInstance().start(context);
        EventQueue.getInstance().tryLoadEvents();
        EventQueue.getInstance().start();
    }

}
