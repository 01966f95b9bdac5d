/*
 * Base web view that loads a page built from a host, path, query parameters and fragment, and
 * intercepts navigation so the page can drive the app. Every constructor stores the context and
 * runs init, which clears history, cache and form data, enables JavaScript, turns off caching and
 * attaches the client objects. loadWebPage builds and loads the URL only once, until refresh or
 * prepareReload clears the pageLoaded flag, and it shows the offline page when the app is offline.
 * Intercepted URLs with the engage or tel scheme, and http(s) URLs when processRedirect is on,
 * become commands through the subclass's getFactory instead of being loaded.
 */
package com.ef.core.engage.deprecatedui.screens.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.utils.GeneralWebViewHandlerKt;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.PhoneCallCommand;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public abstract class EngageWebView extends WebView {

    protected static final String ENGAGE_SCHEME = "engage";
    protected static final String HTTP_SCHEME = "http";
    protected static final String HTTPS_SCHEME = "https";
    protected static final String ACTION_PREFIX = "action=";
    protected static final String TITLE_PREFIX = "title=";
    protected static final String PATH_PREFIX = "path=";
    protected static final String TYPE_PREFIX = "type=";
    protected static final String END_LEVEL_TEST_PREFIX = "endLevelTest=";
    protected static final String PARAMETER_PREFIX = "parameters=";

    protected static final String ACTION_GO_TO_WEB = "gotoweb";
    protected static final String ACTION_GO_TO_APP = "gotoapp";
    protected static final String ACTION_ERROR = "error";
    protected static final String ACTION_PHONE_CALL = "tel";

    /**
     * Index of the first &-separated query part. Subclasses read that part as the action pair or
     * the reason pair.
     */
    protected static final int ACTION_PART_INDEX = 0;
    protected static final int PARAMETER_PART_INDEX = 1;
    protected static final int ADOBE_SESSION_LINK_INDEX = 1;

    public static final String REFRESH_TAG = "Refresh";
    public static final String EXTRA_PARAMETER = "extraParameter";
    public static final String NEED_GENERIC_PARAM="genericParam";
    public final static String UNIT_ALIGN_BOOKING_FINISH_TAG = "unitAlignBookingFinish";
    public static final String BACK_FROM_BOOKING_TAG = "backFromBookingPage";
    public static final String EMPTY_STRING = "";
    public static final String CLASS_TYPE_CODE = "classtypecode";
    public static final String UNIT_ID = "unitid";
    public static final String PARAM_PATH = "path";

    protected Context context;
    /**
     * Filled from the session by ensureHostName the first time it is needed while empty.
     * setHostName can replace it directly.
     */
    protected String hostName;
    protected String pathName;
    /**
     * Passed to Utils.buildWebPageURI as the security flag when the page URL is built.
     */
    protected boolean securityScheme;
    /**
     * When true, plain http and https navigations are also turned into commands by the factory
     * instead of loading in the view.
     */
    protected boolean processRedirect;
    /**
     * Set after loadUrl is issued. While it is true, loadWebPage returns at once and does not
     * reload.
     */
    protected boolean pageLoaded;
    protected String fragment;


    public static final String PARAMETER_SPLITTER = "&";

    protected Map<String, String> queryParameters;
    /**
     * Optional receiver for the progress and offline pages. Every use in this class checks it for
     * null first.
     */
    protected IWebCommonProcessView webCommonProcessView;

    /**
     * Field initializers run after the WebView super constructor but before attachContext, so this
     * client already exists when init attaches it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Log.e("Webview", "On receive Http error.");
        }

        // Casts context to Activity, so the view must be created with an Activity context. The
        // alert is shown, and given the handler, only while that activity is not finishing.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("Webview", "On SSL error: " + error.toString());
            Activity activity = ((Activity) context);
            if (null != activity && !activity.isFinishing()) {
                if (view != null) {
                    GeneralWebViewHandlerKt
                            .showSSLErrorAlert(activity, handler, error);
                }
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            EngageWebView.this.onPageFinished();
        }

        public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
            // Returning true tells the WebView that the app has handled the URL and the view will
            // not load it.
            return processURLLoading(webUrl);
        }

        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            EngageWebView.this.onPageStarted();
        }

    };

    protected void processError() {
        if (this.webCommonProcessView != null) {
            this.webCommonProcessView.showOfflinePage();
        }

    }

    /**
     * Subclasses can override this to claim a different scheme, as EnrollWebView does.
     */
    protected boolean isEngageScheme(URI uri) {
        return uri.getScheme().equals(ENGAGE_SCHEME);
    }

    public boolean isHttpUri(URI uri) {
        return uri.getScheme().equals(HTTP_SCHEME) || uri.getScheme().equals(HTTPS_SCHEME);
    }

    protected boolean isPhoneCallScheme(URI uri) {
        return uri.getScheme().equals(ACTION_PHONE_CALL);
    }

    /**
     * Called for each intercepted URL that should become a command. Implementations return a new
     * factory bound to that URI.
     */
    protected abstract AbstractCommandFactory getFactory(URI uri);

    /**
     * Hook run when a page finishes loading. It is empty here, so subclasses decide whether to
     * react.
     */
    protected void onPageFinished() {

    }

    protected void onPageStarted() {

    }

    public EngageWebView(Context context) {
        super(context);
        attachContext(context);
    }

    public EngageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);
    }

    public EngageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attachContext(context);
    }

    public EngageWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        attachContext(context);
    }

    public void setWebCommonProcessCommands(IWebCommonProcessView webCommonProcessView) {
        this.webCommonProcessView = webCommonProcessView;
    }

    /**
     * All constructors share this. Because init runs inside the base constructor, any subclass
     * override it calls, such as getWebChromeClient, runs before the subclass's own fields are
     * assigned.
     */
    private void attachContext(Context context) {
        this.context = context;
        init();
    }

    /**
     * Forces a reload. Clearing pageLoaded lets loadWebPage pass its guard, and the offline page
     * is hidden and the progress page shown before loading starts.
     */
    public void refresh() {
        pageLoaded = false;
        if (this.webCommonProcessView != null) {
            this.webCommonProcessView.hideOfflinePage();
            this.webCommonProcessView.showProgressPage();
        }
        loadWebPage();
    }

    @Override
    public void destroy() {
        // Detaches both clients before the WebView is torn down, so their callbacks no longer
        // point back at this view.
        setWebViewClient(null);
        setWebChromeClient(null);
        super.destroy();
    }

    /**
     * Clears the loaded flag without loading, so the next loadWebPage call fetches the page again.
     */
    public void prepareReload() {
        pageLoaded = false;
    }

    protected String getHostName() {
        ensureHostName();

        return hostName;
    }

    private void ensureHostName() {

        // The host is read from the current session only while hostName is empty, and after that
        // the cached value is reused. checkState throws IllegalStateException when there is no
        // session or its secure host is empty.
        if (TextUtils.isEmpty(hostName)) {
            SessionInfo sessionInfo = EFDroidApp.get().getDomainProvider().getSession();
            Preconditions.checkState(sessionInfo != null);
            Preconditions.checkState(!TextUtils.isEmpty(sessionInfo.getCurrentSecureHost()));
            this.hostName = sessionInfo.getCurrentSecureHost();
        }
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setSecurityScheme(boolean securityScheme) {
        this.securityScheme = securityScheme;
    }

    public void setPathName(String pathName) {
        // The path must be non-empty and start with a slash. For example, /courses passes, while
        // courses throws IllegalArgumentException.
        Preconditions.checkArgument(!TextUtils.isEmpty(pathName));
        Preconditions.checkArgument(pathName.indexOf("/") == 0);
        this.pathName = pathName;
    }

    // If there are NO Query Parameter ... Pass something like 'new HashMap<String, String>()'
    public void setQueryParameters(final Map<String, String> queryParameters) {
        // A null map fails here at once with IllegalArgumentException, instead of later when the
        // URL is built.
        Preconditions.checkArgument(queryParameters != null);
        this.queryParameters = queryParameters;
    }

    public boolean loadWebPage() {

        // Once a load has been issued, repeated calls return true without reloading.
        if (pageLoaded) {
            return true;
        }
        AndroidConnectivityService connectivityService = AndroidConnectivityService
                .getInstance(EFDroidApp.get());
        // When offline, no URL is built, the offline page is shown if a process view exists, and
        // the method returns false.
        if (connectivityService.isAppOnline()) {
            // getHostName can throw IllegalStateException here if no host was set and the session
            // has none.
            URI uri = Utils.buildWebPageURI(this.securityScheme, getHostName(), this.pathName,
                    this.queryParameters, this.fragment);
            // A null URI from the builder leaves pageLoaded false, so a later call tries again.
            if (uri == null) {
                return false;
            }
            // The URI string is unescaped before loading. pageLoaded is set only after loadUrl has
            // been issued.
            this.loadUrl(Utils.unescape(uri.toString()));
            pageLoaded = true;
            return true;
        } else {
            if (webCommonProcessView != null) {
                webCommonProcessView.showOfflinePage();
            }
            return false;
        }

    }

    public void setProcessRedirect(boolean processRedirect) {
        this.processRedirect = processRedirect;
    }

    protected void init() {
        // Starts from a blank state by clearing history, form data, find matches, remembered SSL
        // decisions, and both the memory and the disk cache.
        clearHistory();
        clearFormData();
        clearMatches();
        clearSslPreferences();
        clearCache(true);
        WebSettings webview = this.getSettings();
        Log.d("Webview", webview.getUserAgentString());
        webview.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the view ignore the cache when it loads resources, on top of the
        // cache clearing above.
        webview.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setWebViewClient(this.webViewClient);
        // Calls the overridable getWebChromeClient, so a subclass's chrome client is the one
        // installed.
        this.setWebChromeClient(getWebChromeClient());

    }

    protected boolean processURLLoading(String webUrl) {
        Log.d("Webview", webUrl);
        try {
            // new URI throws URISyntaxException for a malformed URL. The exception is logged and
            // the method returns false, so the WebView loads the URL itself.
            URI uri = new URI(webUrl);
            if (isEngageScheme(uri)) {
                getFactory(uri).createCommand().execute();
                return true;
            } else if (isPhoneCallScheme(uri)) {
                new PhoneCallCommand(uri.toString()).execute();
                return true;
            } else {
                if (processRedirect && isHttpUri(uri)) {
                    getFactory(uri).createCommand().execute();
                    return true;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("Webview", e.getReason());
        }
        return false;
    }

    public void setCookie(Map<String, String> cookies) {
        // Each entry becomes a key=value cookie for the host name, so {sid: abc} sets sid=abc.
        // After the loop, cookies are accepted, including third-party cookies for this view.
        for (String key : cookies.keySet()) {
            final String value = cookies.get(key);
            final String keyValue = key + "=" + value;
            CookieManager.getInstance().setCookie(getHostName(), keyValue);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    public void removeCookies() {
        // Removes every cookie, not only those set by setCookie. Passing null means no completion
        // callback.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Binds one URI to a subclass's parsing rules. processURLLoading uses the package-private
     * createCommand to get the command it runs.
     */
    public abstract static class AbstractCommandFactory {
        private URI uri;

        public AbstractCommandFactory(URI uri) {
            this.uri = uri;
        }

        /**
         * The URI is parsed only when the command is requested, so exceptions from processURI
         * appear here and not when the factory is constructed.
         */
        IWebViewCommand createCommand() {
            return processURI(uri);
        }

        protected abstract IWebViewCommand processURI(URI uri);

    }
}
