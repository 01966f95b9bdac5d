/*
 * Shows total level-zero study progress as a progress bar plus a translated "percent completed"
 * label. setData stores the view model. refresh puts the view model's progress into the bar and
 * substitutes it into the template that refreshStaticBlurbs reloads.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroTotalStudyProgressViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroTotalStudyProgressComponent extends LevelZeroBaseComponent<LevelZeroTotalStudyProgressViewModel> {

    // region Bind View

    @BindView(R.id.pb_total) ProgressBar pbTotal;
    @BindView(R.id.tv_total_percent) TextView tvTotalPercent;

    // endregion

    private String percentText;

    public LevelZeroTotalStudyProgressComponent(BaseSimpleActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void refresh() {
        // Without a view model, neither the bar nor the label changes.
        if(viewModel != null){
            int progress = viewModel.getProgress();
            // The bar is updated even when the translation turns out empty; only the label depends
            // on it.
            pbTotal.setProgress(progress);
            refreshStaticBlurbs();
            if(!TextUtils.isEmpty(percentText)){
                // This is a plain text replace, not String.format: each "%s" becomes the progress
                // followed by a percent sign. A template "%s completed" with progress 40 gives
                // "40% completed". A template without "%s" is shown unchanged.
                String percent = percentText.replace("%s",progress+"%");
                tvTotalPercent.setText(percent);
            }
        }
    }

    @Override
    protected void setData(LevelZeroTotalStudyProgressViewModel data) {
        this.viewModel = data;
    }

    @Override
    protected void refreshStaticBlurbs() {
        percentText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_PERCENT_COMPLETED);
    }
}
