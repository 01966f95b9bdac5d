package com.ef.efec.myec.deprecatedui.base;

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

public abstract class MyBaseWebViewActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = MyBaseWebViewActivity.class.getSimpleName();
    /**
     * URLs with this scheme and host are consumed in shouldOverrideUrlLoading instead of being
     * loaded, and both are matched ignoring case.
     */
    protected final String WEBVIEW_URL_SCHEME = "efmyec";
    protected final String WEBVIEW_URL_HOST = "gotoapp";
    /**
     * Values of the action query parameter, compared after lower-casing.
     */
    private final String mActionLoadingFinished = "loading_finished";
    private final String mActionClose = "close";
    private final String mActionLogout = "logout";

    protected WebView mWebView;
    protected String link = "";
    protected String domain = "";

    protected LinearLayout no_internet_layout;
    protected LinearLayout no_internet_refresh_layout;

    /**
     * Created on the first start and reused afterwards, so this activity only ever has one
     * countdown.
     */
    private LoadTimeoutTimer mCountDownTimer;
    /**
     * A single load may run 30000 ms, with onTick every 1000 ms, before onFinish shows the retry
     * page.
     */
    private final int mTimeoutMillis = 30000;
    private final int mTickIntervalMillis = 1000;

    /**
     * Returns the cookie string the WebView holds for url, or null if it has none. reloadContent
     * uses this to decide whether the cookies need seeding again.
     */
    private String getCookieValue(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    /**
     * no_internet_layout must already be set by initNetworkErrorPage, which onCreate guarantees.
     * When online, the progress dialog shown here stays up until loading_finished, an error or the
     * timeout. When offline, it is hidden at once.
     */
    private void initWebView() {

        mWebView = (WebView) findViewById(R.id.my_webview);

        //noinspection deprecation
        WebSettings ws = mWebView.getSettings();
        // Combined with built-in zoom, this keeps pinch zoom working without on-screen zoom
        // buttons.
        ws.setDisplayZoomControls(false);

        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);

        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);        // 放大缩小要用到的缩放控制按钮：
        ws.setSaveFormData(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setLoadWithOverviewMode(true);

        mWebView.requestFocus();
        mWebView.setWebChromeClient(new JsDialogChromeClient());
        mWebView.setWebViewClient(new PageWebViewClient());
        // onPageStarted skips data: URLs, so this blank document neither shows the progress dialog
        // nor starts the timer.
        mWebView.loadData("", "text/html", null);

        showMyProgressDialog();

        // The link is needed for loading and the domain for the cookies, so if either is empty the
        // activity closes at once.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(domain)) {
            if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                no_internet_layout.setVisibility(View.GONE);
                syncWebViewCookies(EFECApplication.applicationContext, link, domain);
                mWebView.loadUrl(link);
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                hideMyProgressDialog();
            }
        } else {
            this.finish();
        }

    }

    /**
     * A call made while a countdown is running cancels it and starts it again, so the 30 seconds
     * always count from the latest page start.
     */
    private void startCountDownTimer() {
        if (mCountDownTimer == null)
            mCountDownTimer = new LoadTimeoutTimer(mTimeoutMillis, mTickIntervalMillis);
        else
            mCountDownTimer.cancel();

        mCountDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    /**
     * Clears all existing cookies, then sets six cookies, each as key=value with the given domain
     * and path "/". With domain ".example.com", for example, the token cookie reads
     * "CMus=<token>;domain=.example.com;path=/". A null session value becomes the text "null"
     * through String.format. Any exception is logged, and loading then continues without the new
     * cookies.
     */
    private void syncWebViewCookies(Context ctx, String webUrl, String domain) {
        try {
            LogCat.e("Robin: webView.syncCookie.url", webUrl);
            CookieSyncManager.createInstance(ctx);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String oldCookieValue = cookieManager.getCookie(webUrl);
            if (oldCookieValue != null) {
                // Cookie values hold session tokens, so only their length is logged
                LogCat.e("Robin: webView.syncCookieOutter.oldCookie", "length = " + oldCookieValue.length());
            }

            // CMS_Token
            String CMS_Token_Key = "CMus";
            String CMS_Token_Value = UserSessionDataLogin.token;
            String CMS_Token = String.format(CMS_Token_Key + "=%s", CMS_Token_Value);
            CMS_Token += String.format(";domain=%s", domain);
            CMS_Token += String.format(";path=%s", "/");

            // Learning_sessionId
            String Learning_sessionId_Key = "et_sid";
            String Learning_sessionId_Value = UserSessionDataLogin.sessionId;
            String Learning_sessionId = String.format(Learning_sessionId_Key + "=%s", Learning_sessionId_Value);
            Learning_sessionId += String.format(";domain=%s", domain);
            Learning_sessionId += String.format(";path=%s", "/");

            // et_ds
            String et_ds_Key = "et_ds";
            String et_ds_Value = UserSessionDataLogin.dataStore;
            String et_ds = String.format(et_ds_Key + "=%s", et_ds_Value);
            et_ds += String.format(";domain=%s", domain);
            et_ds += String.format(";path=%s", "/");

            // Country Code
            String ctr_Key = "ctr";
            String ctr_Value = UserSessionDataStudentContext.countryCode;
            String ctr = String.format(ctr_Key + "=%s", ctr_Value);
            ctr += String.format(";domain=%s", domain);
            ctr += String.format(";path=%s", "/");

            // Partner Code
            String ptn_Key = "ptn";
            String ptn_Value = UserSessionDataStudentContext.partnerCode;
            String ptn = String.format(ptn_Key + "=%s", ptn_Value);
            ptn += String.format(";domain=%s", domain);
            ptn += String.format(";path=%s", "/");

            // Language Code
            String lng_Key = "lng";
            String lng_Value = EFECApplication.getInstance().getLanguageCodeForWeb(
                    EFECApplication.getInstance().getUserSetLanguageCultureCode());
            String lng = String.format(lng_Key + "=%s", lng_Value);
            lng += String.format(";domain=%s", domain);
            lng += String.format(";path=%s", "/");


            cookieManager.setCookie(webUrl, CMS_Token);
            cookieManager.setCookie(webUrl, Learning_sessionId);
            cookieManager.setCookie(webUrl, et_ds);
            cookieManager.setCookie(webUrl, ctr);
            cookieManager.setCookie(webUrl, ptn);
            cookieManager.setCookie(webUrl, lng);
            // Pushes the new cookies to storage before the caller goes on to call loadUrl.
            CookieSyncManager.getInstance().sync();

            String newCookieValue = cookieManager.getCookie(webUrl);
            if (newCookieValue != null) {
                LogCat.e("Robin: webView.syncCookie.newCookie", "length = " + newCookieValue.length());
            }
        } catch (Exception e) {
            LogCat.e("Robin: webView.syncCookie failed", e .toString());
        }
    }

    /**
     * Only logs when no timer has been created yet.
     */
    protected void cancelCountDownTimer() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
    }

    /**
     * Unlike MyBaseErrorHandlingActivity, every view here is assumed to be present. The refresh
     * row gets this activity as its listener, and onClick sends its taps to reloadContent.
     */
    protected void initNetworkErrorPage() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);

        TextView tv_no_internet = (TextView) findViewById(R.id.tv_no_internet);
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        TextView tv_check_network = (TextView) findViewById(R.id.tv_check_network);
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));

        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);

        ViewsBuild.setView(no_internet_refresh_layout,
                0, 70.0 * EFECApplication.rate,
                EFECApplication.margin20, EFECApplication.margin20,
                0, 0);

        no_internet_refresh_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh row is handled, and clicks on any other view are ignored.
        switch (v.getId()) {

            case R.id.no_internet_refresh_layout:
                reloadContent();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentURL must run before initWebView reads link and domain. initNetworkErrorPage
        // must run before initWebView uses no_internet_layout.
        super.onCreate(savedInstanceState);
        setContentURL();
        initNetworkErrorPage();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from changing views after the activity is destroyed.
        cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * Cookies are seeded again only when the WebView has none for link. about:blank first replaces
     * the old or error page, and onPageStarted ignores it. Loading link then restarts the timer in
     * onPageStarted, and the explicit startCountDownTimer call restarts it as well.
     */
    public void reloadContent() {
        no_internet_layout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        showMyProgressDialog();

        String cookieValue = getCookieValue(EFECApplication.applicationContext, link);
        if (StringUtil.isEmpty(cookieValue))
            syncWebViewCookies(EFECApplication.applicationContext, link, domain);

        mWebView.loadUrl("about:blank");
        mWebView.loadUrl(link);
        startCountDownTimer();
    }

    /**
     * Subclasses set link and domain here; it runs before the network page and the WebView are
     * built.
     */
    abstract protected void setContentURL();

    @Override
    protected void setContentView() {
        // The layout must contain my_webview and the no-internet views that initNetworkErrorPage
        // and initWebView look up.
        setContentView(R.layout.deprecated_activity_base_webview);
    }

    public void showNoNetworkConnectionPage(boolean isShow) {
        if (no_internet_layout != null) {
            if (isShow)
                no_internet_layout.setVisibility(View.VISIBLE);
            else
                no_internet_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Every JavaScript alert, confirm, prompt and before-unload is confirmed at once without
     * showing a dialog, so page scripts continue as if the user had accepted.
     */
    final class JsDialogChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            result.confirm();
            return true;
        }
    }

    class PageWebViewClient extends WebViewClient {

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

            // The about:blank and data: loads that the activity issues itself are skipped, so they
            // neither show the progress dialog nor start the timer.
            if ("about:blank".equals(url) || (url != null && url.startsWith("data:")))
                return;

            showMyProgressDialog();
            startCountDownTimer();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            LogCat.e(TAG + "_MyWebViewClient_onReceivedError",
                    "Receive Error !! \n"
                            + "errorCode = " + errorCode
                            + " description: " + description
            );

            // The failed page is replaced with about:blank under the no-internet page, and the
            // timer is stopped so onFinish does not also fire for this load.
            mWebView.loadUrl("about:blank");
            showNoNetworkConnectionPage(true);
            hideMyProgressDialog();
            cancelCountDownTimer();
        }

        /**
         * Processes related events if SSL verifies the exception.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // The choice to proceed or cancel is left to the shared alert helper, which receives
            // the handler.
            GeneralWebViewHandlerKt.showSSLErrorAlert(
                    MyBaseWebViewActivity.this
                    ,handler
                    ,error
            );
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

                        if (mActionLoadingFinished.equals(action)) {
                            hideMyProgressDialog();
                            cancelCountDownTimer();
                        } else if (mActionClose.equals(action)) {
                            MyBaseWebViewActivity.this.finish();
                        } else if (mActionLogout.equals(action)) {
                            EFECApplication.getInstance().logout();
                            // Must use applicationContext
                            Toast.makeText(EFECApplication.applicationContext,
                                    UserSessionDataBlurbResource.getStringByKey("main-error-token-expired"),
                                    Toast.LENGTH_SHORT).show();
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
     * Reaching onFinish means neither a loading_finished action nor an error arrived in time. It
     * then hides the WebView and shows the retry page, and reloadContent makes the WebView visible
     * again.
     */
    class LoadTimeoutTimer extends CountDownTimer {

        public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { //时间到,页面加载失败,隐藏加载框，显示刷新页面
            hideMyProgressDialog();
            mWebView.setVisibility(View.GONE);
            no_internet_layout.setVisibility(View.VISIBLE);

            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }

        @Override
        public void onTick(long millisUntilFinished) {

            LogCat.e(
                    TAG + "_CountDownTimer_onTick",
                    "time left:" + millisUntilFinished
            );
        }
    }

}
