/*
 * Builds the view for a start-new-journey confirmation popup. The constructor inflates the layout,
 * binds its child views, wires the "not now" button to dismiss the host activity's confirm popup,
 * and wraps the start button layout in a ButtonLayoutHelper. Callers take the view from getView,
 * which refills the translated texts on every call, and attach their action with
 * setStartNewJourneyListener. A tap runs the caller's listener and then switches into the
 * processing state, which only setProcessingStatus(false) undoes.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

public class LevelZeroStartNewJourneyComponent {
    private static final String TAG = "LevelZeroStartNewJourneyComponent";

    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.tv_content) TextView tvContent;

    @BindView(R.id.tv_bottom_tips) TextView tvBottomTips;

    @BindView(R.id.buttonLayout) ButtonLayout blStartNewJourney;
    @BindView(R.id.bt_start_new_journey) Button btStartNewJourney;

    @BindView(R.id.bt_not_now)
    Button btNotNow;

    @BindView(R.id.pb_processing) ProgressBar pbProcessing;

    /**
     * Created in setUpViews during construction, so every public method that runs after the
     * constructor can use it to drive clicks and the processing state of the start button layout.
     */
    ButtonLayoutHelper buttonLayoutHelper;

    private View rootView;
    private LayoutInflater layoutInflater;
    Context context;

    public LevelZeroStartNewJourneyComponent(Context context, LayoutInflater layoutInflater){
        this.context = context;
        this.layoutInflater = layoutInflater;
        setUpViews();
    }

    private void setUpViews(){
        // The view is inflated with no parent and attachToRoot false, so it stays detached until
        // whoever shows the popup adds it. Binding has to come after inflation because it looks up
        // the ids inside rootView.
        rootView = layoutInflater.inflate(R.layout.deprecated_level_zero_start_new_journey_dialog, null, false);
        ButterKnife.bind(this, rootView);

        buttonLayoutHelper = new ButtonLayoutHelper(blStartNewJourney);
        buttonLayoutHelper.setEnabled(true);

        // The cast assumes the Context given to the constructor is a BaseSimpleActivity; any other
        // Context throws ClassCastException when this button is tapped.
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseSimpleActivity)context).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });
    }

    private void setTexts(){
        tvTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_GET_READY));
        tvContent.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_MORE_FEATURES_CLASSES));
        tvBottomTips.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_AFTER_MOVING_TO_HIGHER));
        btStartNewJourney.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_A_NEW_JOURNEY));
        btNotNow.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_NOT_NOW));
    }

    public View getView(){
        // Texts are read from the static translations on each call rather than once at
        // construction.
        setTexts();
        return rootView;
    }

    /**
     * true disables "not now" and puts the start button into processing, and false reverses both,
     * so the popup cannot be dismissed through "not now" while processing.
     */
    public void setProcessingStatus(boolean bIsInProcessing){
        LogCat.e(TAG+"_setProcessingStatus", "bIsInProcessing = "+bIsInProcessing);
        if(bIsInProcessing){
            buttonLayoutHelper.setProcessing(true);
            btNotNow.setEnabled(false);
        }
        else{
            buttonLayoutHelper.setProcessing(false);
            btNotNow.setEnabled(true);
        }
    }

    public void setStartNewJourneyListener(final View.OnClickListener listener){
        buttonLayoutHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first and processing is switched on after it. Nothing
                // in this class clears that state, so the buttons stay locked until
                // setProcessingStatus(false) is called.
                listener.onClick(view);
                setProcessingStatus(true);
            }
        });
    }

}
