package com.ef.efec.myec.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;

/**
 * Base WebView Class
 */
abstract public class MyBaseWebViewActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = MyBaseWebViewActivity.class.getSimpleName();
    protected final String WEBVIEW_URL_SCHEME = "efmyec";
    protected final String WEBVIEW_URL_HOST = "gotoapp";
    private final String mLoadingFinishedAction = "loading_finished";
    private final String mCloseAction = "close";
    private final String mLogoutAction = "logout";
    protected LinearLayout no_internet_layout;
    protected LinearLayout no_internet_refresh_layout;
    protected WebView mWebView;
    /**
     * Must be filled by setContentURL. An empty link or domain makes initWebView finish the
     * activity.
     */
    protected String link = "";
    /**
     * link domain
     */
    protected String domain = "";

    /**
     * Created lazily on first start and reused. Each restart cancels it and counts the full 30 s
     * again.
     */
    private LoadTimeoutTimer mCountDownTimer;
    private final int mTimeoutMillis = 30 * 1000;//Loading page timeout
    private final int mTickIntervalMillis = 1 * 1000;//Count-down tick interval
    /**
     * Called first in onCreate, before any view lookup, and must set link and domain.
     */
    protected abstract void setContentURL();

    @Override
    public void onClick(View v) {
        // Only the refresh row is routed here; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.no_internet_refresh_layout:
                reloadContent();
                break;
        }
    }

    /**
     * Returns the cookie header for url, which CookieManager gives as null when none exist.
     * reloadContent uses it to decide whether to resync.
     */
    private String getCookies(Context ctx, String url) {
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    private void initWebView() {
        //init webView
        mWebView = (WebView) findViewById(R.id.my_webview);
        WebSettings webSettings = mWebView.getSettings();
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

        mWebView.requestFocus();

        mWebView.setWebChromeClient(new JsDialogChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());

        // Loads an empty data page first. onPageStarted skips data: URLs, so this placeholder
        // neither shows progress nor starts the timer.
        mWebView.loadData("", "text/html", null);
        showMyProgressDialog();
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(domain)) {
            // no_internet_layout must already be set by initNetworkErrorPage. The timer is not
            // started here, because onPageStarted for link starts it.
            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                no_internet_layout.setVisibility(View.GONE);
                syncCookies(EFECApplication.applicationContext, link, domain);
                mWebView.loadUrl(link);
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                hideMyProgressDialog();
            }
        } else {
            finish();
        }
    }

    /**
     * Restarting resets the full window. For example, a page that starts at t=0 and redirects at
     * t=20 s times out at t=50 s unless it reports loading_finished first.
     */
    private void startCountDownTimer() {
        if (null == mCountDownTimer) {
            mCountDownTimer = new LoadTimeoutTimer(mTimeoutMillis, mTickIntervalMillis);
        } else {
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    /**
     * Wipes every stored cookie, session and persistent, for all sites, then writes six cookies
     * scoped to domain with path "/". An example is "et_sid=<sessionId>;domain=<domain>;path=/". A
     * null session value is formatted as the text "null". Any exception is logged and swallowed,
     * so loading continues without the cookies.
     */
    private void syncCookies(Context ctx, String uri, String domain) {
        try {
            LogCat.e("Dev: " + "webView.syncCookie.url", uri);
            CookieSyncManager.createInstance(ctx);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            // Read after the wipe and used only for logging its length.
            String oldCookie = cookieManager.getCookie(uri);
            if (oldCookie != null) {
                LogCat.e("Dev: " + "webView.syncCookieOutter.oldCookie", "length = " + oldCookie.length());
            }

            String tempCookies = String.format("CMus=%s", UserSessionDataLogin.token);
            String tmpDomain = String.format(";domain=%s", domain);
            String tmpPath = String.format(";path=%s", "/");

            String tmpSessionId = String.format("et_sid=%s", UserSessionDataLogin.sessionId)
                    + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String tmpDataStore = String.format("et_ds=%s", UserSessionDataLogin.dataStore)
                    + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String tmpCountryCode = String.format("ctr=%s", UserSessionDataStudentContext.countryCode)
                    + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            String tmpPartnerCode = String.format("ptn=%s", UserSessionDataStudentContext.partnerCode)
                    + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
            // The language cookie carries the web language code derived from the user's chosen
            // culture code.
            String tmpCultureCode = String.format("lng=%s",
                    EFECApplication.getInstance().getLanguageCodeForWeb(
                            EFECApplication.getInstance().getUserSetLanguageCultureCode()))
                    + String.format(";domain=%s", domain) + String.format(";path=%s", "/");

            cookieManager.setCookie(uri, tempCookies + tmpDomain + tmpPath);
            cookieManager.setCookie(uri, tmpSessionId);
            cookieManager.setCookie(uri, tmpDataStore);
            cookieManager.setCookie(uri, tmpCountryCode);
            cookieManager.setCookie(uri, tmpPartnerCode);
            cookieManager.setCookie(uri, tmpCultureCode);
            // Flushes the cookies set above to storage.
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(uri);
            if (newCookie != null) {
                LogCat.e("Dev: " + "webView.syncCookie.newCookie", "length = " + newCookie.length());
            }
        } catch (Exception e) {
            LogCat.e("Dev: " + "webView.syncCookie failed", e.toString());
        }
    }

    protected void cancelCountDownTimer() {
        // Does nothing when no timer has been created yet.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
    }

    /**
     * Has no null checks: the layout must contain every view looked up here. Registering this
     * activity as the click listener routes refresh taps to onClick and then reloadContent.
     */
    protected void initNetworkErrorPage() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView tvNoInternet = (TextView) findViewById(R.id.tv_no_internet);
        tvNoInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tvCheckNetwork = (TextView) findViewById(R.id.tv_check_network);
        tvCheckNetwork.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        TextView tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
        no_internet_refresh_layout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentURL();
        initNetworkErrorPage();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onFinish cannot touch views after the activity is destroyed.
        cancelCountDownTimer();
        super.onDestroy();
    }

    public void reloadContent() {
        no_internet_layout.setVisibility(View.GONE);
        // Restores the WebView, which a timeout hides.
        mWebView.setVisibility(View.VISIBLE);
        showMyProgressDialog();
        // Cookies are rewritten only when none exist for link, so an intact session is not wiped
        // on every refresh.
        if (StringUtil.isEmpty(getCookies(EFECApplication.applicationContext, link))) {
            syncCookies(EFECApplication.applicationContext, link, domain);
        }
        // about:blank clears the old content and is skipped by onPageStarted. The timer is started
        // here and then restarted when link itself starts.
        mWebView.loadUrl("about:blank");
        mWebView.loadUrl(link);
        startCountDownTimer();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base_webview);
    }

    public void showNoNetworkConnectionPage(boolean isDisplayPage) {
        if (null != no_internet_layout) {
            // Toggles only the panel; WebView visibility is left unchanged, unlike the timeout
            // path.
            if (isDisplayPage) {
                no_internet_layout.setVisibility(View.VISIBLE);
            } else {
                no_internet_layout.setVisibility(View.GONE);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogCat.e(TAG + "_MyWebViewClient_onPageFinished", "Page loading finished");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogCat.e(TAG + "_MyWebViewClient_onPageStarted", "Page loading started");
            // Placeholder pages must not restart the timer. onReceivedError loads about:blank and
            // then cancels the timer; without this return, that blank page would start it and show
            // progress again.
            if (url != null && (url.startsWith("data:") || "about:blank".equals(url))) {
                return;
            }
            showMyProgressDialog();
            // Every page start except blank placeholder pages, including redirects, restarts the
            // 30 s window.
            startCountDownTimer();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG + "_MyWebViewClient_onReceivedError", "Receive Error !! \n"
                    + "errorCode = " + errorCode + " description: " + description);
            mWebView.loadUrl("about:blank");
            showNoNetworkConnectionPage(true);
            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves the proceed-or-cancel decision on the SSL handler to the shared alert helper.
            GeneralWebViewHandlerKt.showSSLErrorAlert(MyBaseWebViewActivity.this, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                LogCat.e("_should", "scheme = " + uri.getScheme());
                LogCat.e("_should", "authority = " + uri.getAuthority());
                LogCat.e("_should", "host = " + uri.getHost());
                LogCat.e("_should", "query = " + uri.getQuery());
                LogCat.e("_should", "action = " + uri.getQueryParameter("action"));

                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (scheme != null && scheme.toLowerCase().equals(WEBVIEW_URL_SCHEME)
                        && host != null && host.toLowerCase().equals(WEBVIEW_URL_HOST)) {
                    String action = uri.getQueryParameter("action");
                    if (action != null) {
                        action = action.toLowerCase();
                        if (mLoadingFinishedAction.equals(action)) {
                            hideMyProgressDialog();
                            cancelCountDownTimer();
                        } else if (mCloseAction.equals(action)) {
                            finish();
                        } else if (mLogoutAction.equals(action)) {
                            // Log out
                            EFECApplication.getInstance().logout();
                            Toast.makeText(EFECApplication.applicationContext, UserSessionDataBlurbResource.getStringByKey("main-error-token-expired"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Prevent the page from throwing script dialog.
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

    /**
     * Ticks only log. If not cancelled first, onFinish after 30 s hides the spinner and the
     * WebView and shows the no-internet panel, whose refresh reverses this through reloadContent.
     */
    class LoadTimeoutTimer extends CountDownTimer {

        public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideMyProgressDialog();
            mWebView.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);
            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
        }
    }

}
