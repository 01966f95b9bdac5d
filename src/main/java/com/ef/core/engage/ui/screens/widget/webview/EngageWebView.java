/*
 * Base WebView that builds a page address from a scheme flag, host, path, query map and fragment,
 * loads it once, and turns navigation to custom-scheme links into app commands. Each constructor
 * calls setup and then init, which wipes stored browsing state, enables JavaScript, disables
 * caching and attaches the client below. Every navigation goes through processURLLoading. Engage
 * and oneapp links, and http(s) links when redirects are processed, go to the factory a subclass
 * supplies from getFactory, and its command runs at once; tel links become a phone-call command.
 * Page start and finish go to overridable hooks, and the optional IWebCommonProcessView receives
 * offline and progress requests.
 */
package com.ef.core.engage.ui.screens.widget.webview;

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
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand;
import com.ef.core.engage.ui.screens.widget.webview.commands.PhoneCallCommand;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import timber.log.Timber;

public abstract class EngageWebView extends WebView {

    protected static final String HTTP_SCHEME = "http";
    protected static final String HTTPS_SCHEME = "https";
    protected static final String ENGAGE_SCHEME = "engage";
    protected static final String ONEAPP_SCHEME = "oneapp";
    protected static final String PATH_PREFIX = "path=";
    protected static final String ACTION_PREFIX = "action=";
    protected static final String PARAMETER_PREFIX = "parameters=";
    protected static final String TITLE_PREFIX = "title=";
    protected static final String TYPE_PREFIX = "type=";
    protected static final String END_LEVEL_TEST_PREFIX = "endLevelTest=";
    /**
     * Matched against the whole URI scheme in isPhoneCallScheme, so a link such as tel:123 counts
     * as a phone call.
     */
    protected static final String ACTION_PHONE_CALL = "tel";
    protected static final String ACTION_GO_TO_WEB = "gotoweb";
    protected static final String ACTION_GO_TO_APP = "gotoapp";
    protected static final String ACTION_ERROR = "error";
    /**
     * Subclass factories split a link's raw query on this separator and read the piece at
     * ACTION_PART_INDEX as the action.
     */
    public static final String PARAMETER_SPLITTER = "&";
    protected static final int ACTION_PART_INDEX = 0;
    protected static final int PARAMETER_PART_INDEX = 1;
    protected static final int ADOBE_SESSION_LINK_INDEX = 1;

    public static final String CLASS_TYPE_CODE = "classtypecode";
    public static final String UNIT_ID = "unitid";
    public static final String BACK_FROM_BOOKING_TAG = "backFromBookingPage";
    public static final String UNIT_ALIGN_BOOKING_FINISH_TAG = "unitAlignBookingFinish";
    public static final String REFRESH_TAG = "Refresh";
    public static final String EXTRA_PARAMETER = "extraParameter";
    public static final String NEED_GENERIC_PARAM = "genericParam";
    public static final String PARAM_PATH = "path";

    public static final String EMPTY_STRING = "";

    /**
     * Receives offline and progress requests from loadWebPage, refresh and processError. It may
     * stay null, and those requests are then skipped.
     */
    protected IWebCommonProcessView webCommonProcessView;
    /**
     * When true, plain http and https navigations are also routed to the command factory instead
     * of being loaded by the WebView.
     */
    protected boolean processRedirect;
    /**
     * Set once a load has been issued, and loadWebPage returns early while it is true.
     * prepareReload and refresh clear it.
     */
    protected boolean pageLoaded;
    protected Context context;
    /**
     * Passed to Utils.buildWebPageURI to choose the scheme of the built address.
     */
    protected boolean securityScheme;
    /**
     * When null or empty, the session's current secure host is used; see
     * setDefaultHostNameIfNeeded.
     */
    protected String hostName;
    protected String pathName;
    protected String fragment;
    protected Map<String, String> queryParameters;

