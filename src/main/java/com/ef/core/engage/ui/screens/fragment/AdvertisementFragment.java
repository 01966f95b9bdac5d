/*
 * Fragment that shows a web page in an embedded web view, built from a path-and-query string
 * passed in its arguments. On view creation it binds its views, wraps the container in a web view
 * component that handles the progress, offline and error pages, and loads the page. The argument
 * is split into a path and query pairs. An empty path falls back to an error path, and the pairs
 * are merged over a default parameter map. Cookies are reset before loading. Page callbacks are
 * answered by finishing the host activity, logging out and restarting the app, or reloading.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.model.InvalidReason;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.ui.screens.widget.webview.AdvertisementWebView;
import com.ef.core.engage.utils.WebPageUtils;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementFragment extends Fragment implements ISmartEnglishWebView, EngageWebViewComponent.IEngageWebPageComponentCommands, IWebCommonProcessView {
    /**
     * Argument key for the path string; newInstance stores an empty bundle, so callers must put
     * this key in before the view is created.
     */
    public static final String ADVERTISEMENT_URL_PATH = "advertisement_url_path";
    @BindView(R.id.advertisement_webview)
    AdvertisementWebView advertisementWebView;
    @BindView(R.id.advertisement_container)
    RelativeLayout advertisementContainer;

    private EngageWebViewComponent webViewComponent;
    private Unbinder unbinder;
    private static final String error_path = "/error";

    /**
     * Parses the pairs after the first '?', splitting on '&' and then on '='. A pair without '='
     * is dropped and only the first two parts are kept, so 'promo?a=1&b&c=2=3' gives {a=1, c=2};
     * for duplicate keys the later value wins.
     */
    private Map<String, String> filterParamFromPathParam(String pathParamter) {
        Map<String, String> pathParameterMap = new HashMap<>();
        if (pathParamter.contains("?")) {
            String queryPathParma = pathParamter.substring(pathParamter.indexOf("?") + 1);
            String[] params = queryPathParma.split("&");

            for (String param : params) {
                String[] keyValue = param.split("=");
                if (keyValue.length > 1) {
                    pathParameterMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return pathParameterMap;
    }

    /**
     * Returns everything before the first '?', so 'promo/a?x=1' gives 'promo/a'; without a '?' the
     * whole string is returned.
     */
    private String filterPathFromPathParam(String pathParamter) {
        if (pathParamter.contains("?")) {
            return pathParamter.substring(0, pathParamter.indexOf("?"));
        }
        return pathParamter;
    }

    private void loadWebPage() {
        String pathParamter = getArguments().getString(ADVERTISEMENT_URL_PATH);
        String pathName = filterPathFromPathParam(pathParamter);
        // An argument such as '?x=1', or an empty string, leaves an empty path, so the error path
        // is loaded instead.
        if (TextUtils.isEmpty(pathName)) {
            pathName = error_path;
        }
        advertisementWebView.setPathName(pathName);

        Map<String, String> queryParameters = WebPageUtils.generateAdvertisementPageParameter(getActivity());
        Map<String, String> pathParameterMap = filterParamFromPathParam(pathParamter);
        // Argument parameters are added after the defaults, so a key present in both takes the
        // argument's value.
        if (!pathParameterMap.isEmpty()) {
            queryParameters.putAll(pathParameterMap);
        }
        advertisementWebView.setQueryParameters(queryParameters);
        // Old cookies are removed before the current cookie content is set for this load.
        advertisementWebView.removeCookies();
        advertisementWebView.setCookie(WebPageUtils.getCookieContent());
        advertisementWebView.setWebCommonProcessCommands(webViewComponent);
        advertisementWebView.setSecurityScheme(true);
        advertisementWebView.setSmartEnglishWebView(this);
        advertisementWebView.setWebCommonProcessCommands(this);
        advertisementWebView.loadWebPage();
    }

    public static AdvertisementFragment newInstance() {
        AdvertisementFragment fragment = new AdvertisementFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public String getCurrentUrl() {
        return advertisementWebView.getUrl();
    }

    @Override
    public void hideOfflinePage() {
        webViewComponent.hideOfflinePage();
    }

    @Override
    public void hideProgressPage() {
        webViewComponent.hideProgressPage();
    }

    @Override
    public void logout() {
        // Logs the user out, invalidates authentication with the logout reason, then posts the app
        // restart to the UI thread.
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
        getActivity().runOnUiThread(() -> MethodExtKt.restartApp(getActivity(),true));
    }

    @Override
    public void onClose() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the component is built on advertisementContainer and before
        // loadWebPage uses the web view.
        View view = inflater.inflate(R.layout.advertisement_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        webViewComponent = new EngageWebViewComponent(getActivity(), advertisementContainer);
        webViewComponent.setWebPageComponentCommands(this);
        loadWebPage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder keeps a second call from unbinding again, which would throw
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onHideOfflinePage() {

    }

    @Override
    public void onOfflinePageClicked() {
        // Tapping the offline page reloads the web view.
        advertisementWebView.refresh();
    }

    @Override
    public void onProcessNetworkError() {

    }

    @Override
    public void onShowOfflinePage() {

    }

    @Override
    public void processNetworkError() {
        webViewComponent.processNetworkError();
    }

    public void refresh() {
        advertisementWebView.refresh();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showOfflinePage() {
        webViewComponent.showOfflinePage();
    }

    @Override
    public void showProgressPage() {
        webViewComponent.showProgressPage();
    }
}
