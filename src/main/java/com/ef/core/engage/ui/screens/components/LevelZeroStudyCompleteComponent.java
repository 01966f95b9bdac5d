/*
 * Shows a study-complete panel with a congratulations text and a clickable start-new-journey link.
 * It takes no view model data, and its refresh does nothing. The texts are loaded only when
 * showSelf(true) makes the panel visible, and hiding it uses GONE so it takes no layout space.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroBaseViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.Locale;

public class LevelZeroStudyCompleteComponent extends LevelZeroBaseComponent<LevelZeroBaseViewModel> {

    @BindView(R.id.ll_level_zero_study_complete) LinearLayout llStudyComplete;

    @BindView(R.id.tv_congrats)          TextView tvCongrats;
    @BindView(R.id.tv_start_new_journey) TextView tvStartNewJourney;

    public LevelZeroStudyCompleteComponent(BaseSimpleActivity context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void setData(LevelZeroBaseViewModel levelZeroBaseViewModel) {
        // nothing to do here;
    }

    @Override
    protected void initView() {
        // nothing to do here.
    }

    @Override
    protected void refreshStaticBlurbs() {
        // Two blurbs are joined with a line break, putting the completed-units message on its own
        // line under the congratulations.
        String congratsContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_CONGRATS)
                + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_YOU_HAVE_COMPLETED_ALL_UNITS);

        tvCongrats.setText(congratsContent);

        congratsContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_START_NEW_JOURNEY) + " >";

        // Locale.ROOT keeps the upper-casing the same whatever the device language, so letters
        // such as i are not mapped by locale-specific rules.
        tvStartNewJourney.setText(congratsContent.toUpperCase(Locale.ROOT));
    }

    /**
     * Must be called after the views are bound, as tvStartNewJourney is null before that.
     */
    public void setStartNewJourneyListener(View.OnClickListener startNewJourneyListener) {
        tvStartNewJourney.setOnClickListener(startNewJourneyListener);
    }

    public void showSelf(boolean show) {
        if (show) {
            llStudyComplete.setVisibility(View.VISIBLE);
            refreshStaticBlurbs();
        } else {
            llStudyComplete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refresh() {
        // nothing to do here
    }
}
