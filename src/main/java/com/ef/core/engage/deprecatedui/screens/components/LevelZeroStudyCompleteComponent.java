/*
 * Shows the study-complete panel on the level-zero home, with a two-line congratulations message
 * and a tappable start-new-journey link. showSelf toggles the panel and refreshes its translated
 * texts only when showing it. The click action comes from the caller through
 * setStartNewJourneyListener. No view model data is used.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroBaseViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.Locale;

public class LevelZeroStudyCompleteComponent extends LevelZeroBaseComponent<LevelZeroBaseViewModel> {

    // region Bind view

    @BindView(R.id.ll_level_zero_study_complete) LinearLayout llStudyComplete;
    @BindView(R.id.tv_congrats) TextView tvCongrats;

    @BindView(R.id.tv_start_new_journey) TextView tvStartNewJourney;

    // endregion

    public LevelZeroStudyCompleteComponent(BaseSimpleActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void setData(LevelZeroBaseViewModel data) {

    }

    @Override
    protected void refreshStaticBlurbs() {
        // The two translated strings are joined with a newline, so tvCongrats shows them on
        // separate lines.
        String strCongrats = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_CONGRATS) +
                        "\n" +
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_YOU_HAVE_COMPLETED_ALL_UNITS);
        tvCongrats.setText(strCongrats);

        // " >" is appended and the whole string is upper-cased with Locale.ROOT, so the result
        // does not follow device-specific casing rules. For example, "Start new journey" becomes
        // "START NEW JOURNEY >".
        String strStartNew = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_START_NEW_JOURNEY) + " >";
        tvStartNewJourney.setText(strStartNew.toUpperCase(Locale.ROOT));
    }

    public void setStartNewJourneyListener(final View.OnClickListener listener){
        tvStartNewJourney.setOnClickListener(listener);
    }

    /**
     * Texts are refreshed only on show. Hiding uses GONE, so the hidden panel takes no layout
     * space.
     */
    public void showSelf(boolean bShow){
        if(bShow){
            llStudyComplete.setVisibility(View.VISIBLE);
            refreshStaticBlurbs();
        }
        else{
            llStudyComplete.setVisibility(View.GONE);
        }
    }
}
