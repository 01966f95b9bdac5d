/*
 * Shows a web page whose address comes from the signed-in user's settings inside a
 * PhoenixMigrationWebView, then sends the user on to the level view when the page is closed.
 * createView reads that address and the "fromLogin" extra, builds the layout, binds the views and
 * wraps the layout in an EngageWebViewComponent. On every resume, loadWebPage hands the web view a
 * path, query parameters, cookies and both callback targets before refreshing it. The web view
 * calls back through the implemented interfaces for progress, offline, network-error, title,
 * logout and close events. Most of the show and hide calls are passed straight on to the
 * component.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView;
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.deprecatedui.screens.widget.webview.PhoenixMigrationWebView;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebPageUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class PhoenixMigrationActivity extends BaseSimpleActivity
        implements EngageWebViewComponent.IEngageWebPageComponentCommands, ISmartEnglishWebView, IWebCommonProcessView {
    /**
     * Holds the result of Utils.getCompletedUrl on the settings popup address; loadWebPage parses
     * it again on every resume.
     */
    protected String url;
    protected TextView webPageTitle;
    private static final String TAG = PhoenixMigrationActivity.class.toString();
    @BindView(R.id.phoenix_migration_layout)
    RelativeLayout legalPageLayout;
    @BindView(R.id.phoenix_migration_web_view)
    PhoenixMigrationWebView phoenixMigrationWebView;

    /**
     * Read once in createView; when true, onClose passes a "fromLogin" entry on to the next
     * screen.
     */
    private boolean openedFromLogin;


    /**
     * Built in createView over legalPageLayout, so it exists only after binding; the progress,
     * offline and network-error calls below are forwarded to it, and loadWebPage gives it to the
     * web view as its common-process handler.
     */
    EngageWebViewComponent engageWebComponent;

    @Override
    public void onHideOfflinePage() {
    }

    @Override
    public void onShowOfflinePage() {
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // The address is read before super.createView, so an empty one is seen before any view is
        // built.
        this.url = Utils.getCompletedUrl(EFDroidApp.get().getDomainProvider().getUser().getSettings().getS18PhoenixMigrationPopupUrl());
        if (TextUtils.isEmpty(url)) {
            // finish only asks for the activity to close and does not return, so the rest of
            // createView still runs.
            finish();
        }

        Intent intent = getIntent();
        openedFromLogin = intent.getBooleanExtra("fromLogin", false);

        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_web_view_phoenix_migration_page);
        initActionBar();
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view; the component on the next line needs legalPageLayout already bound.
        ButterKnife.bind(this);
        engageWebComponent = new EngageWebViewComponent(this, this.legalPageLayout);
        engageWebComponent.setWebPageComponentCommands(this);
    }


    @Override
    public void logout() {
        // Logout waits for the user: only when OK is pressed is the user service logged out,
        // authentication invalidated with reason LOGOUT and the app restarted.
        final String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_TOKEN_EXPIRED_TITLE);
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOKEN_EXPIRED);
        String ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        getAlertMessageComponent().showAlertDialogOneButton(title, message, ok, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                EFDroidApp.get().getDomainProvider().getUserService().logout();
                ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
                // The restart is posted with runOnUiThread so it runs on the main thread,
                // whichever thread the dialog callback arrives on.
                PhoenixMigrationActivity.this.runOnUiThread(() -> restartAppAfterLogout());
            }

            private void restartAppAfterLogout() {
                MethodExtKt.restartApp(PhoenixMigrationActivity.this, true);
            }
        });
    }

    /**
     * Replaces the plain title with a custom view whose TextView is kept in webPageTitle, so
     * setTitle can change it later; the home and up buttons are turned off.
     */
    protected void initActionBar() {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeButtonEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setTitle("");
        LayoutInflater inflator = getLayoutInflater();
        // Inflated with no parent; setCustomView below attaches it to the action bar.
        View v = inflator.inflate(R.layout.deprecated_view_custom_actionbar_webview, (ViewGroup) null);
        webPageTitle = (TextView) v.findViewById(R.id.titleTextView);
        webPageTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHOENIX_MIGRATION));
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(v);

    }

    @Override
    public void processNetworkError() {
        this.engageWebComponent.processNetworkError();
    }

    @Override
    public void setTitle(String title) {
        // Writes to the view made in initActionBar, so webPageTitle is null until createView has
        // run.
        this.webPageTitle.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from the Wi-Fi settings opened by the
        // network error dialog.
        loadWebPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through onClose, which saves the migration flag and navigates; all other
            // items are left unhandled and return false.
            onClose();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Every load applies all the web view settings again before refresh. Only the path of the
     * parsed URL is passed on, and the scheme is set through setSecurityScheme(true). Cookies are
     * removed and then set again, so no cookie from an earlier load is kept.
     */
    protected void loadWebPage() {
        try {
            URI uri = new URI(this.url);
            this.phoenixMigrationWebView.setSecurityScheme(true);
            this.phoenixMigrationWebView.setPathName(uri.getPath());
            this.phoenixMigrationWebView.setQueryParameters(WebPageUtils.generateSimpleWebviewParameter(this));
            this.phoenixMigrationWebView.removeCookies();
            this.phoenixMigrationWebView.setCookie(WebPageUtils.getCookieContent());
            this.phoenixMigrationWebView.setWebCommonProcessCommands(this.engageWebComponent);
            this.phoenixMigrationWebView.setSmartEnglishWebView(this);
            this.phoenixMigrationWebView.refresh();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onProcessNetworkError() {
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        String netWorkError = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR);
        String okBtn = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK);
        String settings = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);
        // OK refreshes the page with its current settings. Settings opens Wi-Fi settings with
        // FLAG_ACTIVITY_NO_HISTORY, so that screen leaves the back stack once the user moves away,
        // and onResume then reloads this page.
        getAlertMessageComponent().showAlertDialogTwoButtons(netWorkError, message, okBtn, settings, new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                PhoenixMigrationActivity.this.startActivity(intent);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                PhoenixMigrationActivity.this.phoenixMigrationWebView.refresh();
            }
        });
    }

    @Override
    public String getCurrentUrl() {
        return this.phoenixMigrationWebView.getUrl();
    }

    @Override
    public void showProgressPage() {
        this.engageWebComponent.showProgressPage();
    }

    @Override
    public void hideProgressPage() {
        this.engageWebComponent.hideProgressPage();
    }

    @Override
    public void showOfflinePage() {
        this.engageWebComponent.showOfflinePage();
    }

    @Override
    public void hideOfflinePage() {
        this.engageWebComponent.hideOfflinePage();
    }

    @Override
    public void onClose() {

        // Stores true under the migration key before navigating away, so the flag is saved
        // whichever screen follows.
        EFDroidApp.get().getDomainProvider().saveBooleanSP(null, Utils.getPhoenixMigrationKey(), true);
        // When opened from login, the map holds the key "fromLogin" with a null value; otherwise a
        // null map is passed.
        Map map = null;
        if (openedFromLogin) {
            map = new HashMap<>();
            map.put("fromLogin", null);
        }
        navigateToActivityAccordingToAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL, true, map, null);
    }

    @Override
    public void close() {
        // Navigates to the same level view as onClose, but neither saves the migration flag nor
        // passes "fromLogin".
        navigateToActivityAccordingToAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL, true, null, null);
    }

    @Override
    public void onOfflinePageClicked() {
        // Tapping the offline page retries with the settings that loadWebPage last applied.
        this.phoenixMigrationWebView.refresh();
    }
}
