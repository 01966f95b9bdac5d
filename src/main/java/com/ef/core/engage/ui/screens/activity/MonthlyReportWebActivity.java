/*
 * Hosts one monthly report web page in a MonthlyReportWebView and answers the page's commands:
 * close, logout, share, change goal, and network or offline events. createView reads the report
 * address from the monthly_report_url extra and keeps it in url. loadWebPage builds the in-app
 * address from that value, and share builds a separate outside link from the same value. Changing
 * the goal stacks MonthlyReportSetGoalFragment over the content, and both onClose and the back
 * arrow pop that fragment before they finish the activity.
 */
package com.ef.core.engage.ui.screens.activity;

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
import com.ef.core.engage.ui.presenters.MonthlyReportWebPresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishMonthlyReportView;
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView;
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent;
import com.ef.core.engage.ui.screens.fragment.MonthlyReportSetGoalFragment;
import com.ef.core.engage.ui.screens.widget.SharePopupWindow;
import com.ef.core.engage.ui.screens.widget.webview.MonthlyReportWebView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

import java.net.URI;
import java.net.URISyntaxException;

public class MonthlyReportWebActivity extends BaseActivity implements
        EngageWebViewComponent.IEngageWebPageComponentCommands, ISmartEnglishWebView, ISmartEnglishMonthlyReportView {
    @BindView(R.id.monthly_report_web_view)
    MonthlyReportWebView monthlyReportWebView;
    @BindView(R.id.monthly_report_layout)
    RelativeLayout monthlyReportLayout;
    private EngageWebViewComponent webViewComponent;
    /**
     * The address exactly as it arrived in the intent; loadWebPage and share each unescape their
     * own copy of it.
     */
    private String url;

    @Override
    public BasePresenter createPresenter() {
        return new MonthlyReportWebPresenter(this, this);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.web_view_monthly_report);
        initActionBar();
        ButterKnife.bind(this);
        // The component is created after binding because it needs the bound layout.
        webViewComponent = new EngageWebViewComponent(this, monthlyReportLayout);
        webViewComponent.setWebPageComponentCommands(this);
        url = getIntent().getStringExtra("monthly_report_url");
        loadWebPage(url);
    }

    @Override
    public String getCurrentUrl() {
        return monthlyReportWebView.getUrl();
    }

    protected void initActionBar() {
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT_TITLE));
        actionBarWrapper.showBackButton();
    }

    protected void loadWebPage(String monthlyReportUrl) {
        // Without an address nothing is loaded, and the web view stays empty.
        if (TextUtils.isEmpty(monthlyReportUrl)) {
            return;
        }
        monthlyReportUrl = Utils.unescape(monthlyReportUrl);
        String webLanguage = Utils.getWebKnownLanguageCodeFromCultureCode(this);
        // Parameters are appended with an ampersand, so the address must already carry a query
        // string. Example: /report?id=7 with language en becomes /report?id=7&lng=en&inApp=true.
        String pathName = monthlyReportUrl + "&lng=" + webLanguage + "&inApp=true";
        monthlyReportWebView.setPathName(pathName);
        // Cookies are cleared before each load. The page then gets the component for common
        // commands and this activity for report commands.
        monthlyReportWebView.removeCookies();
        monthlyReportWebView.setWebCommonProcessCommands(webViewComponent);
        monthlyReportWebView.setSecurityScheme(true);
        monthlyReportWebView.setSmartEnglishWebView(this);
        monthlyReportWebView.loadWebPage();
    }

    @Override
    public void onClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If a set-goal fragment is on the back stack, closing only removes it; otherwise
                // the activity finishes.
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void logout() {
        EFDroidApp.get().getDomainProvider().getUserService().logout();
        getPresenter().logout();
    }

    @Override
    public void share() {
        // The session's current secure host becomes the authority of the shared link.
        String host = EFDroidApp.get().getDomainProvider().getSession().getCurrentSecureHost();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String webLanguage = Utils.getWebKnownLanguageCodeFromCultureCode(this);
        // Uses the same parameters as the in-app address but with inApp=false.
        String url = Utils.unescape(this.url) + "&lng=" + webLanguage + "&inApp=false";
        URI uri;
        try {
            // The multi-argument URI constructor quotes characters that are not allowed in a path
            // and throws when it cannot build a valid URI. On failure the error is printed and no
            // share window appears.
            uri = new URI("https", host, url, null, null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        ShareTypeCode shareType = ShareTypeCode.MONTHLY_REPORT;
        SharePopupWindow popupWindow = new SharePopupWindow(this, shareType);
        // The quoted link is passed through Utils.unescape before it goes to the popup.
        popupWindow.setShareLink(Utils.unescape(uri.toString()));
        // The month defaults to 1 when the intent has no month extra.
        popupWindow.setMonth(getIntent().getIntExtra("month", 1));
        popupWindow.setShareType(shareType);
        alertMessageComponent.showConfirmPopupWindow(popupWindow, null);
    }

    @Override
    public void changeGoal() {
        updateUI();
    }

    private void updateUI() {
        String simpleName = this.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The goal fragment covers the whole content area and goes on the back stack under the
        // activity's full class name, so back and onClose remove it before the activity is closed.
        transaction.add(android.R.id.content, MonthlyReportSetGoalFragment.newInstance(), simpleName);
        transaction.addToBackStack(simpleName);
        transaction.commit();
    }

    @Override
    public void onProcessNetworkError() {
        // Network errors show a translated message in the shared alert dialog.
        String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT);
        getAlertMessageComponent().showNetworkAlertDialog(message);
    }

    @Override
    public void onShowOfflinePage() {
        // Showing and hiding the offline page post empty work to the UI thread and change nothing
        // on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onHideOfflinePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onOfflinePageClicked() {
        // Tapping the offline page reloads the web view.
        monthlyReportWebView.refresh();
    }

    @Override
    public void updateModelData(Object data) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setDownloadingProgress(int position, int progress) {

    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates status) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates status) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back arrow removes the top fragment if there is one, and finishes the activity
            // only when the back stack is empty.
            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count == 0) {
                finish();
            } else {
                fm.popBackStackImmediate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(String title) {
        // Lets the web page replace the action bar title.
        actionBarWrapper.setTitle(title);
    }
}
