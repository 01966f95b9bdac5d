/*
 * Shows a completion hint and a start-new-journey link whose text and visibility follow the view
 * model's show-link flag; setData must supply that model before refresh or showLink, which read it
 * without a null check.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroBottomTipsViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroBottomTipsComponent extends LevelZeroBaseComponent<LevelZeroBottomTipsViewModel> {

    @BindView(R.id.tv_complete_units)
    TextView tvCompleteUnits;
    @BindView(R.id.tv_start_new_journey_bottom)
    TextView tvStartNewJourney;

    public LevelZeroBottomTipsComponent(BaseSimpleActivity parent, View root) {
        super(parent, root);
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void refresh() {
        // Reloads both texts first, since the hint wording also depends on the flag.
        refreshStaticBlurbs();

        if (viewModel.isShowStartNewJourneyLink()) {
            tvStartNewJourney.setVisibility(View.VISIBLE);
        } else {
            tvStartNewJourney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshStaticBlurbs() {
        // Null also covers the call from the base constructor, made before any model exists; there
        // the complete-all-units hint is used.
        if (viewModel == null || !viewModel.isShowStartNewJourneyLink()) {
            tvCompleteUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_COMPLETE_ALL_UNITS_TO_MOVE));
        } else {
            tvCompleteUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_YOU_HAVE_COMPLETED_ALL_UNITS_NEXT_STEP));
        }
        tvStartNewJourney.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_START_NEW_JOURNEY));
    }

    /**
     * Attaches to the link view only; the component keeps no reference to the listener.
     */
    protected void setStartNewJourneyListener(View.OnClickListener l) {
        tvStartNewJourney.setOnClickListener(l);
    }

    /**
     * Stores the flag in the view model, then redraws, so the hint text and link visibility change
     * together.
     */
    public void showLink(boolean isShow) {
        viewModel.setShowStartNewJourneyLink(isShow);
        refresh();
    }



    @Override
    protected void setData(LevelZeroBottomTipsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
