/*
 * Shows a web page, whose address comes from the current user's settings, in a dedicated web view,
 * and leads the user on to the level view when they close it. createView resolves the address,
 * binds the views and creates an EngageWebViewComponent over the layout. Every onResume then runs
 * loadWebPage, which sets up and refreshes the web view. The web view reports back through the
 * component, for offline, progress and network-error handling, and through this activity as its
 * ISmartEnglishWebView. The component calls back into this activity through its page commands, and
 * closing stores a flag in shared preferences before navigating away.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.model.InvalidReason;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.webview.PhoenixMigrationWebView;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebPageUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class PhoenixMigrationActivity extends BaseSimpleActivity implements EngageWebViewComponent.IEngageWebPageComponentCommands,
        ISmartEnglishWebView, IWebCommonProcessView {
    private static final String TAG = PhoenixMigrationActivity.class.toString();
    @BindView(R.id.phoenix_migration_layout)
    RelativeLayout legalPageLayout;
    @BindView(R.id.phoenix_migration_web_view)
    PhoenixMigrationWebView phoenixMigrationWebView;

    /**
     * Full page address built by Utils.getCompletedUrl; loadWebPage passes only its path on to the
     * web view.
     */
    protected String url;
    protected TextView webPageTitle;
    EngageWebViewComponent webViewComponent;
    /**
     * Read from the launching intent's "fromLogin" extra, false when absent; onClose uses it to
     * decide whether to pass extras on.
     */
    private boolean fromLogin;

    @Override
    protected void createView(Bundle savedInstanceState) {
        url = Utils.getCompletedUrl(EFDroidApp.get().getDomainProvider().getUser().getSettings().getS18PhoenixMigrationPopupUrl());
        if (TextUtils.isEmpty(url)) {
            finish();
        }

        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        super.createView(savedInstanceState);

        setContentView(R.layout.web_view_phoenix_migration_page);
        initActionBar();
        // Must follow setContentView, because binding looks up the two views in the inflated
        // layout, and the component created next needs legalPageLayout already bound.
        ButterKnife.bind(this);
        webViewComponent = new EngageWebViewComponent(this, legalPageLayout);
        webViewComponent.setWebPageComponentCommands(this);
    }

    @Override
    public String getCurrentUrl() {
        return phoenixMigrationWebView.getUrl();
    }

    /**
     * Shows a one-button token-expired dialog. Only tapping OK logs out the user service,
     * invalidates authentication with LOGOUT and then restarts the app on the UI thread.
     */
    @Override
    public void logout() {
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_TOKEN_EXPIRED_TITLE);
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOKEN_EXPIRED);
        String okStr = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);

        getAlertMessageComponent().showAlertDialogOneButton(title, message, okStr, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                EFDroidApp.get().getDomainProvider().getUserService().logout();
                ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
                runOnUiThread(() -> MethodExtKt.restartApp(PhoenixMigrationActivity.this, true));
            }
        });
    }

    @Override
    public void setTitle(String title) {
        webPageTitle.setText(title);
    }

    @Override
    public void onOfflinePageClicked() {
        phoenixMigrationWebView.refresh();
    }

    @Override
    public void onShowOfflinePage() {

    }

    @Override
    public void onHideOfflinePage() {

    }

    @Override
    public void onProcessNetworkError() {
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        String errorStr = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR);
        String okStr = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        String setStr = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);

        // The first button retries by refreshing the web view; the second opens the Wi-Fi settings
        // screen.
        getAlertMessageComponent().showAlertDialogTwoButtons(errorStr, title, okStr, setStr,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        phoenixMigrationWebView.refresh();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        // NO_HISTORY keeps the settings screen out of the back stack, so leaving
                        // it returns here and onResume reloads the page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                });
    }

    /**
     * This method and the four after it forward the web view's requests to webViewComponent, which
     * owns the offline and progress overlays.
     */
    @Override
    public void showOfflinePage() {
        webViewComponent.showOfflinePage();
    }

    @Override
    public void hideOfflinePage() {
        webViewComponent.hideOfflinePage();
    }

    @Override
    public void showProgressPage() {
        webViewComponent.showProgressPage();
    }

    @Override
    public void hideProgressPage() {
        webViewComponent.hideProgressPage();
    }

    @Override
    public void processNetworkError() {
        webViewComponent.processNetworkError();
    }

    /**
     * Stores true under the key from Utils.getPhoenixMigrationKey() before opening the level view.
     * When the activity was started with fromLogin true, a map holding the "fromLogin" key with a
     * null value is passed as extras; otherwise no extras are passed.
     */
    @Override
    public void onClose() {
        EFDroidApp.get().getDomainProvider().saveBooleanSP(null, Utils.getPhoenixMigrationKey(), true);

        Map<String, Boolean> bundleExtras = new HashMap<>();
        bundleExtras.put("fromLogin", null);
        navigateToActivityAccordingToAction(ActivityHelper.ACTION_VIEW_LEVEL, true, fromLogin ? bundleExtras : null, null);
    }

    /**
     * Same navigation as onClose, but it neither saves the flag nor passes extras.
     */
    @Override
    public void close() {
        navigateToActivityAccordingToAction(ActivityHelper.ACTION_VIEW_LEVEL, true, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from Wi-Fi settings, so the page is set up and
        // refreshed each time the activity comes back to the foreground.
        loadWebPage();
    }

    /**
     * Replaces the default title with an inflated custom view whose TextView becomes webPageTitle;
     * setTitle writes into that view, so this must run before any setTitle call.
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");

        LayoutInflater inflator = getLayoutInflater();
        View customTitleView = inflator.inflate(R.layout.view_custom_actionbar_webview, null);
        webPageTitle = (TextView) customTitleView.findViewById(R.id.titleTextView);
        webPageTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHOENIX_MIGRATION));

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customTitleView);
    }

    /**
     * Only the path of url is used. The web view gets a secure scheme, query parameters generated
     * for this activity and fresh cookies, with the old ones removed first, before refresh loads
     * the page. A malformed url is logged and nothing is loaded.
     */
    protected void loadWebPage() {
        try {
            URI u = new URI(url);
            phoenixMigrationWebView.setSecurityScheme(true);
            phoenixMigrationWebView.setPathName(u.getPath());
            phoenixMigrationWebView.setQueryParameters(WebPageUtils
                    .generateSimpleWebviewParameter(PhoenixMigrationActivity.this));
            phoenixMigrationWebView.removeCookies();
            phoenixMigrationWebView.setCookie(WebPageUtils.getCookieContent());
            phoenixMigrationWebView.setWebCommonProcessCommands(webViewComponent);
            phoenixMigrationWebView.setSmartEnglishWebView(this);
            phoenixMigrationWebView.refresh();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Home runs onClose and then the superclass handling; any other item returns false without
     * reaching the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onClose();
                return super.onOptionsItemSelected(menuItem);
            default:
                return false;
        }
    }
}
