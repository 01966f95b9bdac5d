/*
 * Shows a learner's level-zero performance summary: a three-point radar chart of academic, goal
 * and confidence averages, a tip chosen by whether the summed scores are positive, total study
 * time in minutes or rounded hours, and the count of passed modules. Views and click handlers are
 * set up once in createView. On every onResume the page reloads the home-page data from the
 * current user, or falls back to a default object. It builds a fresh
 * LevelZeroPerformanceViewModel, then runs the four update methods in order. Every update reads
 * that view model, so initData must run before updateContent.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.util.LogCat;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroPerformanceView;
import com.ef.core.engage.ui.viewmodels.LevelZeroPerformanceViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

public class LevelZeroPerformanceActivity extends BaseSimpleActivity implements
    ILevelZeroPerformanceView {
    private static final String TAG = LevelZeroPerformanceActivity.class.getSimpleName();

    /**
     * Minute remainders below 15 round down to the whole hour, 15 to 44 round to the half hour,
     * and 45 to 59 round up to the next hour. See calculateTotalTime.
     */
    private static final int ROUND_ZERO_THREASHOLD = 15;
    private static final int ROUND_HALF_THREASHOLD = 45;
    private static final int MINUTES_NUMBER_PER_HOUR = 60;

    /**
     * The radar's value axis spans 0 to 5. Scores outside that range are drawn clipped or beyond
     * the web.
     */
    private static final float RADAR_CHART_Y_VALUE_MIN = 0f;
    private static final float RADAR_CHART_Y_VALUE_MAX = 5f;
    private static final int RADAR_CHART_LABEL_COUNT = 3;

    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.tv_detail) TextView tvDetail;

    @BindView(R.id.tv_academic) TextView tvAcademic;
    @BindView(R.id.tv_confidence) TextView tvConfidence;
    @BindView(R.id.tv_goal) TextView tvGoal;
    @BindView(R.id.tv_performance_tips) TextView tvPerformanceTips;

    @BindView(R.id.tv_time_total_label) TextView tvTimeTotalLabel;
    @BindView(R.id.tv_time_total_value) TextView tvTimeTotalValue;
    @BindView(R.id.tv_time_unit) TextView tvTimeUnit;
    @BindView(R.id.tv_time_this_week_label) TextView tvTimeThisWeekLabel;
    @BindView(R.id.tv_total_passed_module) TextView tvTotalPassedModules;
    @BindView(R.id.tv_modules) TextView unitModules;

    /**
     * Replaced with a new instance on every resume, so it always reflects the user data as of the
     * last onResume.
     */
    private LevelZeroPerformanceViewModel viewModel;

    @Override protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_level_zero_performance);
        ButterKnife.bind(this);

        initTitleView();

        // Set after the views are bound. Its effect lies in the base class.
        needRefresh = true;
    }

    /**
     * Reloads data and redraws everything on every resume, so returning from the detail page shows
     * current figures without a separate refresh path.
     */
    @Override protected void onResume() {
        super.onResume();
        initData();
        updateContent();
    }

    /**
     * Reconfigures the chart and replaces its data on each call, which also replays the 1400 ms
     * entry animation each time the page resumes.
     */
    @Override public void updateRadarView() {
        RadarChart radarChart = initRadarChart();
        setDataForRadarChart(radarChart);

        tvAcademic.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_ACADEMIC));
        tvConfidence
            .setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_CONFIDENCE));
        tvGoal.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_PERSONAL_GOAL));
    }

    @Override public void updateTips() {
        // Any combined score of zero or less shows the first tip, and any positive sum shows the
        // second. A user with all-zero default data, for example, sees the first tip.
        if (getSumEvaluationScore() <= 0) {
            tvPerformanceTips
                .setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TIPS_1));
        } else {
            tvPerformanceTips
                .setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TIPS_2));
        }
    }

    @Override public void updateTimeTotal() {
        tvTimeTotalLabel
            .setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TOTAL_TIME));

        // Totals under one hour show the exact minutes with a minutes unit. For example, 42 shows
        // "42". From 60 upward the value is converted to rounded hours with an hours unit.
        final int totalMinutes = viewModel.getTotalTimeSpentInMins();
        if (totalMinutes < MINUTES_NUMBER_PER_HOUR) {
            tvTimeUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_MINS));
            tvTimeTotalValue.setText(String.valueOf(totalMinutes));
        } else {
            // The float is printed with String.valueOf, so whole hours appear with a trailing
            // ".0". For example, 120 minutes shows "2.0".
            tvTimeTotalValue.setText(String.valueOf(calculateTotalTime(totalMinutes)));
            tvTimeUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_HOURS));
        }
    }

    /**
     * Splits the total into whole hours and leftover minutes, then rounds to a half-hour step. For
     * 135, hours 2 and minutes 15 give 2.5. For 100, hours 1 and minutes 40 give 1.5. For 110,
     * hours 1 and minutes 50 give 2.0. For 125, the remainder of 5 gives 2.0.
     */
    private static float calculateTotalTime(int totalMinutes) {
        float result;
        final int hours = totalMinutes / MINUTES_NUMBER_PER_HOUR;
        final int minutes = totalMinutes % MINUTES_NUMBER_PER_HOUR;

        // The only caller passes totals of at least 60, so the remainder is 0 to 59 and exactly
        // one branch applies.
        if (minutes >= 0 && minutes < ROUND_ZERO_THREASHOLD) {
            result = hours;
        } else if (ROUND_ZERO_THREASHOLD <= minutes && minutes < ROUND_HALF_THREASHOLD) {
            result = hours + 0.5f;
        } else {
            result = hours + 1;
        }

        return result;
    }

    @Override public void updateModuleNumberThisWeek() {
        tvTimeThisWeekLabel
            .setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_COMPLETED));
        unitModules.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_MODULES));
        final int totalPassedModules = viewModel.getTotalPassedModules();
        tvTotalPassedModules.setText(String.valueOf(totalPassedModules));
    }

    /**
     * Returns 0 when no view model exists yet, which selects the first tip rather than throwing.
     */
    private float getSumEvaluationScore() {
        if (viewModel == null) {
            return 0;
        }
        return viewModel.getAcademicAverageScore() + viewModel.getConfidenceAverageScore()
            + viewModel.getGoalAverageScore();
    }

    /**
     * The radar must be updated first only in the sense that all four methods share the view model
     * built in initData. The order among them does not affect their output.
     */
    private void updateContent() {
        updateRadarView();
        updateTips();
        updateTimeTotal();
        updateModuleNumberThisWeek();
    }

    /**
     * Runs once from createView. The detail label opens the analysis page, and the back icon just
     * finishes this activity.
     */
    private void initTitleView() {
        tvDetail.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_DETAIL));
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                jumpToPerformanceDetailPage();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    private void jumpToPerformanceDetailPage() {
        Intent intent = new Intent(this, AnalysisDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Copies six figures from the loaded page into a new view model. Because
     * loadLevelZeroHomePageData never returns null, this cannot fail on a missing page.
     */
    private void initData() {
        LevelZeroHomePage levelZeroHomePage = loadLevelZeroHomePageData();
        viewModel = new LevelZeroPerformanceViewModel(
            levelZeroHomePage.getAcademicAverageScore(),
            levelZeroHomePage.getConfidenceAverageScore(), levelZeroHomePage.getGoalAverageScore(),
            levelZeroHomePage.getTotalTimeSpentInMins(),
            levelZeroHomePage.getThisWeekTimeSpentInMins(),
            levelZeroHomePage.getTotalPassedModules());
    }

    /**
     * Reads the page from the current user. When it is null, a default-constructed page is used
     * instead, so the screen still renders with that object's values.
     */
    private LevelZeroHomePage loadLevelZeroHomePageData() {
        LogCat.e(TAG + "_loadLevelZeroHomePage", "Load levelZeroHomePage Data");
        LevelZeroHomePage levelZeroHomePage = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroHomePage();
        if (levelZeroHomePage != null) {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load back-end data");
            LogCat.e(TAG + "_loadLevelZeroHomePage",
                "totalTime = " + levelZeroHomePage.getTotalTimeSpentInMins());
            LogCat.e(TAG + "_loadLevelZeroHomePage",
                "timeThisWeek = " + levelZeroHomePage.getThisWeekTimeSpentInMins());
        } else {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load default data");
            levelZeroHomePage = new LevelZeroHomePage();
        }
        return levelZeroHomePage;
    }

    /**
     * Looks the chart up by id rather than binding it, and reapplies all styling each time it is
     * called.
     */
    private RadarChart initRadarChart() {
        RadarChart chart = (RadarChart) findViewById(R.id.rc_radar);
        chart.setBackgroundColor(ContextCompat
            .getColor(EFDroidApp.get().getContext(), R.color.level_zero_performance_radar_chart_bg_color));
        chart.setBottom(0);

        chart.setRotationEnabled(false);

        Description desc = chart.getDescription();
        desc.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);

        // web
        chart.setWebLineWidth(1f);
        chart.setWebColor(Color.LTGRAY);
        chart.setWebLineWidthInner(1.5f);
        chart.setWebColorInner(Color.LTGRAY);
        chart.setWebAlpha(100);

        // Animates both axes over 1400 ms with ease-in-out, replayed whenever updateRadarView
        // runs.
        chart.animateXY(1400, 1400, Easing.EaseInOutQuad);

        XAxis xAxis = chart.getXAxis();
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        xAxis.setAxisLineWidth(10f);
        // Returning an empty string for every value hides the spoke labels. The category names are
        // shown in the separate text views instead.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override public String getFormattedValue(float value) {
                return "";
            }
        });
        xAxis.setTextColor(Color.WHITE);

        // Forces exactly 3 evenly spaced web rings from 0 to 5, at 0, 2.5 and 5, with their labels
        // hidden.
        AxisBase yAxis = chart.getYAxis();
        yAxis.setLabelCount(RADAR_CHART_LABEL_COUNT, true);
        yAxis.setAxisMinimum(RADAR_CHART_Y_VALUE_MIN);
        yAxis.setAxisMaximum(RADAR_CHART_Y_VALUE_MAX);
        yAxis.setDrawLabels(false);

        return chart;
    }

    /**
     * Entry order fixes each score's spoke position: academic first, goal second, confidence
     * third. Reordering these moves the scores to different spokes relative to the layout's text
     * labels.
     */
    private void setDataForRadarChart(RadarChart chart) {
        ArrayList<RadarEntry> values = new ArrayList<>();
        values.add(new RadarEntry(viewModel.getAcademicAverageScore()));
        values.add(new RadarEntry(viewModel.getGoalAverageScore()));
        values.add(new RadarEntry(viewModel.getConfidenceAverageScore()));

        RadarDataSet set = new RadarDataSet(values, "");
        set.setColor(
            ContextCompat.getColor(EFDroidApp.get().getContext(), R.color.radar_edge));
        set.setFillColor(
            ContextCompat.getColor(EFDroidApp.get().getContext(), R.color.radar_inner));
        set.setDrawFilled(true);
        // Fill alpha 180 out of 255 keeps the filled area partly see-through over the web.
        set.setFillAlpha(180);
        set.setLineWidth(1f);
        set.setDrawHighlightCircleEnabled(true);
        set.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);
        // Forces a redraw so the new data appears even if the chart has already been laid out.
        chart.invalidate();
    }
}