    /**
     * Created as a field initializer, which runs after the WebView super constructor returns and
     * before setup, so init can attach it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            EngageWebView.this.onPageFinished();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            EngageWebView.this.onPageStarted();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e("Webview", "On receive Http error.");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            String ssl_error = "On SSL error: " + error.toString();
            Log.e("Webview", ssl_error);
            // The cast expects the view to be created with an Activity context, and the alert is
            // shown only while that activity is not finishing. The handler is passed to
            // showSSLErrorAlert and is neither proceeded nor cancelled here. When the condition
            // fails, nothing is done with it.
            Activity context = (Activity)EngageWebView.this.context;
            if (context != null && !context.isFinishing() && view != null) {
                GeneralWebViewHandlerKt.showSSLErrorAlert(context, handler, error);
            }
        }

        // Both overloads log and defer to processURLLoading. Returning true stops the WebView from
        // loading the URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.i("shouldOverrideUrlLoading -> url : %s", url);
            return EngageWebView.this.processURLLoading(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Timber.i("shouldOverrideUrlLoading -> web request : %s", request.getUrl());
            return EngageWebView.this.processURLLoading(request.getUrl().toString());
        }
    };

    public EngageWebView(Context context) {
        super(context);

        setup(context);
    }

    public EngageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    public EngageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup(context);
    }

    public EngageWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup(context);
    }

    /**
     * Runs from every constructor. Because init is overridable, a subclass override executes
     * before that subclass's own field initializers.
     */
    private void setup(Context context) {
        this.context = context;

        init();
    }

    @Override
    public void destroy() {
        // Detaching both clients before super.destroy keeps later callbacks from reaching this
        // instance or its hosting activity.
        setWebViewClient(null);
        setWebChromeClient(null);
        super.destroy();
    }

    /**
     * Falls back lazily to the session host, so it can throw IllegalStateException when no session
     * or secure host exists.
     */
    protected String getHostName() {
        setDefaultHostNameIfNeeded();
        return hostName;
    }

    /**
     * Returns a fresh client on every call, and init installs the one from its single call. The
     * onJsAlert override only defers to the default behavior.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };
    }

    /**
     * Hooks called from the client's onPageStarted and onPageFinished. They are empty here so
     * subclasses override only what they need.
     */
    protected void onPageStarted() {}

    protected void onPageFinished() {}

    /**
     * Both checks throw IllegalStateException before hostName is assigned, so a failed lookup
     * leaves it empty and the next call retries. Once filled, the value is kept until setHostName
     * replaces it.
     */
    private void setDefaultHostNameIfNeeded() {
        if (TextUtils.isEmpty(hostName)) {
            EFDroidApp application = EFDroidApp.get();
            SessionInfo session = application.getDomainProvider().getSession();
            Preconditions.checkState(session != null);
            Preconditions.checkState(!TextUtils.isEmpty(session.getCurrentSecureHost()));

            hostName = session.getCurrentSecureHost();
        }
    }

    protected void init() {

        // Clears history, form data, find-in-page matches, remembered SSL decisions and the cache
        // including disk files, so each new view starts without state from earlier pages.
        clearHistory();
        clearFormData();

        clearMatches();

        clearSslPreferences();

        clearCache(true);

        WebSettings webSettings = getSettings();
        Log.d("Webview", webSettings.getUserAgentString());
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load goes to the network rather than to the cache cleared
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        setWebViewClient(webViewClient);

        setWebChromeClient(getWebChromeClient());
    }

    protected boolean isEngageScheme(URI uri) {
        return uri.getScheme().equals(ENGAGE_SCHEME);
    }

    public boolean isHttpUri(URI uri) {
        return (uri.getScheme().equals(HTTP_SCHEME)
                || uri.getScheme().equals(HTTPS_SCHEME));
    }

    protected boolean isOneAppScheme(URI uri) {
        return uri.getScheme().equals(ONEAPP_SCHEME);
    }

    protected boolean isPhoneCallScheme(URI uri) {
        return uri.getScheme().equals(ACTION_PHONE_CALL);
    }

    /**
     * Returns true when a load is issued now or was issued earlier. When offline, it shows the
     * offline page if a view is set and returns false. A null URI from buildWebPageURI also
     * returns false and leaves pageLoaded unset, so a later call tries again.
     */
    public boolean loadWebPage() {
        boolean success = false;

        if (pageLoaded) {
            success = true;
        } else {
            if (AndroidConnectivityService.getInstance(getContext()).isAppOnline()) {
                URI uri = Utils.buildWebPageURI(securityScheme, getHostName(), pathName,
                        queryParameters, fragment);
                if (uri != null) {
                    loadUrl(Utils.unescape(uri.toString()));
                    success = true;
                    pageLoaded = true;
                }
            } else if (webCommonProcessView != null) {
                webCommonProcessView.showOfflinePage();
            }
        }

        return success;
    }

