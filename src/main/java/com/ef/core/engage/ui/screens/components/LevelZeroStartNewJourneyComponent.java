/*
 * Builds the content view for a popup that offers to start a new journey, with a start control
 * driven through ButtonLayoutHelper and a not-now button. The constructor inflates the layout and
 * binds the views at once, but the translated texts are only applied when getView is called. The
 * owner supplies its start action through setStartNewJourneyListener. A click runs that action and
 * then switches the popup to processing, which setProcessingStatus(false) undoes. Not now calls
 * dismissConfirmPopupWindow on the activity's alert message component.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.util.LogCat;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

public class LevelZeroStartNewJourneyComponent {

    private final static String TAG = "LevelZeroStartNewJourneyComponent";

    /**
     * Has to be a BaseSimpleActivity, because the not-now handler casts it to reach the alert
     * message component; any other Context makes that click throw ClassCastException.
     */
    Context mContext;

    private LayoutInflater mInflater;

    private View              rootView;
    ButtonLayoutHelper        buttonLayoutHelper;
    /**
     * Bound fields are left package-private because the binding class assigns them directly by
     * name.
     */
    @BindView(R.id.tv_title)  TextView tvTitle;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_bottom_tips) TextView   tvBottomTips;
    @BindView(R.id.buttonLayout) ButtonLayout blStartNewJourney;
    @BindView(R.id.bt_start_new_journey) Button   btStartNewJourney;
    @BindView(R.id.bt_not_now) Button   btNotNow;
    @BindView(R.id.pb_processing) ProgressBar pbProcessing;

    public LevelZeroStartNewJourneyComponent(Context context, LayoutInflater layoutInflater) {
        this.mContext = context;
        this.mInflater = layoutInflater;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so whoever shows the popup attaches rootView itself.
        rootView = mInflater.inflate(R.layout.level_zero_start_new_journey_dialog, null, false);
        ButterKnife.bind(this, rootView);
        // Created only after binding, since blStartNewJourney is null until ButterKnife.bind has
        // filled it.
        buttonLayoutHelper = new ButtonLayoutHelper(blStartNewJourney);

        buttonLayoutHelper.setEnabled(true);

        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseSimpleActivity)mContext).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });
    }

    private void updateStaticBlurbs() {
        tvTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_GET_READY));
        tvContent.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_MORE_FEATURES_CLASSES));
        tvBottomTips.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_AFTER_MOVING_TO_HIGHER));
        btStartNewJourney.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_A_NEW_JOURNEY));
        btNotNow.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_NOT_NOW));
    }

    public View getView() {
        // Blurbs are reapplied on every call, so the texts follow the current translation each
        // time the view is fetched.
        updateStaticBlurbs();
        return rootView;
    }

    public void setProcessingStatus(boolean bIsInProcessing) {
        LogCat.e(TAG + "_setProcessingStatus", "bIsInProcessing = " + bIsInProcessing);

        // While processing, not-now is disabled so the popup cannot be closed through it
        // mid-request; the helper handles the start control's own state.
        if (bIsInProcessing) {
            buttonLayoutHelper.setProcessing(true);
            btNotNow.setEnabled(false);
        } else {
            buttonLayoutHelper.setProcessing(false);
            btNotNow.setEnabled(true);
        }
    }

    public void setStartNewJourneyListener(final View.OnClickListener startNewJourneyListener) {
        buttonLayoutHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's action runs first; if it throws, the processing state is never set.
                startNewJourneyListener.onClick(view);
                setProcessingStatus(true);
            }
        });
    }

}
