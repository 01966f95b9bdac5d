/*
 * Shows the level-zero study-days counter and forwards taps on the evaluation image to a caller's
 * listener. setData only stores the view model. refresh reloads the translated template and
 * formats the elapsed and total days into it, so setData must run before refresh for any text to
 * appear.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroStudyDaysViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroStudyDaysComponent extends LevelZeroBaseComponent<LevelZeroStudyDaysViewModel> {

    // region Bind View

    @BindView(R.id.tv_day_taken) TextView tvDaysTaken;
    @BindView(R.id.iv_evaluation) ImageView ivEvaluation;

    // endregion

    private String dayPassedText;

    public LevelZeroStudyDaysComponent(BaseSimpleActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void refresh() {
        // With no view model set, refresh does nothing and leaves the previous text in place.
        if(viewModel != null){
            int elapsedDays = viewModel.getElapsedDays();
            int totalDays = viewModel.getTotalDays();
            refreshStaticBlurbs();
            // If the translation is empty, the label keeps its previous text.
            if(!TextUtils.isEmpty(dayPassedText)){
                // For a template "%d/%d days" with 3 elapsed and 30 total days, this gives "3/30
                // days". A pattern whose placeholders don't accept two ints makes String.format
                // throw.
                String dayPassed = String.format(dayPassedText, elapsedDays, totalDays);
                tvDaysTaken.setText(dayPassed);
            }
        }
    }

    @Override
    protected void setData(LevelZeroStudyDaysViewModel data) {
        this.viewModel = data;
    }

    @Override
    protected void refreshStaticBlurbs() {
        dayPassedText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_DAY_PASSED);
    }

    public void setOnClickListener(final View.OnClickListener listener){
        ivEvaluation.setOnClickListener(listener);
    }
}
