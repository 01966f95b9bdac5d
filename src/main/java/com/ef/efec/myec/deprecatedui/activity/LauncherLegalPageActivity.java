/*
 * Shows the back-end legal page in a WebView and waits for the user to agree or leave. onCreate
 * reads the launch extras and labels the no-connection panel. It then configures the WebView and
 * seeds session, locale and partner cookies for the back-end domain before loading the page. A
 * page start shows the progress dialog and starts a 30-second timer. A page finish, a JavaScript
 * ready() call or a load error cancels the timer, and a timeout swaps the WebView for the
 * no-connection panel. Page script decides the outcome through the efeclegal bridge: next()
 * records agreement, exit() leaves and logout() ends the session.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.core.basecomponent.utils.GeneralWebViewHandlerKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;

/**
 * no_internet_layout, no_internet_refresh_layout and the progress dialog helpers are not declared
 * here and come from MyBaseActivity.
 */
public class LauncherLegalPageActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = LauncherLegalPageActivity.class.getSimpleName();

    private WebView webView;
    /**
     * Set to this in onCreate and used as the Context when starting the push message screen.
     */
    private LauncherLegalPageActivity self; // for pushDummy Load activity

    /**
     * Created lazily by the first startCountDownTimer call and reused after that; null until then.
     */
    private LoadTimeoutTimer countDownTimer;
    /**
     * The load times out after 30000 ms, and onTick logs the time left about once per 1000 ms.
     */
    private final int timeoutMillis = 30000;
    private final int tickMillis = 1000;
    /**
     * Read from the launch intent. The value 1 marks a launch-time opening, which changes what
     * agreeing, back and exit do; it defaults to 0 when the extra is absent.
     */
    private int legalPageOpenedBy = 0;
    /**
     * Back must be pressed twice within this gap to exit. Presses at 10000 and 11500 ms exit,
     * while presses at 10000 and 12500 ms only show the toast again and record 12500.
     */
    private long doubleClickInterval = 2000;
    private long lastBackPressTime = 0;
    /**
     * Both are built in initWebView: the full page URL, and the back-end address without its
     * scheme, used as the cookie domain.
     */
    private String legalPageUrl = "";
    private String domain = "";

    /**
     * Read from the intent. When set, agreeing opens the push message screen with pushMessageId,
     * which is -1 if the extra was missing.
     */
    private boolean triggeredByPush; // push notification come
    private long pushMessageId;

    /**
     * Called from the bridge's next(). It clears the stored need-to-agree flag and sets RESULT_OK.
     * In launch mode nothing else happens here and the screen stays open; otherwise it finishes,
     * and a push-triggered screen also starts the message screen.
     */
    private void agreeAndContinue() {
        EFECApplication.getInstance().saveUserLegalNeedAgree(false);
        setResult(Activity.RESULT_OK);

        if (!isOpenedByLaunch()) {
            if (triggeredByPush) {
                closePage();
                // finish() only marks the activity to close, so openPushMessagePage can still
                // start the next screen after closePage.
                openPushMessagePage();
            } else {
                closePage();
            }
        }
    }

    /**
     * Does nothing to a timer that was never created, but the log line is written either way.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
    }

    /**
     * Returns the cookie header the WebView holds for url, or null when none is stored.
     * reloadContent uses it to decide whether cookies must be seeded again.
     */
    private String getCookieValue(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        return cookieManager.getCookie(url);
    }

    /**
     * A missing extra falls back to 0, false or -1.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        legalPageOpenedBy = intent.getIntExtra("intent_extra_param_legal_page_opened_by", 0);
        LogCat.e(TAG + "_getIntentData", "mLegalPageOpenedBy = " + legalPageOpenedBy);

        triggeredByPush = intent.getBooleanExtra("intent_extra_param_triggered_by_push", false);
        LogCat.e(TAG + "_getIntentData", "mIsTriggeredByPush = " + triggeredByPush);
        pushMessageId = intent.getLongExtra("intent_extra_param_push_message_id", -1);
        LogCat.e(TAG + "_getIntentData", "mMessageId = " + pushMessageId);
    }

    /**
     * Starts the screen for a result, and the caller gets RESULT_OK once the page calls next(). No
     * opened-by extra is set here, so a screen started this way reads 0 and is never in launch
     * mode.
     */
    public static void launch(Activity activity, int requestCode, boolean triggeredByPush, long pushMessageId) {
        Intent intent = new Intent();
        intent.setClass(activity, LauncherLegalPageActivity.class);
        intent.putExtra("intent_extra_param_triggered_by_push", triggeredByPush);
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initWebView() {
        String domainName = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME;
        legalPageUrl = domainName + BackEnd.getInstance().getLegalPageUrl();

        LogCat.e(TAG + "_initWebView", "link = " + legalPageUrl);
        domain = domainName.substring(domainName.indexOf("://") + 3);
        LogCat.e(TAG + "_initWebView", "Domain = " + domain);

        webView = findViewById(R.id.my_webview);
        WebSettings settings = webView.getSettings();

        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        webView.requestFocus();

        // Every JavaScript dialog is answered at once, link handling goes through MyWebViewClient,
        // and the bridge object appears to page script as window.efeclegal.
        webView.setWebChromeClient(new JsDialogChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.addJavascriptInterface(new LegalJsBridge(), "efeclegal");
        webView.loadData("", "text/html", null);
        // With no network the dialog is hidden again at once and the retry panel replaces the
        // page.
        showMyProgressDialog();
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.GONE);
            // Cookies are written before loadUrl so the first request already carries them.
            syncCookies(EFECApplication.applicationContext, legalPageUrl, domain);
            webView.loadUrl(legalPageUrl);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            hideMyProgressDialog();
        }
    }

    private boolean isOpenedByLaunch() {
        return legalPageOpenedBy == 1;
    }

    private boolean isLegalPageHost(String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri legal = Uri.parse(legalPageUrl);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return false;
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(legal.getHost());
    }

    /**
     * Passes the message id on to PushDummyLoadNotificationActivity and finishes this screen.
     */
    private void openPushMessagePage() {
        Intent intent = new Intent();
        intent.setClass(self, PushDummyLoadNotificationActivity.class);
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        startActivity(intent);
        finish();
    }

    private void closePage() {
        finish();
    }

    /**
     * In launch mode only this screen finishes. Otherwise the main service is stopped, and
     * finishAffinity closes this activity and those below it in the task that share its affinity.
     */
    private void exitApp() {
        if (isOpenedByLaunch()) {
            finish();
        } else {
            EFECApplication.getInstance().stopMainService();
            finishAffinity();
        }
    }

    /**
     * Restarts the full 30 s countdown. A running timer is cancelled and started again rather than
     * replaced, so the screen has at most one timer.
     */
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new LoadTimeoutTimer(timeoutMillis, tickMillis);
        } else {
            countDownTimer.cancel();
        }

        countDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    /**
     * Removes all stored WebView cookies, then writes six cookies for the back-end domain with
     * path /: token, session id, data store, country, partner and web language code. A null
     * session field is written as the text null by String.format. Any exception is logged and
     * swallowed, and the page then loads without these cookies.
     */
    private void syncCookies(Context context, String url, String domain) {
        try {
            LogCat.e("Nat: webView.syncCookie.url", url);
            // createInstance must run before CookieSyncManager.getInstance().sync() below, which
            // throws otherwise.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // cookie values carry session credentials, so only their presence is logged
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) LogCat.e("Nat: webView.syncCookieOutter.oldCookie", "present");

            String CMus = String.format("CMus=%s", UserSessionDataLogin.token);
            String CMusDomain = String.format(";domain=%s", domain);
            String CMusPath = String.format(";path=%s", "/");

            String et_sid = String.format("et_sid=%s", UserSessionDataLogin.sessionId)
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");

            String et_ds = String.format("et_ds=%s", UserSessionDataLogin.dataStore)
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");

            String ctr = String.format("ctr=%s", UserSessionDataStudentContext.countryCode)
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");

            String ptn = String.format("ptn=%s", UserSessionDataStudentContext.partnerCode)
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");

            String lng = String.format("lng=%s", EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode()))
                    + String.format(";domain=%s", domain)
                    + String.format(";path=%s", "/");

            cookieManager.setCookie(url, CMus + CMusDomain + CMusPath);
            cookieManager.setCookie(url, et_sid);
            cookieManager.setCookie(url, et_ds);
            cookieManager.setCookie(url, ctr);
            cookieManager.setCookie(url, ptn);
            cookieManager.setCookie(url, lng);

            // Flushes the cookie store so the values are in place before the page request.
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) LogCat.e("Nat: webView.syncCookie.newCookie", "present");
        } catch (Exception e) {
            LogCat.e("Nat: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Fills the three texts of the no-connection panel from blurb resources and sizes the refresh
     * row through ViewsBuild. Taps on the refresh row are sent to onClick.
     */
    protected void initNetworkErrorPage() {
        no_internet_layout = findViewById(R.id.no_internet_layout);
        TextView noInternetTv = findViewById(R.id.tv_no_internet);
        TextView noInternetTvTwo = findViewById(R.id.tv_check_network);
        TextView noInternetTvThree = findViewById(R.id.tv_refresh);
        noInternetTv.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        noInternetTvTwo.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        noInternetTvThree.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
        no_internet_refresh_layout.setOnClickListener(this);
    }

    /**
     * Once the user has agreed, back just closes the screen. While agreement is still needed, back
     * exits at once in launch mode; otherwise the first press shows a toast and records its time,
     * and a second press within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {
        if (!EFECApplication.getInstance().getUserLegalNeedAgree()) {
            finish();
        } else if (isOpenedByLaunch()) {
            exitApp();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime < doubleClickInterval) {
                exitApp();
            } else {
                Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("main-double-click-exit"), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }
        }
    }

    /**
     * Only the refresh row of the no-connection panel is handled here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_internet_refresh_layout) {
            reloadContent();
        }
    }

    /**
     * The order matters: the extras must be read before the page loads, and initNetworkErrorPage
     * must run before initWebView, which toggles no_internet_layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = this;
        getIntentData();
        initNetworkErrorPage();
        initWebView();
    }

    /**
     * Stops the timer so its onFinish cannot touch views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * The retry path from the refresh row. It seeds cookies again only when none are stored for
     * the page URL, blanks the view and reloads the page. Unlike initWebView it does not check the
     * network first, so a failed load reaches onReceivedError instead.
     */
    public void reloadContent() {
        no_internet_layout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        showMyProgressDialog();
        if (StringUtil.isEmpty(getCookieValue(EFECApplication.applicationContext, legalPageUrl)))
            syncCookies(EFECApplication.applicationContext, legalPageUrl, domain);
        webView.loadUrl("about:blank");
        webView.loadUrl(legalPageUrl);
        startCountDownTimer();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_launcher_legal_page);
    }

    /**
     * Does nothing if the panel has not been looked up yet.
     */
    public void showNoNetworkConnectionPage(boolean showOrNot) {
        if (null != no_internet_layout) {
            if (showOrNot) no_internet_layout.setVisibility(View.VISIBLE);
            else no_internet_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Page script calls these as efeclegal.ready(), exit(), logout() and next().
     */
    class LegalJsBridge {
        @JavascriptInterface
        public void ready() {
            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        @JavascriptInterface
        public void exit() {
            exitApp();
        }

        /**
         * Ends the session through the application and shows the token-expired message; this
         * screen is not closed here.
         */
        @JavascriptInterface
        public void logout() {
            EFECApplication.getInstance().logout();
            Toast.makeText(EFECApplication.applicationContext, UserSessionDataBlurbResource.getStringByKey("main-error-token-expired"), Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void next() {
            agreeAndContinue();
        }
    }

    /**
     * When the countdown runs out, the load counts as failed: the spinner and WebView are hidden
     * and the retry panel is shown.
     */
    class LoadTimeoutTimer extends CountDownTimer {
        // @millisInFuture: Duration in millis until the timer finishes.
        // @countDownInterval: The interval along the way to receive callbacks
        public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideMyProgressDialog();
            webView.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogCat.e(TAG + "_MyWebViewClient_onPageFinished", "Page loading finished");
            hideMyProgressDialog();

            cancelCountDownTimer();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each navigation, redirects included, shows the spinner and restarts the 30 s
            // timeout.
            super.onPageStarted(view, url, favicon);
            LogCat.e(TAG + "_MyWebViewClient_onPageStarted", "Page loading started");
            showMyProgressDialog();
            startCountDownTimer();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG + "_MyWebViewClient_onReceivedError", "Receive Error !! \nerrorCode = " + errorCode
                    + " description: " + description);
            // Blanks the failed page, then shows the retry panel and stops the timer.
            webView.loadUrl("about:blank");
            showNoNetworkConnectionPage(true);
            cancelCountDownTimer();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The decision on a certificate error is left to showSSLErrorAlert, which receives the
            // handler.
            GeneralWebViewHandlerKt.showSSLErrorAlert(LauncherLegalPageActivity.this, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isLegalPageHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogCat.e(TAG + "_MyWebViewClient_shouldOverrideUrlLoading", e.toString());
                }
            }
            return true;
        }
    }

    /**
     * Confirms every alert, confirm, prompt and beforeunload dialog without showing anything, so
     * page script never waits on the user.
     */
    final class JsDialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return true;
        }
    }
}
