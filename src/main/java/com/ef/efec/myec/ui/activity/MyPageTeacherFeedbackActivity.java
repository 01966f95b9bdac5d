/*
 * Shows the backend's personal page in a WebView, logged in through session cookies, with a
 * progress dialog, a 30-second load timeout and a no-internet panel with a refresh button.
 * setContentView runs noInternet to bind the panel, then initWebView, which builds the page URL
 * and cookie domain, configures the WebView, writes the cookies and starts the load. The page-load
 * callbacks, the JavaScript bridge's ready call and onDestroy share one countdown timer: page
 * starts restart it, and finishes, errors and ready cancel it. A timeout, a load error or no
 * connection reveals the panel, and its refresh button calls reloadContent to try again.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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

/**
 * no_internet_layout, no_internet_refresh_layout and the progress-dialog methods are not declared
 * here and come from MyBaseActivity.
 */
public class MyPageTeacherFeedbackActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = MyPageTeacherFeedbackActivity.class.getSimpleName();

    private WebView webView;

    /**
     * url is the full page address; domain is its host part, used as the domain attribute of every
     * cookie that syncCookies writes.
     */
    private String url = "";
    private String domain = "";

    /**
     * With a 30000 ms total and 1000 ms ticks, onTick only logs about once a second, and onFinish
     * runs after 30 s unless the timer is cancelled first.
     */
    private final int timeoutMillis = 30000;
    private final int intervalMillis = 1000;

    /**
     * Created lazily by startCountDownTimer and then reused, so there is at most one pending
     * timeout at a time.
     */
    private TimeoutCountDownTimer countDownTimer;

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returns whatever the superclass gives, so link handling stays the WebView default.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogCat.e(TAG + "_MyWebViewClient_onPageStarted", "Page loading started");
            // Every page start, redirects included, shows the dialog and restarts the full 30 s,
            // so the timeout counts from the latest start.
            showMyProgressDialog();

            startCountDownTimer();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogCat.e(TAG + "_MyWebViewClient_onPageFinished", "Page loading finished");
            // A finished load hides the dialog and stops the timer, so the timeout panel cannot
            // appear afterward.
            hideMyProgressDialog();

            cancelCountDownTimer();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG + "_MyWebViewClient_onReceivedError", "Receive Error !! \nerrorCode = " + errorCode + " description: " + description + " on url : " + failingUrl);

            // clear contents in the webView.
            webView.loadUrl("about:blank");

            // with const content
            showNoNetworkConnectionPage(true);

            // The panel is already showing, so the timer is stopped to keep onFinish from running
            // later.
            cancelCountDownTimer();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SslErrorHandler is handed to the shared helper, which decides whether the load
            // goes on or is cancelled.
            GeneralWebViewHandlerKt.showSSLErrorAlert(MyPageTeacherFeedbackActivity.this, handler, error);
        }
    }

    @Override
    protected void setContentView() {
        // noInternet must run before initWebView, because initWebView sets the visibility of
        // no_internet_layout, which noInternet assigns.
        setContentView(R.layout.fragment_my_page);
        noInternet();
        initWebView();
    }

    private void initWebView() {

        String domainName = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME;
        String pageUrl = BackEnd.getInstance().myPageUrl();

        url = domainName + pageUrl;
        LogCat.e("link=======", url);


        int posGetDomain = domainName.indexOf("://");
        domain = domainName.substring(posGetDomain + 3);
        LogCat.e("Domain=======", domain);


        webView = (WebView) findViewById(R.id.my_webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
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

        // The chrome client answers JavaScript dialogs, and the view client drives the dialog and
        // timer from load events.
        webView.setWebChromeClient(new JsDialogWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Page scripts reach the MyPageJsBridge methods through the global object "efecmypageec".
        webView.addJavascriptInterface(new MyPageJsBridge(), "efecmypageec");


        // preset empty page
        webView.loadData("", "text/html", null);
        // The dialog shows before the network check; the offline branch hides it again.
        showMyProgressDialog();

        // When offline, no load starts and no timer runs; the panel stays until the user taps
        // refresh.
        if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
            no_internet_layout.setVisibility(View.GONE);
            // Cookies are written before loadUrl so that the first request already carries the
            // session values.
            syncCookies(EFECApplication.applicationContext, url, domain);
            webView.loadUrl(url);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            hideMyProgressDialog();
        }
    }

    protected void noInternet() {

        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView tv_no_internet = (TextView) findViewById(R.id.tv_no_internet);
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tv_check_network = (TextView) findViewById(R.id.tv_check_network);
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));

        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        // The refresh button's width is 70 scaled by EFECApplication.rate; its height is
        // EFECApplication.margin20.
        double no_internet_refresh_layout_width = 70.0 * EFECApplication.rate;
        double no_internet_refresh_layout_height = EFECApplication.margin20;
        ViewsBuild.setView(no_internet_refresh_layout, 0.0, no_internet_refresh_layout_width, no_internet_refresh_layout_height, no_internet_refresh_layout_height, 0.0, 0.0);
        no_internet_refresh_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.no_internet_refresh_layout:
                reloadContent();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps onFinish from touching this activity's views after it is
        // destroyed.
        cancelCountDownTimer();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes what a timeout did by hiding the panel and showing the WebView again, which onFinish
     * had hidden.
     */
    public void reloadContent() {

        no_internet_layout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        showMyProgressDialog();
        String cookieUrl = getCookieForUrl(EFECApplication.applicationContext, url);
        // Cookies are rewritten only when none is stored for url, so an existing session is kept
        // on a plain reload.
        if (StringUtil.isEmpty(cookieUrl))
            syncCookies(EFECApplication.applicationContext, url, domain);

        // Loading about:blank first drops the old page content before the real page is requested
        // again.
        webView.loadUrl("about:blank");
        webView.loadUrl(url);

        // onPageStarted will restart the timer again for the new load, giving the page 30 s from
        // its own start.
        startCountDownTimer();
    }

    class TimeoutCountDownTimer extends CountDownTimer {

        public TimeoutCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
        }

        /**
         * After a timeout the WebView stays hidden until reloadContent makes it visible again.
         */
        @Override
        public void onFinish() {
            hideMyProgressDialog();
            webView.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }
    }

    /**
     * Exposed to page script under the name "efecmypageec", which lets the page close the screen,
     * signal readiness or end the session.
     */
    final class MyPageJsBridge {

        @JavascriptInterface
        public void exit() {
            finish();
        }

        @JavascriptInterface
        public void ready() {
            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        @JavascriptInterface
        public void logout() {
            // The app-level logout runs first, then a short toast shows the token-expired text
            // from the blurb resources.
            EFECApplication.getInstance().logout();
            final String str_show = UserSessionDataBlurbResource.getStringByKey("main-error-token-expired");
            Toast.makeText(EFECApplication.applicationContext, str_show, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void showNavigationBar() {

        }
    }

    /**
     * Each handler calls confirm() and returns true, so the WebView shows no dialog of its own and
     * the script carries on as if the user accepted.
     */
    final class JsDialogWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Only alerts reach the user, as a long toast of the message; confirm, leave-page and
            // prompt dialogs are accepted without showing anything.
            Toast.makeText(EFECApplication.applicationContext, message, Toast.LENGTH_LONG).show();
            Log.d(TAG, "弹出了提示框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, "弹出了确认框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, "弹出了离开确认框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.d(TAG, "弹出了输入框");
            result.confirm();
            return true;
        }
    }

    /**
     * Wipes the cookie store, then writes six cookies for url: token, session id, data store,
     * country, partner and language. Each has the form "name=value;domain=<domain>;path=/". Any
     * exception is caught and logged, so the page load still goes ahead, just without the new
     * cookies.
     */
    private void syncCookies(Context context, String url, String domain) {

        try {
            LogCat.e("Nat: webView.syncCookie.url", url);
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // 清除老的cookie
            cookieManager.removeSessionCookie();
            // Clearing everything first keeps no value from an earlier session; it removes cookies
            // for every site, not just this domain.
            cookieManager.removeAllCookie();

            // Read right after the wipe, so this mainly shows whether the removal has taken effect
            // yet.
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                // the cookie carries the session token, so only its presence is logged
                LogCat.e("Nat: webView.syncCookieOutter.oldCookie", "present");
            }

            // For domain "host.example" this yields "CMus=<token>;domain=host.example;path=/".
            String cookieToken = String.format("CMus=%s", UserSessionDataLogin.token);
            String cookieTokenDomain = String.format(";domain=%s", domain);
            String cookieTokenPath = String.format(";path=%s", "/");

            String cookieSid = String.format("et_sid=%s", UserSessionDataLogin.sessionId);
            String cookieSidDomain = String.format(";domain=%s", domain);
            String cookieSidPath = String.format(";path=%s", "/");
            StringBuilder stringCookieSidMain = new StringBuilder().append(cookieSid).append(cookieSidDomain).append(cookieSidPath);

            String cookieDs = String.format("et_ds=%s", UserSessionDataLogin.dataStore);
            String cookieDsDomain = String.format(";domain=%s", domain);
            String cookieDsPath = String.format(";path=%s", "/");
            StringBuilder stringCookieDsMain = new StringBuilder().append(cookieDs).append(cookieDsDomain).append(cookieDsPath);

            String cookieCtr = String.format("ctr=%s", UserSessionDataStudentContext.countryCode);
            String cookieCtrDomain = String.format(";domain=%s", domain);
            String cookieCtrPath = String.format(";path=%s", "/");
            StringBuilder stringCookieCtrMain = new StringBuilder().append(cookieCtr).append(cookieCtrDomain).append(cookieCtrPath);

            String cookiePtn = String.format("ptn=%s", UserSessionDataStudentContext.partnerCode);
            String cookiePtnDomain = String.format(";domain=%s", domain);
            String cookiePtnPath = String.format(";path=%s", "/");
            StringBuilder stringCookiePtnMain = new StringBuilder().append(cookiePtn).append(cookiePtnDomain).append(cookiePtnPath);

            // The language cookie takes the web form of the culture code the user set in the app.
            String cookieLng = String.format("lng=%s", EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode()));
            String cookieLngDomain = String.format(";domain=%s", domain);
            String cookieLngPath = String.format(";path=%s", "/");
            StringBuilder stringCookieLngMain = new StringBuilder().append(cookieLng).append(cookieLngDomain).append(cookieLngPath);

            // Each setCookie call adds or replaces one named cookie, so the six calls set six
            // separate cookies.
            cookieManager.setCookie(url, cookieToken + cookieTokenDomain + cookieTokenPath);
            cookieManager.setCookie(url, stringCookieSidMain.toString());
            cookieManager.setCookie(url, stringCookieDsMain.toString());
            cookieManager.setCookie(url, stringCookieCtrMain.toString());
            cookieManager.setCookie(url, stringCookiePtnMain.toString());
            cookieManager.setCookie(url, stringCookieLngMain.toString());

            // Asks the sync manager to persist the new cookies.
            CookieSyncManager.getInstance().sync();

            // 获取本地缓存cookie
            String newCookie = cookieManager.getCookie(url);

            if (newCookie != null) {
                // the cookie carries the session token, so only its presence is logged
                LogCat.e("Nat: webView.syncCookie.newCookie", "present");
            }
        } catch (Exception e) {
            LogCat.e("Nat: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Returns the cookie header string stored for url, or null when nothing is stored.
     */
    private String getCookieForUrl(Context context, String url) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * If a timer exists, it is cancelled and started again, so a second call within 30 s restarts
     * the count from zero.
     */
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new TimeoutCountDownTimer(timeoutMillis, intervalMillis);
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    private void cancelCountDownTimer() {
        // Before the first start, no timer exists and this call only logs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogCat.e(TAG + "_cancelCountDownTimer", "Count down timer cancelled ---<");
    }

    public void showNoNetworkConnectionPage(boolean bShow) {
        // The null check covers calls made before noInternet has bound the panel.
        if (no_internet_layout != null) {
            if (bShow) {
                no_internet_layout.setVisibility(View.VISIBLE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
            }
        }
    }
}
