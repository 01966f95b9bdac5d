/*
 * Shows the legal agreement page in a WebView and records whether the user accepts it. onCreate
 * reads the intent extras, binds the no-internet view, then builds the WebView, pushes the session
 * cookies into the CookieManager and loads the legal page URL from BackEnd. A 30-second
 * CountDownTimer guards page loads: a page start or a reload restarts it, and a finished page, a
 * load error, the page's ready() call or destruction cancel it, while expiry swaps in the
 * no-internet view. Page scripts decide the outcome through the efeclegal bridge: next() saves
 * acceptance, exit() leaves the app and logout() logs the user out.
 */
package com.ef.efec.myec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ef.core.basecomponent.utils.GeneralWebViewHandlerKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;

public class LauncherLegalPageActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = LauncherLegalPageActivity.class.getSimpleName();
    private LauncherLegalPageActivity activityContext;

    /**
     * A value of 1 means the page was opened during app launch (see isOpenedFromLaunch); launch()
     * never puts this extra, so activities started through it read the default 0.
     */
    private int     legalPageOpenedBy       = 0;
    private boolean triggeredByPush;
    private long    pushMessageId;
    /**
     * Window in milliseconds within which a second back press exits; because lastBackPressTime
     * starts at 0, the first press always shows the hint instead.
     */
    private long    doubleClickExitInterval = 2000;
    private long    lastBackPressTime       = 0;
    private String  legalPageUrl            = "";
    private String  domain                  = "";
    private WebView webView;

    /**
     * Each guarded load gets 30000 ms before onFinish treats it as a timeout; the 1000 ms ticks
     * only log.
     */
    private final int                    countDownTimeout      = 30000;
    private final int                    countDownTickInterval = 1000;
    private       LegalCountDownTimer    countDownTimer;

    @Override
    protected void setContentView() { setContentView(R.layout.activity_launcher_legal_page); }

    /**
     * Clears the need-to-agree flag first, so any later back press just finishes. When opened from
     * launch the page stays open with RESULT_OK set; otherwise it closes, and if a push opened it,
     * the push notification screen is started with the saved message id.
     */
    private void agreeLegalAndContinue() {
        EFECApplication.getInstance().saveUserLegalNeedAgree(false);

        setResult(Activity.RESULT_OK);

        if (!isOpenedFromLaunch()) {
            if (triggeredByPush) {
                closePage();
                openPushNotificationPage();
            } else {
                closePage();
            }
        }
    }

    /**
     * The null check is needed because the timer is only created by the first startCountDownTimer;
     * cancelling an already stopped timer does nothing, so repeated calls are harmless.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
    }

    /**
     * Returns null or an empty string when no cookie matches url; reloadContent uses this to
     * decide whether to resync.
     */
    private String getCookieValue(Context ctx, String url) {
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * Missing extras fall back to 0, false and -1, so a plain intent means not opened from launch,
     * not from a push and no message id.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        legalPageOpenedBy = intent.getIntExtra("intent_extra_param_legal_page_opened_by", 0);
        LogCat.e(TAG + "_getIntentData", "mLegalPageOpenedBy = " + legalPageOpenedBy);

        triggeredByPush = intent.getBooleanExtra("intent_extra_param_triggered_by_push", false);
        LogCat.e(TAG + "_getIntentData", "mIsTriggeredByPush = " + triggeredByPush);
        pushMessageId = intent.getLongExtra("intent_extra_param_push_message_id", -1);
        LogCat.e(TAG + "_getIntentData", "mMessageId = " + pushMessageId);
    }

    /**
     * Started for a result, so the caller's onActivityResult receives RESULT_OK once next()
     * accepts; the requestCode is passed through unchanged.
     */
    public static void launch(Activity activity, int requestCode, boolean triggeredByPush, long pushMessageId) {
        Intent intent = new Intent();
        intent.setClass(activity, LauncherLegalPageActivity.class);
        intent.putExtra("intent_extra_param_triggered_by_push", triggeredByPush);
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initWebView() {

        String urlDomain = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME;
        legalPageUrl = urlDomain + BackEnd.getInstance().getLegalPageUrl();

        LogCat.e(TAG + "_initWebView", "link = " + legalPageUrl);

        // extract domain for cookie sync
        int pos = urlDomain.indexOf("://");
        domain = urlDomain.substring(pos + 3);

        LogCat.e(TAG + "_initWebView", "Domain = " + domain);

        webView = findViewById(R.id.my_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
        // JavaScript and DOM storage are enabled because the page calls back into the app through
        // the efeclegal bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.setWebChromeClient(new LegalChromeClient());
        webView.setWebViewClient(new LegalWebViewClient());
        // Exposes LegalJsBridge to page scripts as window.efeclegal, so the page can call ready(),
        // next(), exit() and logout().
        webView.addJavascriptInterface(new LegalJsBridge(), "efeclegal");

        webView.loadData("", "text/html", null);
        showMyProgressDialog();
        // Cookies are synced before loadUrl so the first request already carries the session;
        // without a network only the error view is shown and the progress dialog is hidden again.
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.GONE);

            // set cookie for webview
            syncCookies(EFECApplication.applicationContext, legalPageUrl, domain);

            // load the main page
            webView.loadUrl(legalPageUrl);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            hideMyProgressDialog();
        }
    }

    private boolean isOpenedFromLaunch() {
        // Only the value 1 counts as opened from launch; every other value takes the in-app paths
        // in agreeLegalAndContinue, exitApp and onBackPressed.
        return legalPageOpenedBy == 1;
    }

    private void openPushNotificationPage() {
        Intent intent;
        intent = new Intent();
        intent.setClass(activityContext, PushDummyLoadNotificationActivity.class);
        // Forwards the message id read in readIntentExtras under the same extra key it arrived
        // with.
        intent.putExtra("intent_extra_param_push_message_id", pushMessageId);

        startActivity(intent);
        // quit this activity
        finish();
    }

    private void closePage() {
        finish();
    }

    /**
     * From launch only this screen finishes; otherwise the main service is stopped and
     * finishAffinity closes this activity together with those below it in the task that share its
     * affinity.
     */
    private void exitApp() {
        if (isOpenedFromLaunch()) {
            finish();
        } else {
            EFECApplication.getInstance().stopMainService();
            finishAffinity();
        }
    }

    /**
     * Must run before initWebView, which toggles no_internet_layout. Labels come from blurb
     * resources by key, and tapping the refresh layout goes through onClick to reloadContent.
     */
    protected void initNetworkErrorPage() {
        no_internet_layout = findViewById(R.id.no_internet_layout);

        //加载文本内容
        TextView noInternetTv = findViewById(R.id.tv_no_internet);
        noInternetTv.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tvCheck = findViewById(R.id.tv_check_network);
        tvCheck.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        TextView tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));

        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);

        no_internet_refresh_layout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // Once agreement is recorded, back just closes. Before that, from launch one press exits;
        // otherwise a second press within doubleClickExitInterval is needed: a press at 10000 ms
        // shows the hint, one at 11500 ms (1500 < 2000) exits, one at 12500 ms (2500 >= 2000)
        // shows the hint again and resets the mark.
        if (!EFECApplication.getInstance().getUserLegalNeedAgree()) {
            this.finish();

        } else if (isOpenedFromLaunch()) {
            exitApp();

        } else {
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp - lastBackPressTime >= doubleClickExitInterval) {
                Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("main-double-click-exit"), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTimeStamp;
            } else {
                exitApp();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_internet_refresh_layout:
                reloadContent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // save for later use
        activityContext = this;

        // Order matters: the extras decide exit behaviour, and the error view must be bound before
        // initWebView changes its visibility.
        readIntentExtras();
        initNetworkErrorPage();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout so onFinish cannot run against this screen's views after it is
        // destroyed.
        cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * Runs from the refresh button. Existing cookies are kept unless none match the page URL,
     * because syncCookies wipes every cookie before writing its own. Loading about:blank first
     * clears the previous or error page, and the timer restarts for the new load.
     */
    public void reloadContent() {
        no_internet_layout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        showMyProgressDialog();

        // detect the cookie exists or not
        if (StringUtil.isEmpty(getCookieValue(EFECApplication.applicationContext, legalPageUrl))) {
            syncCookies(EFECApplication.applicationContext, legalPageUrl, domain);
        }
        webView.loadUrl("about:blank");
        webView.loadUrl(legalPageUrl);

        startCountDownTimer();
    }

    /**
     * One timer is reused: cancel followed by start restarts the full 30 seconds, so repeated page
     * starts push the timeout back rather than running several timers.
     */
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new LegalCountDownTimer(countDownTimeout, countDownTickInterval);
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    /**
     * Removes every stored cookie, session and persistent, then writes six cookies built from the
     * current login and student context, each scoped to domain and path /. Only cookie lengths are
     * logged.
     */
    private void syncCookies(Context ctx, String url, String domain) {
        try {
            // logs for debug
            LogCat.e("Nat: webView.syncCookie.url", url);

            // whatever happens, push the latest set of cookies to WebView
            CookieSyncManager.createInstance(ctx);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // logs for debug, without the cookie values (they carry the session token)
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                LogCat.e("Nat: webView.syncCookieOutter.oldCookie", "cookie present, length = " + oldCookie.length());
            }

            // prepare the cookie
            // - CMus
            // - et_sid
            // - et_ds
            // - ctr
            // - ptn
            // - lng
            String token = String.format("CMus=%s", UserSessionDataLogin.token) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            // Each string has the form name=value;domain=d;path=/ and a null field is formatted as
            // the text null.
            String sid = String.format("et_sid=%s", UserSessionDataLogin.sessionId) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String ds = String.format("et_ds=%s", UserSessionDataLogin.dataStore) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String ctr = String.format("ctr=%s", UserSessionDataStudentContext.countryCode) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String ptn = String.format("ptn=%s", UserSessionDataStudentContext.partnerCode) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String lng = String.format("lng=%s",
                    EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode())) +
                    String.format(";domain=%s", domain) + String.format(";path=%s", "/");

            // save the cookie to the cookie manager
            cookieManager.setCookie(url, token);
            cookieManager.setCookie(url, sid);
            cookieManager.setCookie(url, ds);
            cookieManager.setCookie(url, ctr);
            cookieManager.setCookie(url, ptn);
            cookieManager.setCookie(url, lng);

            // flush
            CookieSyncManager.getInstance().sync();

            // logs for debug, without the cookie values (they carry the session token)
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                LogCat.e("Nat: webView.syncCookie.newCookie", "cookie present, length = " + newCookie.length());
            }
        } catch (Exception ex) {
            // failed to set cookie, dump error for logs
            LogCat.e("Nat: webView.syncCookie failed", ex.toString());
        }
    }

    class LegalCountDownTimer extends CountDownTimer {

        public LegalCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Runs on timeout: hides the dialog and replaces the WebView with the no-internet
            // view, which the refresh button undoes through reloadContent.
            hideMyProgressDialog();

            webView.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }
    }

    //判断是否需要显示网络异常页面
    public void showNoNetworkConnectionPage(boolean show) {
        // Does nothing while the error view is not bound.
        if (no_internet_layout != null) {

            if (show) {
                no_internet_layout.setVisibility(View.VISIBLE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
            }
        }
    }


    class LegalWebViewClient extends WebViewClient {
        //开始加载页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogCat.e(TAG + "_MyWebViewClient_onPageStarted", "Page loading started");

            // Every navigation, including about:blank and followed links, shows the dialog and
            // restarts the timeout.
            showMyProgressDialog();
            startCountDownTimer();
        }

        //页面加载结束
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogCat.e(TAG + "_MyWebViewClient_onPageFinished", "Page loading finished");

            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        //有网络错误时，加载并显示自定义错误信息
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG + "_MyWebViewClient_onReceivedError", "Receive Error !! \n" + "errorCode = " + errorCode + " description: " + description);

            // Replaces the WebView's own error page with a blank page and shows the no-internet
            // view; cancelling the timer keeps onFinish from firing later for this load.
            webView.loadUrl("about:blank");
            showNoNetworkConnectionPage(true);
            cancelCountDownTimer();

        }

        @Override
        // handle SSL security issues
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The choice to proceed or cancel on an SSL error is left to the shared alert, which
            // receives the handler.
            GeneralWebViewHandlerKt.showSSLErrorAlert(LauncherLegalPageActivity.this, handler, error);
        }

        //点击WebView中的链接后打开的方式（通过默认浏览器或者在该WebView中打开）
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this WebView; returning true tells WebView the load was
            // handled here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Confirms every alert, confirm, prompt and before-unload dialog at once without showing
     * anything; returning true suppresses WebView's own dialog, so scripts see each dialog
     * answered as OK.
     */
    final class LegalChromeClient extends WebChromeClient {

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


    final class LegalJsBridge {

        /**
         * legal page loading finished
         */
        @JavascriptInterface
        public void ready() {
            // The page signals readiness itself, which also ends the loading state even if
            // onPageFinished has not yet arrived.
            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        /**
         * user click agree
         */
        @JavascriptInterface
        public void next() {
            agreeLegalAndContinue();
        }

        /**
         * user click disagree
         */
        @JavascriptInterface
        public void exit() {
            exitApp();
        }

        /**
         * user already logged out
         */
        @JavascriptInterface
        public void logout() {
            // Only logs the user out and shows the expired-token message; this screen is not
            // closed here.
            EFECApplication.getInstance().logout();
            Toast.makeText(EFECApplication.applicationContext, UserSessionDataBlurbResource.getStringByKey("main-error-token-expired"), Toast.LENGTH_SHORT).show();
        }
    }
}
