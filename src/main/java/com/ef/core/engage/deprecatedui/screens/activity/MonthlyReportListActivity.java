/*
 * Shows a paged list of monthly study reports with pull-to-refresh paging. createView inflates the
 * layout, binds the views, sets up the action bar and then calls initUI, which cancels any
 * existing monthly-report flow and requests the first page of 20 reports from the study plan
 * service. The view callbacks updateReports and stopLoadingProgressBar move their work onto the UI
 * thread with runOnUiThread, so they can be called from any thread. The nextPage and hasMorePages
 * fields are shared between updateReports, which advances them, and onRefresh, which reads them to
 * ask for the next page when the list is pulled from the bottom.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
import com.ef.core.engage.deprecatedui.presenters.MonthlyReportPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IMonthlyReportView;
import com.ef.core.engage.deprecatedui.screens.adapter.MonthlyReportAdapter;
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
     * Request code checked in onActivityResult; any result returned under this code makes this
     * activity report RESULT_OK to its own caller.
     */
    public static final int REQUEST_CODE_MONTHLY_REPORT_WEB = 0xff01;
    private MonthlyReportAdapter reportAdapter;
    @BindView(R.id.recyclerReports)
    RecyclerView reportList;

    @BindView(R.id.swipyRefreshReports)
    SwipyRefreshLayout swipyRefreshReports;

    @BindView(R.id.no_reports)
    TextView noReports;

    /**
     * Page number for the next bottom-pull request; starts at 1 and goes up by one for each
     * non-null batch that updateReports receives.
     */
    private int nextPage = 1;
    /**
     * Stays false until a batch of at least 20 reports arrives, so a bottom pull does nothing
     * before the first result or after a short batch.
     */
    private boolean hasMorePages = false;

    /**
     * The refresh layout's own spinner serves as the loading indicator for the first load and for
     * paging.
     */
    private void setLoadingProgressBar(boolean isShow) {
        swipyRefreshReports.setRefreshing(isShow);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_show_reports);
        ButterKnife.bind(this);
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_STUDY_REPORT_TITLE));
        actionBarWrapper.showBackButton();
        initUI();
    }

    private void initUI() {
        swipyRefreshReports.setOnRefreshListener(this);

        // The adapter starts with no reports and stays empty until the first updateReports call
        // supplies data.
        reportAdapter = new MonthlyReportAdapter(this, null);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportList.setAdapter(reportAdapter);
        setLoadingProgressBar(true);
        // A flow already registered under the monthly-report id is cancelled before the new fetch;
        // a WorkflowLifecycleException is only printed, and the fetch still goes ahead.
        if (EFDroidApp.get().getDomainProvider().hasFlow(FlowConstants.MONTHLY_REPORT.getFlowId())) {
            try {
                EFDroidApp.get().getDomainProvider().cancelFlow(FlowConstants.MONTHLY_REPORT.getFlowId());
            } catch (WorkflowLifecycleException e) {
                e.printStackTrace();
            }
        }
        // The first request asks for page 1 directly rather than reading nextPage.
        EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchMoreMonthlyReports(20, 1);
        noReports.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_REPORTS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode from the child activity is ignored; only the request code decides this.
        if (requestCode == REQUEST_CODE_MONTHLY_REPORT_WEB) {
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only pulls from the bottom load more reports; a pull from the top is ignored.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (hasMorePages) {
                setLoadingProgressBar(true);
                EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchMoreMonthlyReports(20, nextPage);
            }
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void stopLoadingProgressBar(final boolean hasNoConnection) {
        MonthlyReportListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadingProgressBar(false);
            }
        });
    }

    @Override
    public void updateReports(final StudyPlanReports reports) {
        MonthlyReportListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null batch only hides the spinner and leaves nextPage unchanged, so the next
                // pull asks for the same page again.
                if (reports != null) {
                    setLoadingProgressBar(false);
                    reportAdapter.setReports(reports);
                    reportAdapter.notifyDataSetChanged();
                    // Example: after the first batch nextPage goes from 1 to 2, and if that batch
                    // held 20 reports a bottom pull then fetches page 2.
                    ++nextPage;
                    hasMorePages = reports.getReports().size() >= 20;
                    // With no reports in the adapter, the "no reports" text replaces the whole
                    // refresh layout, so no further pull can be made from this screen.
                    if (reportAdapter.getReportsSize() == 0) {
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

    @Override
    public MonthlyReportPresenter createPresenter() {
        return new MonthlyReportPresenter<>(this, this);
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
