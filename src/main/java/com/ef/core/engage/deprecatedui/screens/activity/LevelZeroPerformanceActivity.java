/*
 * Shows a level-zero learner's performance: a three-axis radar chart of academic, goal and
 * confidence averages, a tip chosen by whether those scores add up to more than zero, total study
 * time in minutes or rounded hours, and the count of passed modules. createView inflates the
 * layout, binds the views and wires the back and detail controls once. Every onResume reloads the
 * user's LevelZeroHomePage from the domain provider into a new view model and then redraws every
 * section from it. If the user has no home page data, a newly constructed LevelZeroHomePage
 * supplies the values.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroPerformanceView;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroPerformanceViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class LevelZeroPerformanceActivity extends BaseSimpleActivity implements ILevelZeroPerformanceView {

    private static final String TAG = LevelZeroPerformanceActivity.class.getSimpleName();
    /**
     * Used both as the cutoff below which time is shown in minutes and as the divisor in
     * calculateTotalTime.
     */
    private static final int MINUTES_NUMBER_PER_HOUR = 60;
    /**
     * Leftover minutes below 15 round down to the whole hour. From 15 up to ROUND_HALF_THREASHOLD
     * they add half an hour, and from 45 on they add a full hour.
     */
    private static final int ROUND_ZERO_THREASHOLD = 15;
    private static final int ROUND_HALF_THREASHOLD = 45;
    /**
     * Because setLabelCount is called with force true, the three y-axis steps fall evenly at 0,
     * 2.5 and 5 on the 0..5 range below.
     */
    private static final int RADAR_CHART_LABEL_COUNT = 3;
    /**
     * A fixed range keeps the chart's scale the same whatever scores are plotted.
     */
    private static final float RADAR_CHART_Y_VALUE_MAX = 5f;
    private static final float RADAR_CHART_Y_VALUE_MIN = 0f;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_academic)
    TextView tvAcademic;
    @BindView(R.id.tv_confidence)
    TextView tvConfidence;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_performance_tips)
    TextView tvPerformanceTips;
    @BindView(R.id.tv_time_total_label)
    TextView tvTimeTotalLabel;
    @BindView(R.id.tv_time_total_value)
    TextView tvTimeTotalValue;
    @BindView(R.id.tv_time_unit)
    TextView tvTimeUnit;
    @BindView(R.id.tv_time_this_week_label)
    TextView tvTimeThisWeekLabel;
    @BindView(R.id.tv_total_passed_module)
    TextView tvTotalPassedModules;
    @BindView(R.id.tv_modules)
    TextView unitModules;

    /**
     * Rebuilt on every onResume. It is null only before the first resume, and
     * getSumEvaluationScore guards against that case.
     */
    private LevelZeroPerformanceViewModel viewModel;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_level_zero_performance);
        ButterKnife.bind(this);

        initTitleView();
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData must replace viewModel before updateContent reads it, so the screen shows
        // current data when the user comes back, for example from the detail page.
        initData();
        updateContent();
    }

    private void initData(){
        LevelZeroHomePage levelZeroHomePage = loadLevelZeroHomePageData();
        // The argument order is academic, confidence, goal, total minutes, this-week minutes,
        // passed modules.
        viewModel = new LevelZeroPerformanceViewModel(
                levelZeroHomePage.getAcademicAverageScore(),
                levelZeroHomePage.getConfidenceAverageScore(),
                levelZeroHomePage.getGoalAverageScore(),
                levelZeroHomePage.getTotalTimeSpentInMins(),
                levelZeroHomePage.getThisWeekTimeSpentInMins(),
                levelZeroHomePage.getTotalPassedModules());
    }

    private void initTitleView() {
        // The detail text opens AnalysisDetailActivity, and the back icon just finishes this
        // screen.
        tvDetail.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_DETAIL));

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPerformanceDetailPage();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateContent() {
        updateRadarView();
        updateTips();
        updateTimeTotal();
        updateModuleNumberThisWeek();
    }

    @Override
    public void updateRadarView() {
        // The chart is restyled and refilled on every resume, so its entry animation replays each
        // time the screen returns.
        RadarChart radarChart = initRadarChart();
        setDataForRadarChart(radarChart);

        tvAcademic.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_ACADEMIC));
        tvConfidence.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_CONFIDENCE));
        tvGoal.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_PERSONAL_GOAL));
    }

    private RadarChart initRadarChart() {
        RadarChart radarChart = (RadarChart) findViewById(R.id.rc_radar);
        radarChart.setBackgroundColor(ContextCompat.getColor(EFDroidApp.get().getContext(), R.color.level_zero_performance_radar_chart_bg_color));

        radarChart.setBottom(0);
        radarChart.setRotationEnabled(false);
        // The description and legend are hidden. The axis names come from the three text views set
        // in updateRadarView.
        radarChart.getDescription().setEnabled(false);
        Legend legend = radarChart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);

        //手动添加配置信息
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebLineWidthInner(1.5f);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebAlpha(100);
        // 设置动画
        radarChart.animateXY(1400, 1400, Easing.EaseInOutQuad);


        XAxis xAxis = radarChart.getXAxis();
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setAxisLineWidth(10);
        // Returning an empty string blanks the per-axis category labels on the chart. tvAcademic,
        // tvConfidence and tvGoal carry the names instead.
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return "";
            }

        });
        xAxis.setTextColor(Color.WHITE);

        //设置Label显示
        AxisBase yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(RADAR_CHART_LABEL_COUNT, true);
        yAxis.setAxisMinimum(RADAR_CHART_Y_VALUE_MIN);
        yAxis.setAxisMaximum(RADAR_CHART_Y_VALUE_MAX);
        yAxis.setDrawLabels(false);


        return radarChart;
    }

    private void setDataForRadarChart(RadarChart radarChart) {
        // 设置Radar的填充数据
        List<RadarEntry> entries = new ArrayList<>();
        // The entry order fixes which radar axis each score occupies: academic first, goal second,
        // confidence third. This is not the view model's constructor order, so keep it in step
        // with where the three label views sit.
        entries.add(new RadarEntry(viewModel.getAcademicAverageScore()));
        entries.add(new RadarEntry(viewModel.getGoalAverageScore()));
        entries.add(new RadarEntry(viewModel.getConfidenceAverageScore()));

        RadarDataSet set = new RadarDataSet(entries, "");
        // draw dataset in which color
        set.setColor(ContextCompat.getColor(EFDroidApp.get().getContext(), R.color.level_zero_performance_radar_chart_value_line_color));
        // fill the polygon
        set.setFillColor(ContextCompat.getColor(EFDroidApp.get().getContext(), R.color.level_zero_performance_radar_chart_value_line_color));
        set.setDrawFilled(true);
        // Alpha 180 out of 255, so the filled polygon is partly see-through.
        set.setFillAlpha(180);
        set.setLineWidth(1f);
        set.setDrawHighlightCircleEnabled(true);
        // no highlight
        set.setDrawHighlightIndicators(false);

        List<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // With value drawing off, the text size and colour set here only matter if drawing is
        // turned back on.
        data.setDrawValues(false);
        //设置数值颜色
        data.setValueTextColor(Color.WHITE);

        radarChart.setData(data);
        // Forces a redraw with the new data set.
        radarChart.invalidate();
    }

    @Override
    public void updateTips() {
        // Sums the three averages. A sum of zero or less, which includes the no-view-model case,
        // picks TIPS_1. For example, 0+0+0 gives TIPS_1 and 0+1.5+0 gives TIPS_2.
        if (getSumEvaluationScore() <= 0) {
            tvPerformanceTips.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TIPS_1));
        } else {
            tvPerformanceTips.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TIPS_2));
        }
    }

    @Override
    public void updateTimeTotal() {
        tvTimeTotalLabel.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_TOTAL_TIME));
        int totalMins = viewModel.getTotalTimeSpentInMins();
        // For example, 45 minutes shows "45" with the minutes unit. At 60 or more the value comes
        // from calculateTotalTime with the hours unit.
        if (totalMins < MINUTES_NUMBER_PER_HOUR) {
            tvTimeUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_MINS));
            tvTimeTotalValue.setText(String.valueOf(totalMins));
        } else {
            // A float is printed, so the text reads like "2.0" or "2.5", never a bare integer.
            tvTimeTotalValue.setText(String.valueOf(calculateTotalTime(totalMins)));
            tvTimeUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_HOURS));
        }

    }

    private float getSumEvaluationScore() {
        // Returns 0 when viewModel is null, so updateTips can run before any data has been loaded.
        return viewModel != null ? viewModel.getAcademicAverageScore() + viewModel.getConfidenceAverageScore() + viewModel.getGoalAverageScore() : 0f;
    }

    @Override
    public void updateModuleNumberThisWeek() {
        tvTimeThisWeekLabel.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_COMPLETED));
        unitModules.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_PERFORMANCE_MODULES));

        // Shows the total passed-module count from the home page data.
        int totalModuleCount = viewModel.getTotalPassedModules();
        tvTotalPassedModules.setText(String.valueOf(totalModuleCount));
    }

    /**
     * Rounds minutes to whole or half hours. For example, 130 is 2 h plus 10, giving 2.0; 140 is 2
     * h plus 20, giving 2.5; 170 is 2 h plus 50, giving 3.0.
     */
    private static float calculateTotalTime(final int totalMinutes) {
        int totalHours = totalMinutes / MINUTES_NUMBER_PER_HOUR;
        int RemainingTime = totalMinutes % MINUTES_NUMBER_PER_HOUR;
        float totalHoursWithMinute = totalHours;
        // The remainder cannot be negative here, because the only caller passes 60 or more.
        if (RemainingTime >= 0 && RemainingTime < ROUND_ZERO_THREASHOLD) {
            totalHoursWithMinute = totalHours + 0;
        } else if (ROUND_ZERO_THREASHOLD <= RemainingTime && RemainingTime < ROUND_HALF_THREASHOLD) {
            totalHoursWithMinute = totalHours + 0.5f;
        } else {
            totalHoursWithMinute = totalHours + 1;
        }
        return totalHoursWithMinute;
    }

    private LevelZeroHomePage loadLevelZeroHomePageData() {
        LogCat.e(TAG + "_loadLevelZeroHomePage", "Load levelZeroHomePage Data");

        // Read fresh from the current user on each load. A null result means the user holds no
        // level-zero home page.
        LevelZeroHomePage levelZeroHomePage = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroHomePage();
        if (levelZeroHomePage != null) {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load back-end data");
            LogCat.e(TAG + "_loadLevelZeroHomePage", "totalTime = " + levelZeroHomePage.getTotalTimeSpentInMins());
            LogCat.e(TAG + "_loadLevelZeroHomePage", "timeThisWeek = " + levelZeroHomePage.getThisWeekTimeSpentInMins());
        } else {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load default data");
            // A new LevelZeroHomePage keeps initData from dereferencing null, and its default
            // values are what the screen then shows.
            levelZeroHomePage = new LevelZeroHomePage();
        }
        return levelZeroHomePage;
    }

    private void jumpToPerformanceDetailPage() {
        // A plain explicit intent with no extras.
        Intent intent = new Intent(this, AnalysisDetailActivity.class);
        startActivity(intent);
    }
}
