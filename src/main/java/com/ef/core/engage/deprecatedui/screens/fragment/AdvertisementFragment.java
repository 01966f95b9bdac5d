/*
 * Shows a web page in an AdvertisementWebView, taking the path and query parameters from the
 * ADVERTISEMENT_URL_PATH argument. onCreateView binds the views, builds an EngageWebViewComponent
 * over the container to handle offline and progress pages, then loads the page. The fragment
 * implements the web view's callback interfaces and forwards show, hide and network-error calls to
 * that component. Close requests finish the hosting activity. Logout requests end the session and
 * restart the app.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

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
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.deprecatedui.screens.widget.webview.AdvertisementWebView;
import com.ef.core.engage.utils.WebPageUtils;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementFragment extends Fragment implements ISmartEnglishWebView, EngageWebViewComponent.IEngageWebPageComponentCommands, IWebCommonProcessView {
    public static final String ADVERTISEMENT_URL_PATH = "advertisement_url_path";
    /**
     * Path loaded when the argument has no path part before its query.
     */
    private static final String error_path = "/error";
    @BindView(R.id.advertisement_container)
    RelativeLayout advertisementContainer;
    @BindView(R.id.advertisement_webview)
    AdvertisementWebView advertisementWebView;
    private EngageWebViewComponent webPageComponent;
    private Unbinder unbinder;

    /*
        This function receives a String that could contain url parameters.
    it returns these parameters in a map object.
     */
    private Map<String, String> filterParamFromPathParam(String path) {
        Map<String, String> paramMap = new HashMap<>();
        if (path.contains("?")) {
            // For "/promo?a=1&b=&c=2" this yields {a=1, c=2}. "b=" splits to a single element and
            // is skipped, and a value such as "2=3" keeps only the part before the second '='.
            String[] paramsStr = path.substring(path.indexOf("?") + 1).split("&");
            for (String param : paramsStr) {
                String[] key_value = param.split("=");
                if (key_value.length > 1)
                    paramMap.put(key_value[0], key_value[1]);
            }
        }
        return paramMap;
    }

    /*
    This function used to filter the URL path and its query parameters.
    It returns only the url path without its query parameters.
     */
    private String filterPathFromPathParam(String path) {
        // "/promo?a=1" returns "/promo", a path without '?' is returned unchanged, and "?a=1"
        // returns an empty string.
        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }
        return path;
    }

    private void loadWebPage() {
        String path = getArguments().getString(ADVERTISEMENT_URL_PATH);
        String urlPath = filterPathFromPathParam(path);
        // For the argument "?x=1" the path part is empty, so "/error" is loaded while x=1 is still
        // sent as a query parameter.
        urlPath = TextUtils.isEmpty(urlPath) ? error_path : urlPath; // If url-path is empty use, error path.
        advertisementWebView.setPathName(urlPath);
        // push parameters that required by URL path.
        Map<String, String> params = WebPageUtils.generateAdvertisementPageParameter(getActivity());
        // push url query parameters to the web view.
        Map<String, String> queryParams = filterParamFromPathParam(path);
        // putAll runs after the generated parameters, so a key present in both takes the value
        // from the argument.
        if (!queryParams.isEmpty())
            params.putAll(queryParams);
        advertisementWebView.setQueryParameters(params);
        // Old cookies are cleared before the fresh cookie content is set.
        advertisementWebView.removeCookies();
        advertisementWebView.setCookie(WebPageUtils.getCookieContent());
        advertisementWebView.setWebCommonProcessCommands(webPageComponent);
        advertisementWebView.setSecurityScheme(true);
        advertisementWebView.setSmartEnglishWebView(this);
        advertisementWebView.setWebCommonProcessCommands(this);
        advertisementWebView.loadWebPage();
    }

    /**
     * The argument bundle starts empty. loadWebPage reads ADVERTISEMENT_URL_PATH from it, so the
     * caller adds that key before the view is created.
     */
    public static AdvertisementFragment newInstance() {

        AdvertisementFragment f = new AdvertisementFragment();
        Bundle b = new Bundle();
        f.setArguments(b);

        return f;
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
        webPageComponent.hideOfflinePage();
    }

    @Override
    public void onHideOfflinePage() {

    }

    @Override
    public void hideProgressPage() {
        webPageComponent.hideProgressPage();
    }

    @Override
    public void logout() {
        // Ends the user session and invalidates authentication with reason LOGOUT. runOnUiThread
        // then makes the app restart on the main thread, whichever thread calls logout.
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
        getActivity().runOnUiThread(() -> MethodExtKt.restartApp(getActivity(), true));
    }

    @Override
    public void onClose() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deprecated_advertisement_webview, container, false);
        // Binding comes first because the component needs the bound container. loadWebPage runs
        // last because it hands the component to the web view.
        unbinder = ButterKnife.bind(this, rootView);
        webPageComponent = new EngageWebViewComponent(getActivity(), advertisementContainer);
        webPageComponent.setWebPageComponentCommands(this);
        loadWebPage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding once and nulling the handle keeps a repeated onDestroyView from hitting the
        // "Bindings already cleared" error.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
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
    public void processNetworkError() {
        webPageComponent.processNetworkError();
    }

    public void refresh() {
        advertisementWebView.refresh();
    }

    @Override
    public void onShowOfflinePage() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showOfflinePage() {
        webPageComponent.showOfflinePage();
    }

    @Override
    public void showProgressPage() {
        webPageComponent.showProgressPage();
    }

}
