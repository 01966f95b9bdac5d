/*
 * Shows level zero bottom tips: a translated line about completing units and a "start new journey"
 * link whose visibility and matching text follow a view model flag. setData must be called before
 * refresh or showLink, because both read the model without a null check. showLink writes the flag
 * into the model and then refreshes.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroBottomTipsViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroBottomTipsComponent extends LevelZeroBaseComponent<LevelZeroBottomTipsViewModel> {

    @BindView(R.id.tv_complete_units)
    TextView tvCompleteUnits;
    @BindView(R.id.tv_start_new_journey_bottom)
    TextView tvStartNewJourney;

    public LevelZeroBottomTipsComponent(BaseSimpleActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    protected void refresh() {
        refreshStaticBlurbs();

        // When the flag is off, the link is taken out of the layout rather than just hidden.
        if (this.viewModel.isShowStartNewJourneyLink()) {
            this.tvStartNewJourney.setVisibility(View.VISIBLE);
        } else {
            this.tvStartNewJourney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshStaticBlurbs() {

        // The null check is needed because the base constructor calls this method before setData
        // has run, which gives the "complete all units" text at that point.
        if (this.viewModel != null && this.viewModel.isShowStartNewJourneyLink()) {
            this.tvCompleteUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_YOU_HAVE_COMPLETED_ALL_UNITS_NEXT_STEP));
        } else {
            this.tvCompleteUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_COMPLETE_ALL_UNITS_TO_MOVE));
        }

        this.tvStartNewJourney.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_START_NEW_JOURNEY));
    }

    @Override
    protected void setData(LevelZeroBottomTipsViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    protected void initView() {

    }

    protected void setStartNewJourneyListener(View.OnClickListener listener) {
        tvStartNewJourney.setOnClickListener(listener);
    }

    public void showLink(boolean show) {
        viewModel.setShowStartNewJourneyLink(show);
        refresh();
    }

}
