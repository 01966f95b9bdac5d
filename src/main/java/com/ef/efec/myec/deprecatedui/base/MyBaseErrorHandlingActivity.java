/*
 * Gives activities three optional overlay pages: an empty-result page, a general error page and a
 * no-network page. Each page is looked up by id right after super.onCreate, so its views must
 * already be in the content view by then. A page that is not found leaves its field null, and the
 * matching show method then only logs an error. Page texts come from UserSessionDataBlurbResource
 * keys at init, and the show methods can replace one secondary line with the first extra string
 * passed. clearAbnormalPages hides all three at once.
 */
package com.ef.efec.myec.deprecatedui.base;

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

    private final String mTag = MyBaseErrorHandlingActivity.class.getSimpleName();

    protected LinearLayout mLlErrorPage;
    private LinearLayout mLlNetworkErrorPage;
    private LinearLayout mLlNetworkRefreshLayout;
    protected LinearLayout mLlNoResultPage;

    protected TextView mTvErrorPageInfo;

    /**
     * A null view is ignored, so callers can pass pages that were never found. False maps to GONE,
     * so a hidden page takes no layout space.
     */
    private void setViewVisible(View view, Boolean isVisible) {
        if (view != null) {
            if (isVisible)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every page whichever one is showing. The network page's refresh listener is left as
     * showNetworkErrorPage last set it.
     */
    protected void clearAbnormalPages() {
        setViewVisible(mLlNoResultPage, false);
        setViewVisible(mLlErrorPage, false);
        setViewVisible(mLlNetworkErrorPage, false);
    }

    /**
     * The message view and secondary line are looked up only when the error container exists. Once
     * the container is found, the secondary line view is assumed to be present, and it gets its
     * default blurb text here.
     */
    protected void initErrorOccurLayout() {
        mLlErrorPage = (LinearLayout) findViewById(R.id.ll_error_occur);
        if (mLlErrorPage != null) {
            mTvErrorPageInfo = (TextView) findViewById(R.id.tv_error_message);
            TextView tv_say_something_good_1 = (TextView) findViewById(R.id.tv_say_something_good_1);
            // Set text content by blurb
            tv_say_something_good_1.setText(UserSessionDataBlurbResource.getStringByKey("book-say-something-good"));
        }
    }

    /**
     * The refresh row is stored only when the no-internet container exists, and
     * showNetworkErrorPage needs both fields to be non-null.
     */
    protected void initNetworkErrorLayout() {
        mLlNetworkErrorPage = (LinearLayout) findViewById(R.id.no_internet_layout);

        if (mLlNetworkErrorPage != null) {
            TextView tv_no_internet = (TextView) findViewById(R.id.tv_no_internet);
            TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
            // Set text content by blurb
            tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
            tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

            TextView tv_check_network = (TextView) findViewById(R.id.tv_check_network);
            tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

            mLlNetworkRefreshLayout =
                    (LinearLayout) findViewById(R.id.no_internet_refresh_layout);

            ViewsBuild.setView(mLlNetworkRefreshLayout,
                    0, 70.0 * EFECApplication.rate,
                    EFECApplication.margin20, EFECApplication.margin20,
                    0, 0);
        }

    }

    /**
     * The no-result text is set once here. The secondary line keeps its layout text until
     * showNoResultPage is given an extra string.
     */
    protected void initNoResultLayout() {

        mLlNoResultPage = (LinearLayout) findViewById(R.id.no_filter_layout);

        if (mLlNoResultPage != null) {
            TextView tv_no_result = (TextView) findViewById(R.id.tv_no_result);
            // Set text content by blurb
            tv_no_result.setText(UserSessionDataBlurbResource.getStringByKey("book-noresult"));

            TextView tv_say_something_good = (TextView) findViewById(R.id.tv_say_something_good);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three lookups use different ids and do not depend on each other.
        initNoResultLayout();
        initErrorOccurLayout();
        initNetworkErrorLayout();
    }

    /**
     * 显示错误页面
     *
     * @param strOnlyNumbers 可传可不传，如传值，第1个值有效。
     */
    protected void showErrorPage(boolean show, String strInfo, String... strOnlyNumbers) {

        // When the page is missing, nothing is shown and only a log line is written.
        if (mLlErrorPage != null) {
            setViewVisible(mLlErrorPage, show);

            // Hiding leaves both texts as they were, so the next show must pass strInfo again.
            // Only the first extra string is used: showErrorPage(true, "Failed", "Try again", "x")
            // shows "Failed" and "Try again".
            if (show) {
                mTvErrorPageInfo.setText(strInfo);

                if (strOnlyNumbers.length > 0) {
                    TextView tv_say_something_good_1 =
                            (TextView) findViewById(R.id.tv_say_something_good_1);

                    tv_say_something_good_1.setText(strOnlyNumbers[0]);
                }
            }
        } else {
            LogCat.e(mTag + "_showErrorPage", "Layout node is missing, please check!!!");
        }
    }

    /**
     * 显示网络错误页面
     */
    protected void showNetworkErrorPage(boolean show, View.OnClickListener onClickListener) {
        // Both views must have been found. Showing attaches the caller's listener to the refresh
        // row, and hiding sets it to null, so the previous listener is not kept.
        if (mLlNetworkErrorPage != null && mLlNetworkRefreshLayout != null) {
            if (show) {
                mLlNetworkErrorPage.setVisibility(View.VISIBLE);
                mLlNetworkRefreshLayout.setOnClickListener(onClickListener);
            } else {
                mLlNetworkErrorPage.setVisibility(View.GONE);
                mLlNetworkRefreshLayout.setOnClickListener(null);
            }
        } else {
            LogCat.e(mTag + "_showNetworkErrorPage", "Layout node is missing, please check!!!");
        }
    }

    /**
     * 显示 No Result 页面
     *
     * @param strOnlyNumbers 可传可不传，如传值，第1个值有效。
     */
    protected void showNoResultPage(boolean show, String... strOnlyNumbers) {

        // Unlike showErrorPage, the extra string is applied even when hiding, so
        // showNoResultPage(false, "text") updates the secondary line of the hidden page.
        if (mLlNoResultPage != null) {
            setViewVisible(mLlNoResultPage, show);

            if (strOnlyNumbers.length > 0) {
                TextView tv_say_something_good = (TextView) findViewById(R.id.tv_say_something_good);
                tv_say_something_good.setText(strOnlyNumbers[0]);
            }
        } else {
            LogCat.e(mTag + "_showNoResultPage", "Layout node is missing, please check!!!");
        }
    }

}
