/*
 * Shows study-plan reports in a RecyclerView, one row per report with its year and a translated
 * month-plus-study-report label. Reports are copied into the adapter's own list through
 * setReports, which the constructor calls. Tapping a row starts MonthlyReportWebActivity for a
 * result, passing the report's URL and month. setReports appends and sends no change notifications
 * to the RecyclerView.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.MonthlyReportListActivity;
import com.ef.core.engage.ui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanReport;
import com.ef.engage.domainlayer.model.StudyPlanReports;

import java.util.ArrayList;
import java.util.List;

public class MonthlyReportAdapter extends RecyclerView.Adapter<MonthlyReportAdapter.MonthlyReportHolder> {

    /**
     * Host activity, used to inflate rows and to start the web screen so it gets that screen's
     * result under REQUEST_CODE_MONTHLY_REPORT_WEB.
     */
    private BaseSimpleActivity activity;
    /**
     * Starts empty, so the item count is 0 until reports are added.
     */
    private List<StudyPlanReport> reports = new ArrayList<>();

    /**
     * Keeps the year and month text views found once per inflated row, so binding does no further
     * view lookups.
     */
    public class MonthlyReportHolder extends RecyclerView.ViewHolder {

        public TextView yearText;
        public TextView monthText;

        public MonthlyReportHolder(final View itemView) {
            super(itemView);
            yearText  = (TextView)itemView.findViewById(R.id.monthly_report_year_textview);
            monthText = (TextView)itemView.findViewById(R.id.monthly_report_month_textview);
        }

        public View getView() {
            return itemView;
        }
    }

    public MonthlyReportAdapter(BaseSimpleActivity activity, StudyPlanReports reports) {
        this.activity = activity;
        setReports(reports);
    }
    /**
     * Turns a 1-based month number into its translated name, for example 3 gives the March blurb;
     * any value outside 1 to 12, such as 0 or 13, falls back to January.
     */
    private String getMontyText(int month) {
        switch (month) {
            case 1:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JANUARY);
            case 2:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FEBRUARY);
            case 3:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MARCH);
            case 4:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_APRIL);
            case 5:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MAY);
            case 6:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JUNE);
            case 7:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JULY);
            case 8:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AUGUST);
            case 9:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SEPTEMBER);
            case 10:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OCTOBER);
            case 11:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOVEMBER);
            case 12:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DECENMBER);
            default:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JANUARY);
        }
    }
    @Override
    public int getItemCount() {
        return this.reports == null ? 0 : reports.size();
    }

    public int getReportsSize() {
        return reports.size();
    }

    /**
     * Appends every report from planReports to the existing list and ignores null input, so
     * passing the same reports twice lists them twice.
     */
    public void setReports(StudyPlanReports planReports) {
        if (planReports!=null) {
            reports.addAll(planReports.getReports());
        }
    }

    @Override
    public void onBindViewHolder(final MonthlyReportHolder holder, int position) {
        if(reports.size() == 0){
            return;
        }
        final StudyPlanReport report = this.reports.get(position);
        holder.yearText.setText(report.getYear().toString());
        // For month 5 this gives the May text, a space, then the study-report text.
        String monthlyReport =  getMontyText(report.getMonth()) + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_REPORT);
        holder.monthText.setText(monthlyReport);
        // A new listener is set on every bind so that a recycled row opens the report now at its
        // position; report is final so the listener can capture it.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen receives the URL and month under these two string keys, so the
                // keys here and the ones it reads must stay the same.
                Intent intent = new Intent(activity, MonthlyReportWebActivity.class);
                intent.putExtra("monthly_report_url", report.getReportUrl());
                intent.putExtra("month", report.getMonth());
                activity.startActivityForResult(intent, MonthlyReportListActivity.REQUEST_CODE_MONTHLY_REPORT_WEB);
            }
        });
    }

    @Override
    public MonthlyReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.deprecated_pager_study_plan_monthly_report, parent, false);
        return new MonthlyReportHolder(view);
    }
}