    /**
     * Only clears the flag, so the next loadWebPage call loads again. refresh does the same and
     * then loads at once.
     */
    public void prepareReload() {
        pageLoaded = false;
    }

    protected void processError() {
        if (webCommonProcessView != null) {
            webCommonProcessView.showOfflinePage();
        }
    }

    protected boolean processURLLoading(String url) {

        boolean result = false;
        Log.d("Webview", url);
        try {
            URI uri = new URI(url);
            if (isEngageScheme(uri) || isOneAppScheme(uri)) {
                Timber.d(">>> process uri : %s", uri);
                getFactory(uri).getCommand().execute();
                result = true;
            } else if (isPhoneCallScheme(uri)) {
                IWebViewCommand command = new PhoneCallCommand(uri.toString());
                command.execute();
                result = true;
            } else if (processRedirect && isHttpUri(uri)) {
                getFactory(uri).getCommand().execute();
                result = true;
            }
        } catch (URISyntaxException exception) {
            exception.printStackTrace();
            Log.e("Webview", exception.getReason());
        }
        return result;
    }

    /**
     * Subclasses return a factory bound to the given URI, and a new one is created for each routed
     * navigation.
     */
    protected abstract AbstractCommandFactory getFactory(URI uri);

    /**
     * Resets the loaded flag, swaps the offline page for the progress page, then loads again. The
     * result of the load is discarded.
     */
    public void refresh() {
        pageLoaded = false;
        if (webCommonProcessView != null) {
            webCommonProcessView.hideOfflinePage();
            webCommonProcessView.showProgressPage();
        }
        loadWebPage();
    }


    /**
     * Removes every cookie in the app's shared CookieManager, not only those for this view's host.
     * The null argument means no completion callback.
     */
    public void removeCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
    }

    /**
     * Each entry is stored as key=value against getHostName(), so this can trigger the lazy
     * default host. Example: the entry lang to en sets the cookie lang=en for the current host.
     * After the loop, cookie acceptance is enabled, including third-party cookies for this view.
     */
    public void setCookie(Map<String, String> cookies) {
        for(String key : cookies.keySet())
        {
            String value = cookies.get(key);
            String cookie = key + "=" + value;
            CookieManager.getInstance().setCookie(getHostName(), cookie);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(EngageWebView.this, true);
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * The path must be non-empty and start with a slash: /forgot is accepted, while forgot throws
     * IllegalArgumentException.
     */
    public void setPathName(String pathName) {
        Preconditions.checkArgument(!TextUtils.isEmpty(pathName));
        Preconditions.checkArgument(pathName.indexOf("/") == 0);

        this.pathName = pathName;
    }

    public void setProcessRedirect(boolean processRedirect) {
        this.processRedirect = processRedirect;
    }

    /**
     * Null is rejected with IllegalArgumentException. The map is kept by reference and read on
     * each load, so later changes to it affect the next built address.
     */
    public void setQueryParameters(Map<String, String> queryParameters) {
        Preconditions.checkArgument(queryParameters != null);

        this.queryParameters = queryParameters;
    }

    public void setSecurityScheme(boolean securityScheme) {
        this.securityScheme = securityScheme;
    }

    /**
     * Sets the base field used by loadWebPage, refresh, processError and by subclass hooks that
     * read this.webCommonProcessView.
     */
    public void setWebCommonProcessCommands(IWebCommonProcessView processCommands) {
        this.webCommonProcessView = processCommands;
    }

    /**
     * Holds one URI from construction, and getCommand passes it to processURI, so each navigation
     * gets its own factory and command.
     */
    public static abstract class AbstractCommandFactory {

        private URI uri;

        public AbstractCommandFactory(URI uri) {
            this.uri = uri;
        }

        IWebViewCommand getCommand() {
            return processURI(uri);
        }

        protected abstract IWebViewCommand processURI(URI uri);
    }
}
