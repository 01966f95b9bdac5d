/*
 * Shows overall study progress as a progress bar and a translated percentage text. setData stores
 * the view model and refresh applies it. The bar gets the raw progress value, then the blurb is
 * reloaded and its %s placeholder is filled with that value and a percent sign.
 */
package com.ef.core.engage.ui.screens.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroTotalStudyProgressViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroTotalStudyProgressComponent extends LevelZeroBaseComponent<LevelZeroTotalStudyProgressViewModel> {

    @BindView(R.id.pb_total)       ProgressBar pbTotal;
    @BindView(R.id.tv_total_percent) TextView  tvTotalPercent;

    private String strPercentCompletedBlurb;

    public LevelZeroTotalStudyProgressComponent(BaseSimpleActivity context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void initView() {
        /* NOTHING TO DO HERE */
    }

    @Override
    protected void refresh() {
        if (null != viewModel) {
            int progress = viewModel.getProgress();
            // The bar is updated before the blurb check below and does not depend on it.
            pbTotal.setProgress(progress);

            refreshStaticBlurbs();

            if (!TextUtils.isEmpty(strPercentCompletedBlurb)) {
                StringBuilder percentageSign = new StringBuilder();
                percentageSign.append(progress)
                              .append("%");
                // A plain replace, not String.format, swaps every %s for the number. Progress 42
                // turns "%s completed" into "42% completed", and the added % is not read as a
                // format sign.
                String strPercentageCompleted = strPercentCompletedBlurb.replace("%s", percentageSign.toString());
                tvTotalPercent.setText(strPercentageCompleted);
            }
        }
    }

    @Override
    protected void refreshStaticBlurbs() {
        strPercentCompletedBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_PERCENT_COMPLETED);
    }

    @Override
    protected void setData(LevelZeroTotalStudyProgressViewModel levelZeroTotalStudyProgressViewModel) {
        this.viewModel = levelZeroTotalStudyProgressViewModel;
    }
}
