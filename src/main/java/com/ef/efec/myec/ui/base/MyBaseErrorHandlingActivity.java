/*
 * Base activity that drives three optional overlay panels: error, no-result and no-internet. It
 * looks them up in the layout already in place, fills their text from blurb resource keys, and
 * lets subclasses switch each one on or off. onCreate runs the three lookups right after
 * super.onCreate, so they find views only if the content layout exists by then. Any panel whose
 * root view is missing stays null. The show methods then log instead of acting, so a subclass
 * layout may include only the panels it needs.
 */
package com.ef.efec.myec.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.ViewsBuild;

public abstract class MyBaseErrorHandlingActivity extends MyBaseActivity {

    protected LinearLayout mLlErrorPage;
    protected LinearLayout mLlNoResultPage;
    protected TextView mTvErrorPageInfo;

    private LinearLayout mLlNoInternetPage;
    private LinearLayout mLlNoInternetRefreshPage;

    private final String mLogTag = MyBaseErrorHandlingActivity.class.getSimpleName();


    /**
     * Ignores a null view, so callers need not check which panels the layout has. False maps to
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space.
     */
    private void setViewVisible(View view, Boolean isVisible) {
        if (null != view) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clear any abnormal page which is displaying.
     */
    protected void clearAbnormalPages() {
        // Hides all three panels. Unlike showNetworkErrorPage(false), it leaves the refresh click
        // listener attached.
        setViewVisible(mLlNoResultPage, false);
        setViewVisible(mLlErrorPage, false);
        setViewVisible(mLlNoInternetPage, false);
    }

    protected void initErrorOccurLayout() {
        // Once the root panel is found, its child text views are assumed to be present too; only
        // the root is null-checked.
        mLlErrorPage = (LinearLayout) findViewById(R.id.ll_error_occur);
        if (null != mLlErrorPage) {
            mTvErrorPageInfo = (TextView) findViewById(R.id.tv_error_message);
            TextView tvSayGoodOne = (TextView) findViewById(R.id.tv_say_something_good_1);
            tvSayGoodOne.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
        }
    }

    protected void initNetworkErrorLayout() {
        // The refresh row is looked up only when the no-internet panel exists. If it stays null,
        // showNetworkErrorPage logs and changes nothing.
        mLlNoInternetPage = (LinearLayout) findViewById(R.id.no_internet_layout);
        if (null != mLlNoInternetPage) {

            TextView tvNoInternet = (TextView) findViewById(R.id.tv_no_internet);
            TextView tvRefresh = (TextView) findViewById(R.id.tv_refresh);
            tvRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
            tvNoInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
            TextView tvCheckNetwork = (TextView) findViewById(R.id.tv_check_network);
            tvCheckNetwork.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
            mLlNoInternetRefreshPage = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
            ViewsBuild.setView(mLlNoInternetRefreshPage, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
        }
    }

    protected void initNoResultLayout() {
        mLlNoResultPage = (LinearLayout) findViewById(R.id.no_filter_layout);
        if (null != mLlNoResultPage) {
            TextView tvNoResult = (TextView) findViewById(R.id.tv_no_result);
            tvNoResult.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));
            TextView tvSayGoodTwo = (TextView) findViewById(R.id.tv_say_something_good);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNoResultLayout();
        initErrorOccurLayout();
        initNetworkErrorLayout();
    }

    /**
     * show error page
     *
     * @param isDisplayPage =true it will show error page
     * @param topTitle      error message
     * @param information   optional, Are you say something good? shows in the bottom
     */
    protected void showErrorPage(boolean isDisplayPage, String topTitle, String... information) {
        // Text is written only when showing. Hiding the page leaves the last message in place for
        // the next show. Only information[0] is used; extra varargs are ignored. With no varargs,
        // the line keeps the blurb set in initErrorOccurLayout.
        if (null != mLlErrorPage) {
            setViewVisible(mLlErrorPage, isDisplayPage);
            if (isDisplayPage) {
                mTvErrorPageInfo.setText(topTitle);
                if (information.length > 0)
                    ((TextView) findViewById(R.id.tv_say_something_good_1)).setText(information[0]);
            }
        } else {
            LogCat.e(mLogTag + "_showErrorPage", "Layout node is missing, please check!!!");
        }
    }

    /**
     * Show no internet error page
     *
     * @param isDisplayPage        =true it will show no internet error page
     * @param refreshButtonOnClick refresh button's click listener
     */
    protected void showNetworkErrorPage(boolean isDisplayPage, View.OnClickListener refreshButtonOnClick) {
        // Both the panel and its refresh row must exist. Hiding also removes the click listener,
        // so a refresh click can no longer fire while the panel is gone.
        if (null != mLlNoInternetPage && null != mLlNoInternetRefreshPage) {
            if (isDisplayPage) {
                mLlNoInternetPage.setVisibility(View.VISIBLE);
                mLlNoInternetRefreshPage.setOnClickListener(refreshButtonOnClick);
            } else {
                mLlNoInternetPage.setVisibility(View.GONE);
                mLlNoInternetRefreshPage.setOnClickListener(null);
            }
        } else {
            LogCat.e(mLogTag + "_showNetworkErrorPage", "Layout node is missing, please check!!!");
        }
    }

    /**
     * Show no result page
     *
     * @param isDisplayPage =true it will show no result page
     * @param information   optional, Are you say something good?
     */
    protected void showNoResultPage(boolean isDisplayPage, String... information) {
        // Unlike showErrorPage, the optional text is written even when hiding the page.
        if (null != mLlNoResultPage) {
            setViewVisible(mLlNoResultPage, isDisplayPage);
            if (information.length > 0)
                ((TextView) findViewById(R.id.tv_say_something_good)).setText(information[0]);
        } else {
            LogCat.e(mLogTag + "_showNoResultPage", "Layout node is missing, please check!!!");
        }
    }
}
