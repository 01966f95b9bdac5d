/*
 * Shows how many days of study have passed out of the total, plus an evaluation icon whose click
 * action the owner supplies. setData only stores the view model. The text changes when refresh
 * runs, which reloads the translated template and fills it with the two day counts.
 */
package com.ef.core.engage.ui.screens.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroStudyDaysViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroStudyDaysComponent extends LevelZeroBaseComponent<LevelZeroStudyDaysViewModel> {

    @BindView(R.id.tv_day_taken)     TextView tvDaysTaken;
    @BindView(R.id.iv_evaluation) ImageView ivEvaluation;

    /**
     * A format pattern that takes the elapsed days and then the total days, reloaded on each
     * refresh.
     */
    private String elapsedAndTotalDaysTemplate;

    public LevelZeroStudyDaysComponent(BaseSimpleActivity context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void initView() { /* NOTHING TO DO HERE */ }

    @Override
    protected void refresh() {
        if (null != viewModel) {
            int elapsedDays = viewModel.getElapsedDays();
            int totalDays = viewModel.getTotalDays();

            refreshStaticBlurbs();

            // If the translation is empty, the old text stays. With a template such as "%d/%d", 3
            // elapsed days and 30 total days show "3/30".
            if (!TextUtils.isEmpty(elapsedAndTotalDaysTemplate)) {
                String dayStatus = String.format(elapsedAndTotalDaysTemplate, elapsedDays, totalDays);
                tvDaysTaken.setText(dayStatus);
            }
        }
    }

    @Override
    protected void refreshStaticBlurbs() {
        elapsedAndTotalDaysTemplate = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_DAY_PASSED);
    }

    @Override
    protected void setData(LevelZeroStudyDaysViewModel levelZeroStudyDaysViewModel) {
        this.viewModel = levelZeroStudyDaysViewModel;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        ivEvaluation.setOnClickListener(onClickListener);
    }

}
