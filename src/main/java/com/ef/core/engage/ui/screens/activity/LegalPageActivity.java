/*
 * Shows a legal-terms web page inside an activity with a custom action-bar title, and takes the
 * embedded web view's callbacks. createView reads the launch flag, sets the layout, builds the
 * action bar, binds views, wires an EngageWebViewComponent to this activity, then loads the page.
 * Binding has to happen before the component is built and the page is loaded, since both use the
 * bound views. The launch flag decides whether closing just finishes the screen or updates the
 * need-agree status and moves on to the level screen.
 */
package com.ef.core.engage.ui.screens.activity;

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.ui.screens.widget.webview.LegalPageWebView;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebPageUtils;

public class LegalPageActivity extends BaseSimpleActivity implements EngageWebViewComponent.IEngageWebPageComponentCommands,ISmartEnglishWebView {
    /**
     * Read from the "fromSettingMenu" intent extra, false when absent; it drives the home button
     * and the branch taken in onClose.
     */
    protected boolean fromSettingMenu;

    @BindView(R.id.legal_page_layout)
    RelativeLayout legalPageLayout;

    @BindView(com.ef.core.engage.smartenglish.R.id.legalWebview)
    LegalPageWebView legalPageWebView;

    /**
     * Assigned in initActionBar from the custom action-bar view, so setTitle depends on that
     * method having run.
     */
    protected TextView webPageTitle;

    EngageWebViewComponent webViewComponent;

    @Override
    protected void createView(Bundle bundle) {
        super.createView(bundle);
        fromSettingMenu = getIntent().getBooleanExtra("fromSettingMenu", false);
        setContentView(R.layout.web_view_legal_page);


        // Runs after fromSettingMenu is read, because the home-button settings below use it.
        initActionBar();
        // Must follow setContentView so the ids exist, and must precede the component and
        // loadWebPage, which use the bound fields.
        ButterKnife.bind(this);
        webViewComponent = new EngageWebViewComponent(this, legalPageLayout);
        webViewComponent.setWebPageComponentCommands(this);
        loadWebPage();
    }

    @Override
    public String getCurrentUrl() {
        return legalPageWebView.getUrl();
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The home/up button is only enabled when the screen was opened from settings.
        actionBar.setHomeButtonEnabled(fromSettingMenu);
        actionBar.setDisplayHomeAsUpEnabled(fromSettingMenu);
        // The built-in title is blanked because the custom view below shows the translated title
        // instead.
        actionBar.setTitle("");

        View customView = getLayoutInflater().inflate(R.layout.view_custom_actionbar_webview, null);
        webPageTitle = customView.findViewById(R.id.titleTextView);
        webPageTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TERMS_AND_CONDITIONS));

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView);
    }

    protected void loadWebPage() {
        String legalPagePath = EFDroidApp.get()
            .getDomainProvider()
            .getStringSP(null, "legalPageUrl");
        // A null or empty stored path returns early, leaving the web view unconfigured and nothing
        // loaded.
        if (TextUtils.isEmpty(legalPagePath)) {
            return;
        }
        legalPageWebView.setPathName(legalPagePath);
        legalPageWebView.setQueryParameters(WebPageUtils.generateLegalPageParameter(this));
        // Cookies are removed before the current cookie content is set; reversing these two calls
        // would clear the new cookie.
        legalPageWebView.removeCookies();
        legalPageWebView.setCookie(WebPageUtils.getCookieContent());
        legalPageWebView.setWebCommonProcessCommands(webViewComponent);
        legalPageWebView.setSecurityScheme(true);
        legalPageWebView.setSmartEnglishWebView(this);
        // Called last so the path, parameters, cookie and callbacks set above are all in place
        // before loading.
        legalPageWebView.loadWebPage();
    }


    @Override
    public void onProcessNetworkError() {
    }

    @Override
    public void onShowOfflinePage() {
    }

    @Override
    public void onHideOfflinePage() {
    }

    @Override
    public void logout() {
        // Logs out through the user service, then invalidates authentication with reason LOGOUT;
        // the app restart is posted to the UI thread.
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.LOGOUT);
        runOnUiThread(() -> MethodExtKt.restartApp(this, true));
    }

    @Override
    public void onClose() {
        if(fromSettingMenu) {
            finish();
        } else {
            // Not opened from settings: the need-agree status is updated before moving on to the
            // level view.
            WebPageUtils.updateNeedAgreeStatus();
            navigateToActivityAccordingToAction(ActivityHelper.ACTION_VIEW_LEVEL, true, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against the field never having been bound, for example if creation stopped before
        // ButterKnife.bind.
        if( legalPageWebView != null) {
            legalPageWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOfflinePageClicked() {
        legalPageWebView.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home runs onClose and then the default handling; every other item returns false without
        // calling super.
        if (itemId == android.R.id.home) {
            onClose();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
        // Throws a NullPointerException if called before initActionBar has assigned webPageTitle.
        webPageTitle.setText(title);
    }
}
