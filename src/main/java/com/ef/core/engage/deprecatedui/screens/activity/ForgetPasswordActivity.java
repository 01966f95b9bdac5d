/*
 * Loads the password reset web page into a ForgetPasswordWebView. The host and path come from
 * WebViewUtils, and the query parameters are built from the stored app language. An
 * EngageWebViewComponent around the layout handles the progress and offline overlays and calls
 * back here for network errors, close requests and taps on the offline page. The activity also
 * listens for connectivity changes between createView and onDestroy, and shows the offline overlay
 * when the connection drops.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.deprecatedui.screens.widget.webview.ForgetPasswordWebView;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebViewUtils;

public class ForgetPasswordActivity extends BaseSimpleActivity implements NetworkConnectivityMonitor.ConnectivityEventListener, EngageWebViewComponent.IEngageWebPageComponentCommands {


    protected TextView webPageTitle;
    protected EngageWebViewComponent webViewComponent;

    @BindView(R.id.forget_password_layout)
    protected RelativeLayout forgetPasswordLayout;

    @BindView(R.id.forget_password_web_view)
    protected ForgetPasswordWebView forgetPasswordWebView;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        // The action bar is configured before setContentView and does not depend on the bound
        // views.
        initActionBar();

        setContentView(R.layout.deprecated_forget_password_page);
        ButterKnife.bind(this);
        // The component wraps the bound layout, so it is created only after ButterKnife.bind.
        webViewComponent = new EngageWebViewComponent(this, forgetPasswordLayout);
        webViewComponent.setWebPageComponentCommands(this);
        // The progress overlay starts hidden.
        webViewComponent.setProgressPageVisibility(View.INVISIBLE);
        // Registered here and removed in onDestroy, so connectivity events reach this activity
        // only while it exists.
        AndroidConnectivityService.getInstance(this).addListener(this);
        loadWebPage();
    }

    /**
     * Replaces the title with a custom view whose text view is kept in webPageTitle and starts
     * empty.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        // Set custom view on action bar.
        // Run custom XML layout resource directly.
        View customActionBar = getLayoutInflater().inflate(R.layout.deprecated_view_custom_actionbar_webview, null);
        webPageTitle = (TextView) customActionBar.findViewById(R.id.titleTextView);
        webPageTitle.setText("");
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActionBar);
    }

    /**
     * Sets the host, path, query parameters and overlay component on the web view first, then
     * loads; the query depends on the culture code.
     */
    protected void loadWebPage() {
        forgetPasswordWebView.setHostName(WebViewUtils.getForgetPasswordHost());
        forgetPasswordWebView.setPathName(WebViewUtils.getForgetPasswordPath());
        forgetPasswordWebView.setQueryParameters(WebViewUtils.getParameter(this,getCultureCode()));
        forgetPasswordWebView.setForgetPasswordView(webViewComponent);
        forgetPasswordWebView.loadWebPage();
    }

    private String getCultureCode() {
        // Reads the stored "app_language" value from the domain provider.
        return EFDroidApp.get().getDomainProvider().getStringSP(null, "app_language");
    }

    @Override
    public void onProcessNetworkError() {
        // Network errors raised by the web component show a translated alert dialog.
        String alertContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        getAlertMessageComponent().showNetworkAlertDialog(alertContent);
    }

    @Override
    public void onShowOfflinePage() {

    }

    @Override
    public void onHideOfflinePage() {

    }

    @Override
    public void onClose() {
        // Posted to the UI thread because finish must run there.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and its field nulled, and onOfflinePageClicked checks that
        // field for null before refreshing.
        forgetPasswordWebView.destroy();
        forgetPasswordWebView = null;
        AndroidConnectivityService.getInstance(this).removeListener(this);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected, ConnectedType type) {

        // Going online only logs; the page is reloaded through onOfflinePageClicked.
        if (isConnected) {
            Log.d("Webview", "Became Online");
        } else {
            Log.d("Webview", "Became Offline");
            // Losing the connection shows the offline overlay and hides the progress overlay.
            webViewComponent.setOfflinePageVisibility(View.VISIBLE);
            webViewComponent.setProgressPageVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and then passes to the superclass; other items return false,
        // unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOfflinePageClicked() {
        // After onDestroy the web view is null, so a late tap on the offline page does nothing.
        if (forgetPasswordWebView != null) {
            forgetPasswordWebView.refresh();
        }
    }
}
