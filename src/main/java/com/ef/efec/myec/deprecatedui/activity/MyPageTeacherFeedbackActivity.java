/*
 * Shows a web page in a WebView, preloaded with login session cookies, and switches to a "no
 * internet" panel when the network is down, a load fails or loading runs past a timeout.
 * setContentView inflates the layout, wires the panel in noInternet, then setupWebView builds the
 * URL from the back-end host, configures the WebView, syncs cookies and loads the page. One
 * LoadTimeoutTimer is restarted when a page starts or a reload begins. It is cancelled when the
 * page finishes, a load error arrives, the page's script calls ready, or the activity is
 * destroyed. Tapping the refresh panel calls reloadContent, which syncs cookies again only when
 * none are stored for the URL.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.annotation.SuppressLint;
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
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;

public class MyPageTeacherFeedbackActivity extends MyBaseActivity implements View.OnClickListener {

  private static final String TAG = MyPageTeacherFeedbackActivity.class.getSimpleName();
  /**
   * A 30000 ms timeout with 1000 ms ticks gives about thirty onTick log lines before onFinish
   * runs.
   */
  final private int timeoutMillis = 30000;
  final private int tickIntervalMillis = 1000;
  private WebView webView;
  /**
   * url and domain stay empty until setupWebView sets them; reloadContent and syncCookies reuse
   * them afterwards.
   */
  private String url = "";
  private String domain = "";
  /**
   * Created on the first start and reused after that, so at most one countdown exists.
   */
  private MyPageTeacherFeedbackActivity.LoadTimeoutTimer countDownTimer;

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    String host = BackEnd.getInstance().SERVER_URL_DOMAIN_NAME;
    url = host + BackEnd.getInstance().myPageUrl();
    LogCat.e(("link" + "======="), url);

    domain = host.substring(host.indexOf("://") + 3);
    LogCat.e(("Domain" + "======="), domain);

    webView = findViewById(R.id.my_webview);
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
    webView.setWebChromeClient(new MyPageTeacherFeedbackActivity.DialogChromeClient());
    MyPageTeacherFeedbackActivity.MyWebViewClient myWebViewClient = new MyWebViewClient();
    webView.setWebViewClient(myWebViewClient);
    // Page scripts reach MyPageJsBridge as window.efecmypageec.
    webView.addJavascriptInterface(new MyPageJsBridge(), "efecmypageec");
    webView.loadData("", "text/html", null);
    showMyProgressDialog();
    // Offline, the progress dialog shown just above is hidden again at once, and no request or
    // timer is started.
    if (ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
      no_internet_layout.setVisibility(View.GONE);
      // Cookies are written before loadUrl so the first request already carries the session.
      syncCookies(EFECApplication.applicationContext, url, domain);
      webView.loadUrl(url);
    } else {
      no_internet_layout.setVisibility(View.VISIBLE);
      hideMyProgressDialog();
    }
  }

  private void startCountDownTimer() {
    // Cancelling before start resets the window to the full 30 seconds instead of adding a second
    // countdown.
    if (null == countDownTimer) {
      countDownTimer = new MyPageTeacherFeedbackActivity.LoadTimeoutTimer(timeoutMillis, tickIntervalMillis);
    } else {
      countDownTimer.cancel();
    }
    countDownTimer.start();
    LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
  }

  private void cancelCountDownTimer() {
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    LogCat.e(TAG + "_cancelCountDownTimer", "Count down timer cancelled ---<");
  }

  /**
   * 将登录会话信息写入WebView的cookie.
   */
  private void syncCookies(Context context, String url, String domain) {
    // Any exception is only logged, so the page still loads, just without the session cookies.
    try {
      LogCat.e("Nat: webView.syncCookie.url", url);

      // Sync all cookies
      CookieSyncManager.createInstance(context);
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // Every stored cookie is cleared, not only this host's, before the session values are
      // written.
      cookieManager.removeSessionCookie();
      cookieManager.removeAllCookie();

      String oldCookie = cookieManager.getCookie(url);
      if (oldCookie != null) {
        LogCat.e("Nat: webView.syncCookieOutter.oldCookie", "length=" + oldCookie.length());
      }

      // Each string has the form "name=value;domain=<domain>;path=/". For example, token "abc" on
      // domain "host.test" gives "CMus=abc;domain=host.test;path=/". A null value is written as
      // the text "null".
      String cookieToken = String.format("CMus=%s", UserSessionDataLogin.token) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
      String cookieSessionId = String.format("et_sid=%s", UserSessionDataLogin.sessionId) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
      String cookieDataStore = String.format("et_ds=%s", UserSessionDataLogin.dataStore) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
      String cookieCountry = String.format("ctr=%s", UserSessionDataStudentContext.countryCode) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
      String cookiePartner = String.format("ptn=%s", UserSessionDataStudentContext.partnerCode) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");
      String cookieLanguage = String.format("lng=%s", EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode())) + String.format(";domain=%s", domain) + String.format(";path=%s", "/");

      cookieManager.setCookie(url, cookieToken);
      cookieManager.setCookie(url, cookieSessionId);
      cookieManager.setCookie(url, cookieDataStore);
      cookieManager.setCookie(url, cookieCountry);
      cookieManager.setCookie(url, cookiePartner);
      cookieManager.setCookie(url, cookieLanguage);

      // Flushes the cookies just set, so the WebView sees them before loadUrl.
      CookieSyncManager.getInstance().sync();

      String newCookie = cookieManager.getCookie(url);
      if (newCookie != null) {
        LogCat.e("Nat: webView.syncCookie.newCookie", "length=" + newCookie.length());
      }
    } catch (Exception e) {
      LogCat.e("Nat: webView.syncCookie failed", e.toString());
    }
  }

  /**
   * Must run before setupWebView, which sets the visibility of no_internet_layout assigned here.
   */
  protected void noInternet() {
    no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
    TextView textView = (TextView) findViewById(R.id.tv_no_internet);
    textView.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
    TextView textViewRefresh = (TextView) findViewById(R.id.tv_check_network);
    textViewRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
    TextView textView2 = (TextView) findViewById(R.id.tv_refresh);
    textView2.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));

    no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
    // Sizes and spaces the refresh panel through ViewsBuild, using the app's scale and margin
    // values.
    ViewsBuild.setView(no_internet_refresh_layout, 0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
    no_internet_refresh_layout.setOnClickListener(this);
  }

  @Override
  protected void onDestroy() {
    // Stops the countdown, so onFinish cannot touch the views after the activity is gone.
    cancelCountDownTimer();
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.no_internet_refresh_layout) {
      reloadContent();
    }
  }

  public void onResume() {
    super.onResume();
  }

  public void reloadContent() {
    // Undoes what onFinish and onReceivedError did: the panel is hidden and the WebView is shown
    // again.
    no_internet_layout.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    showMyProgressDialog();
    String cookies = getCookieForUrl(EFECApplication.applicationContext, url);
    // Existing cookies are left as they are; syncCookies, which first clears every cookie, runs
    // only when none are found for the URL.
    if (StringUtil.isEmpty(cookies)) {
      syncCookies(EFECApplication.applicationContext, url, domain);
    }
    // Loading a blank page first drops whatever the previous attempt left on screen before the
    // real URL is requested.
    webView.loadUrl("about:blank");
    webView.loadUrl(url);
    // onPageStarted will restart the timer as well, which is harmless because each start cancels
    // the running countdown.
    startCountDownTimer();
  }

  /**
   * 获取cookie.
   */
  private String getCookieForUrl(Context context, String url) {
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    return cookieManager.getCookie(url);
  }

  @Override
  protected void setContentView() {
    this.setContentView(R.layout.deprecated_fragment_my_page);
    noInternet();

    setupWebView();
  }

  /**
   * The null check covers calls made before noInternet has assigned the panel.
   */
  public void showNoNetworkConnectionPage(boolean visible) {
    if (no_internet_layout != null) {
      if (visible) {
        no_internet_layout.setVisibility(View.VISIBLE);
      } else {
        no_internet_layout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Every script dialog is answered with confirm at once, so no native dialog is shown. Only alert
   * text reaches the user, as a long toast. Confirm gets "OK", beforeunload lets the page leave,
   * and prompt returns without any entered value.
   */
  final class DialogChromeClient extends WebChromeClient {
    // alert
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      Toast.makeText(EFECApplication.applicationContext, message, Toast.LENGTH_LONG).show();
      Log.d(TAG, "弹出了提示框");
      result.confirm();// 这步必须要，否则网页的js将被阻塞
      return true;
    }

    // pop dialog if leave web
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
      Log.d(TAG, "弹出了离开确认框");
      result.confirm();// 这步必须要
      return true;
    }

    // confirm dialog
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      Log.d(TAG, "弹出了确认框");
      result.confirm();// 这步必须要
      return true;
    }

    // prompt dialog
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      Log.d(TAG, "弹出了输入框");
      result.confirm();// 这步必须是
      return true;
    }
  }

  /**
   * Lets the page script end the loading state, close the screen or log the user out.
   */
  final class MyPageJsBridge {

    @JavascriptInterface
    public void ready() {
      hideMyProgressDialog();
      cancelCountDownTimer();
    }

    @JavascriptInterface
    public void showNavigationBar() {
    }

    @JavascriptInterface
    public void exit() {
      // Closes only this activity.
      finish();
    }

    @JavascriptInterface
    public void logout() {
      // Logs out through the application first, then shows the token-expired message from the
      // blurb resources.
      EFECApplication.getInstance().logout();
      Toast.makeText(EFECApplication.applicationContext,
          UserSessionDataBlurbResource.getStringByKey("main-error-token-expired"), Toast.LENGTH_SHORT).show();
    }
  }

  //myweb程序内,页面监听函数
  class MyWebViewClient extends WebViewClient {

    public MyWebViewClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      LogCat.e(TAG + "_MyWebViewClient_onPageStarted", "Page loading started");
      showMyProgressDialog();
      startCountDownTimer();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      LogCat.e(TAG + "_MyWebViewClient_onPageFinished", "Page loading finished");
      hideMyProgressDialog();
      cancelCountDownTimer();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      LogCat.e(TAG + "_MyWebViewClient_onReceivedError",
          "Receive Error !! \n" +
              "errorCode = " + errorCode +
              " description: " + description +
              " on url : " + failingUrl);
      // Blanking the page hides the failed content. The panel then takes over, and the timer is
      // cancelled so onFinish does not run later as well.
      webView.loadUrl("about:blank");
      showNoNetworkConnectionPage(true);
      cancelCountDownTimer();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // The SSL error handler is passed to the shared alert, and super is not called, so the load
      // is not cancelled here.
      GeneralWebViewHandlerKt.showSSLErrorAlert(MyPageTeacherFeedbackActivity.this, handler, error);
    }

    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // Keeps the default, so links load inside this WebView.
      return super.shouldOverrideUrlLoading(view, request);
    }
  }

  class LoadTimeoutTimer extends CountDownTimer {

    public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // On timeout the WebView is hidden and the panel is shown; reloadContent is the path that
      // shows the WebView again.
      hideMyProgressDialog();
      webView.setVisibility(View.GONE);
      no_internet_layout.setVisibility(View.VISIBLE);
      LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Logs the milliseconds left, counting down from about 30000 in 1000 ms steps.
      LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished
      );
    }
  }
}
