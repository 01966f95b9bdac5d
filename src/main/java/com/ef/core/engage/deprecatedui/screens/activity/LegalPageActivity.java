/*
 * Shows the terms page in a web view inside a custom action bar whose title the page can change.
 * The page path comes from a stored preference and is loaded with generated query parameters and
 * fresh cookies. The web view reports back through the component and ISmartEnglishWebView
 * callbacks: close, logout, title changes and offline-page taps. The fromSettingMenu extra decides
 * two things. It shows or hides the up button, and it decides whether closing just finishes or
 * first updates the agree status and then moves to the level view.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.deprecatedui.screens.widget.webview.EngageWebView;
import com.ef.core.engage.deprecatedui.screens.widget.webview.LegalPageWebView;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebPageUtils;

public class LegalPageActivity extends BaseSimpleActivity implements EngageWebViewComponent.IEngageWebPageComponentCommands, ISmartEnglishWebView {

    @BindView(R.id.legal_page_layout)
    RelativeLayout legalPageLayout;
    @BindView(com.ef.core.engage.smartenglish.R.id.legalWebview)
    LegalPageWebView legalPageWebView;
    EngageWebViewComponent webViewComponent;
    protected TextView webPageTitle;
    protected boolean fromSettingMenu;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        // When the extra is absent it defaults to false, which hides the up button and makes
        // closing navigate onward.
        fromSettingMenu = getIntent().getBooleanExtra("fromSettingMenu", false);

        setContentView(R.layout.deprecated_web_view_legal_page);

        initActionBar();

        // Binding must come before the component is built, because the component receives
        // legalPageLayout.
        ButterKnife.bind(this);

        webViewComponent = new EngageWebViewComponent(this, legalPageLayout);
        webViewComponent.setWebPageComponentCommands(this);

        // Loading runs last because it hands webViewComponent to the web view as its command
        // handler.
        loadWebPage();
    }

    @Override
    public String getCurrentUrl() {
        return legalPageWebView.getUrl();
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(fromSettingMenu);
        actionBar.setDisplayHomeAsUpEnabled(fromSettingMenu);
        // The empty built-in title leaves only the custom view's title visible.
        actionBar.setTitle("");

        View customActivityBar = getLayoutInflater().inflate(R.layout.deprecated_view_custom_actionbar_webview, null);
        webPageTitle = (TextView) customActivityBar.findViewById(R.id.titleTextView);
        webPageTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TERMS_AND_CONDITIONS));

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActivityBar);

    }

    protected void loadWebPage() {

        // If no path is stored (null or empty), nothing is loaded and the web view stays blank.
        final String pathName = EFDroidApp.get().getDomainProvider().getStringSP(null, "legalPageUrl");

        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        legalPageWebView.setPathName(pathName);
        legalPageWebView.setQueryParameters(WebPageUtils.generateLegalPageParameter(this));
        // Old cookies are removed before the new content is set, so the page sees only the current
        // cookie.
        legalPageWebView.removeCookies();
        legalPageWebView.setCookie(WebPageUtils.getCookieContent());
        legalPageWebView.setWebCommonProcessCommands(webViewComponent);
        legalPageWebView.setSecurityScheme(true);
        legalPageWebView.setSmartEnglishWebView(this);
        legalPageWebView.loadWebPage();
    }

    @Override
    public void setTitle(String title) {
        // This writes into the custom action bar view, so it relies on initActionBar having run
        // first.
        webPageTitle.setText(title);
    }

    @Override
    public void logout() {
        // The user session is logged out and authentication is invalidated with reason LOGOUT.
        // Only then is the app restarted, posted to the UI thread so it is safe whatever thread
        // the callback runs on.
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
        this.runOnUiThread(() -> MethodExtKt.restartApp(this, true));
    }

    @Override
    public void onClose() {
        if (fromSettingMenu) {
            finish();
        } else {
            // When the page was not opened from settings, the agree status is updated before
            // leaving for the level view.
            WebPageUtils.updateNeedAgreeStatus();
            navigateToActivityAccordingToAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LEVEL, true, null, null);
        }
    }

    @Override
    public void onOfflinePageClicked() {
        // Tapping the offline page retries by refreshing the web view.
        legalPageWebView.refresh();
    }

    @Override
    public void onShowOfflinePage() {
    }

    @Override
    public void onHideOfflinePage() {
    }

    @Override
    public void onProcessNetworkError() {

    }

    @Override
    protected void onDestroy() {
        // A local copy plus a null check avoids calling destroy when the binding never filled the
        // field.
        EngageWebView webView = this.legalPageWebView;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up runs the same close logic as the page's own close, then still defers to the
                // superclass. Items other than home return false.
                onClose();
                return super.onOptionsItemSelected(item);
        }
        return false;
    }
}
