/*
 * Shows one monthly report as a web page in a MonthlyReportWebView, using the URL from the
 * "monthly_report_url" intent extra. createView binds the views, creates an EngageWebViewComponent
 * over the report layout, registers this activity for the component's commands and then loads the
 * page. As the web view's command target, the activity handles closing, logout, network errors,
 * goal changes and sharing. Changing the goal pushes MonthlyReportSetGoalFragment onto the back
 * stack, and both the home button and onClose pop that stack before they finish the activity. The
 * reportUrl field is used by both loadWebPage and share.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.MonthlyReportWebPresenter;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishMonthlyReportView;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.deprecatedui.screens.fragment.MonthlyReportSetGoalFragment;
import com.ef.core.engage.deprecatedui.screens.widget.SharePopupWindow;
import com.ef.core.engage.deprecatedui.screens.widget.webview.MonthlyReportWebView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.net.URI;
import java.net.URISyntaxException;

public class MonthlyReportWebActivity extends BaseActivity
        implements EngageWebViewComponent.IEngageWebPageComponentCommands,
        ISmartEnglishWebView, ISmartEnglishMonthlyReportView {

    @BindView(R.id.monthly_report_layout)
    RelativeLayout monthlyReportLayout;
    @BindView(R.id.monthly_report_web_view)
    MonthlyReportWebView monthlyReportWebView;

    private EngageWebViewComponent webViewComponent;
    private String reportUrl;

    protected void initActionBar() {
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT_TITLE));
        actionBarWrapper.showBackButton();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_web_view_monthly_report);
        initActionBar();
        // Binding has to come before the component is created, because the component is given
        // monthlyReportLayout.
        ButterKnife.bind(this);
        webViewComponent = new EngageWebViewComponent(this, monthlyReportLayout);
        webViewComponent.setWebPageComponentCommands(this);
        Intent intent = getIntent();
        // If the extra is absent or empty, loadWebPage returns without loading anything.
        reportUrl = intent.getStringExtra("monthly_report_url");
        loadWebPage(reportUrl);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MonthlyReportWebPresenter(this, this);
    }

    /**
     * The url is expected to already carry a query string, since the extra parameters are appended
     * with "&". Example: a url that Utils.unescape leaves unchanged, such as "/report?id=5",
     * becomes "/report?id=5&lng=" plus the language code plus "&inApp=true".
     */
    protected void loadWebPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder pathName = new StringBuilder();
        pathName.append(Utils.unescape(url));
        pathName.append("&lng=");
        pathName.append(Utils.getWebKnownLanguageCodeFromCultureCode(this));
        pathName.append("&inApp=true");
        monthlyReportWebView.setPathName(pathName.toString());
        // Cookies are removed, and the command handlers and flags are set, before loadWebPage is
        // called, so the load runs with this setup.
        monthlyReportWebView.removeCookies();
        monthlyReportWebView.setWebCommonProcessCommands(webViewComponent);
        monthlyReportWebView.setSecurityScheme(true);
        monthlyReportWebView.setSmartEnglishWebView(this);
        monthlyReportWebView.loadWebPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            FragmentManager fm = getSupportFragmentManager();
            // The home button first closes a pushed set-goal fragment, and finishes the activity
            // only when the back stack is empty.
            if (fm.getBackStackEntryCount() == 0) {
                finish();
            } else {
                fm.popBackStackImmediate();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getCurrentUrl() {
        return monthlyReportWebView.getUrl();
    }

    @Override
    public void logout() {
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        // The user service logs out first, then the presenter's logout is called with an empty
        // string.
        getPresenter().logout("");
    }

    @Override
    public void onClose() {
        runOnUiThread(() -> {
            // popBackStackImmediate returns false when nothing was popped, so an empty back stack
            // finishes the activity.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        });
    }

    @Override
    public void onHideOfflinePage() {
        runOnUiThread(() -> {

        });
    }

    @Override
    public void onOfflinePageClicked() {
        // Tapping the offline page reloads the current report in the web view.
        monthlyReportWebView.refresh();
    }

    @Override
    public void onProcessNetworkError() {
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        getAlertMessageComponent().showNetworkAlertDialog(message);
    }

    @Override
    public void onShowOfflinePage() {
        runOnUiThread(() -> {

        });
    }

    @Override
    public void setTitle(String title) {
        actionBarWrapper.setTitle(title);
    }

    @Override
    public void changeGoal() {
        updateUI();
    }

    // Shares a public (non in-app) link to the report.
    @Override
    public void share() {
        // The host is read from the session before the empty-url check, and it becomes the
        // authority of the shared link.
        String host = EFDroidApp.get().getDomainProvider().getSession().getCurrentSecureHost();
        String url;
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        StringBuilder pathName = new StringBuilder();
        pathName.append(Utils.unescape(reportUrl));
        pathName.append("&lng=");
        pathName.append(Utils.getWebKnownLanguageCodeFromCultureCode(this));
        // inApp=false is used here, in place of the inApp=true that loadWebPage sends.
        pathName.append("&inApp=false");
        URI uri = null;
        try {
            // The multi-argument URI constructor percent-encodes characters that are illegal in a
            // path, such as '?'. It also throws URISyntaxException when a host is given and the
            // path does not start with '/', and in that case share returns without showing
            // anything.
            uri = new URI("https", host, pathName.toString(), null, null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        url = uri.toString();
        SharePopupWindow popupWindow = new SharePopupWindow(this, ShareTypeCode.MONTHLY_REPORT);
        popupWindow.setShareLink(Utils.unescape(url));
        // When the "month" extra is missing, the popup gets month 1.
        popupWindow.setMonth(getIntent().getIntExtra("month", 1));
        popupWindow.setShareType(ShareTypeCode.MONTHLY_REPORT);
        alertMessageComponent.showConfirmPopupWindow(popupWindow, null);
    }

    private void updateUI() {
        // The class name serves as both the fragment tag and the back-stack entry name.
        String title = MonthlyReportWebActivity.this.getClass().getName();
        FragmentManager fm = MonthlyReportWebActivity.this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added over the whole content area, not swapped in, and the back-stack
        // entry is what lets the home button and onClose remove it.
        transaction.add(android.R.id.content, MonthlyReportSetGoalFragment.newInstance(), title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void setDownloadingProgress(int position, int progres) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates downloadStatus) {

    }

    @Override
    public void updateModelData(Object model) {

    }
}
