/*
 * Shows the learner's monthly study reports as a pull-to-refresh list loaded 20 at a time. initUI
 * cancels any still-registered monthly-report flow, then asks the study plan service for page 1.
 * The presenter answers through updateReports or stopLoadingProgressBar, and both post their work
 * to the UI thread. updateReports advances pagerNumber and canFecthMoreReports, and onRefresh
 * reads them to request the next page when the list is pulled up from the bottom. When a report
 * opened with REQUEST_CODE_MONTHLY_REPORT_WEB returns, this screen sets its own result to OK.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.MonthlyReportPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IMonthlyReportView;
import com.ef.core.engage.ui.screens.adapter.MonthlyReportAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout;
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayoutDirection;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.model.StudyPlanReports;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;

public class MonthlyReportListActivity<P extends MonthlyReportPresenter> extends BaseActivity<IMonthlyReportView, MonthlyReportPresenter<IMonthlyReportView>>
        implements IMonthlyReportView, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Request code for opening a report in the web screen; onActivityResult matches on it to set
     * this screen's result.
     */
    public static final int REQUEST_CODE_MONTHLY_REPORT_WEB = 0xff01;
    /**
     * Page size sent to the service, and also the count that decides whether another page may
     * exist.
     */
    private static final int POST_NUMBER_PER_PAGE = 20;
    @BindView(R.id.recyclerReports)
    RecyclerView reportList;
    @BindView(R.id.swipyRefreshReports)
    SwipyRefreshLayout swipyRefreshReports;
    @BindView(R.id.no_reports)
    TextView noReports;
    /**
     * Next page to request. It starts at 1 to match the first fetch in initUI, and every non-null
     * updateReports increments it.
     */
    private int pagerNumber = 1;
    /**
     * Becomes true only after a response holding a full page of reports; onRefresh checks it
     * before loading more.
     */
    private boolean canFecthMoreReports = false;
    private MonthlyReportAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_show_reports);
        ButterKnife.bind(this);
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT_TITLE));
        actionBarWrapper.showBackButton();
        initUI();
    }

    private void initUI() {
        swipyRefreshReports.setOnRefreshListener(this);
        // The adapter starts with no reports, and updateReports fills it once the first page
        // arrives.
        adapter = new MonthlyReportAdapter(this, null);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportList.setAdapter(adapter);
        setLoadingProgressBar(true);
        // A monthly-report flow that is still registered is cancelled so the new fetch starts its
        // own. If cancelling fails, the error is only printed and the fetch still goes ahead.
        if (EFDroidApp.get().getDomainProvider().hasFlow(FlowConstants.MONTHLY_REPORT.getFlowId())) {
            try {
                EFDroidApp.get().getDomainProvider().cancelFlow(FlowConstants.MONTHLY_REPORT.getFlowId());
            } catch (WorkflowLifecycleException e) {
                e.printStackTrace();
            }
        }
        // This first request always asks for page 1, whatever pagerNumber holds; results come back
        // later through the presenter.
        EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchMoreMonthlyReports(POST_NUMBER_PER_PAGE, 1);
        noReports.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_REPORTS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is set to OK whatever result code the web screen returned, so the activity
        // that opened this list receives RESULT_OK.
        if (requestCode == REQUEST_CODE_MONTHLY_REPORT_WEB) {
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public MonthlyReportPresenter createPresenter() {
        return new MonthlyReportPresenter<>(this, this);
    }

    /**
     * The generic view callbacks below are empty; this screen changes only through updateReports
     * and stopLoadingProgressBar.
     */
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls from the top, and pulls after a short page, request nothing. Example: after a
        // first page of 20 reports, pagerNumber is 2 and the flag is true, so a bottom pull asks
        // for page 2 with size 20.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM && canFecthMoreReports) {
            setLoadingProgressBar(true);
            EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchMoreMonthlyReports(POST_NUMBER_PER_PAGE, pagerNumber);
        }
    }

    private void setLoadingProgressBar(boolean isLoading) {
        swipyRefreshReports.setRefreshing(isLoading);
    }

    @Override
    public void stopLoadingProgressBar(boolean fail) {
        // Only the spinner is stopped, whatever fail is. The work is posted to the UI thread
        // because it touches a view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadingProgressBar(false);
            }
        });
    }

    @Override
    public void updateReports(StudyPlanReports reports) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result only stops the spinner, leaving the page number and the paging
                // flag unchanged.
                if (reports != null) {
                    setLoadingProgressBar(false);
                    adapter.setReports(reports);
                    adapter.notifyDataSetChanged();
                    // The page number advances for every non-null response, even an empty one.
                    pagerNumber++;
                    // A full page means more may follow: 20 reports enables the next bottom pull,
                    // while 13 disables it.
                    if (reports.getReports().size() >= POST_NUMBER_PER_PAGE) {
                        canFecthMoreReports = true;
                    } else {
                        canFecthMoreReports = false;
                    }
                    // With nothing to show, the empty-state text replaces the whole refresh
                    // layout, so the list and its pull gesture are hidden as well.
                    if (adapter.getReportsSize() == 0) {
                        noReports.setVisibility(View.VISIBLE);
                        swipyRefreshReports.setVisibility(View.GONE);
                    } else {
                        noReports.setVisibility(View.GONE);
                        swipyRefreshReports.setVisibility(View.VISIBLE);
                    }
                } else {
                    setLoadingProgressBar(false);
                }
            }
        });
    }
}
