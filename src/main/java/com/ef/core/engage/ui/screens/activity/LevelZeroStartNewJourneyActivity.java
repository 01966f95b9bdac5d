/*
 * Offers a transfer out of the level-zero warm-up. It shows translated text that includes the
 * user's total warm-up days, and a start button backed by ButtonLayoutHelper. Tapping the button
 * asks the level-zero service to complete the level and puts the button into its processing state.
 * closePage later returns RESULT_OK and finishes. The back key sends the task to the background
 * instead of leaving the screen. The download-progress and model callbacks of the view interface
 * are left empty.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.LevelZeroStartNewJourneyPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroStartNewJourneyView;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public class LevelZeroStartNewJourneyActivity<P extends LevelZeroStartNewJourneyPresenter> extends
    BaseActivity<ILevelZeroStartNewJourneyView, LevelZeroStartNewJourneyPresenter<ILevelZeroStartNewJourneyView>>
    implements ILevelZeroStartNewJourneyView {

    private static final String TAG = LevelZeroStartNewJourneyActivity.class.getSimpleName();

    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.buttonLayout) ButtonLayout blStartNewJourney;
    @BindView(R.id.pb_processing) ProgressBar pbProcessing;
    /**
     * Not bound by ButterKnife. It wraps the bound button layout and is created in initView, so it
     * is null until createView has run.
     */
    ButtonLayoutHelper buttonLayoutHelper;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_bottom_tips) TextView tvBottomTips;
    @BindView(R.id.bt_start_new_journey) Button btStartNewJourney;
    @BindView(R.id.bt_not_now) Button btNotNow;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_level_zero_start_new_journey);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        buttonLayoutHelper = new ButtonLayoutHelper(blStartNewJourney);
        buttonLayoutHelper.setEnabled(true);
        buttonLayoutHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts completion through the service directly, not through the presenter, then
                // switches the button to processing. Nothing here resets it, so the button stays
                // in that state unless setButtonStatus(false) is called.
                completeLevelZero();
                setButtonStatus(true);
            }
        });
        // The "not now" choice is hidden, leaving starting the new journey as the only visible
        // action. Its text is still set below.
        btNotNow.setVisibility(View.GONE);

        updateStaticBlurbs();
    }

    private void updateStaticBlurbs() {
        // The translated blurb is used as a format string with the user's total days as its
        // argument. This assumes the level-zero home page is non-null here, unlike the performance
        // screen, which falls back to a default.
        String contentBlurb = String.format(
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_N_DAYS_WARM_UP_END),
            getDomainProvider().getUser().getLevelZeroHomePage().getTotalDays());
        tvTitle.setText(contentBlurb);

        String tipsBlurb =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_YOU_WILL_BE_TRANSFERRED);
        tvContent.setText(tipsBlurb);

        String bottomBlurb =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_AFTER_MOVING_TO_HIGHER);
        tvBottomTips.setText(bottomBlurb);

        String buttonGotoBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_A_NEW_JOURNEY);
        btStartNewJourney.setText(buttonGotoBlurb);

        String buttonNotNowBlurb =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_NOT_NOW);
        btNotNow.setText(buttonNotNowBlurb);
    }

    @Override
    public void updateModelData(Object modelData) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish or cancel this screen. It moves the whole task to the background
        // and consumes the key, so the user cannot return to the previous screen this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the change to the UI thread, so callers on any thread can toggle the processing state.
     */
    @Override
    public void setButtonStatus(final boolean isProcessing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayoutHelper.setProcessing(isProcessing);
            }
        });
    }

    /**
     * The progress and item-status callbacks below are required by the view interface but do
     * nothing on this screen.
     */
    @Override
    public void setDownloadingProgress(int progress, int total) {

    }

    @Override
    public void updateDownloadingProgress(int progress, int total) {

    }

    @Override
    public void setItemsDownloadStatus(int downloadIndex, DownloadStates newItemState) {

    }

    @Override
    public void updateItemsDownloadStatus(int downloadIndex, DownloadStates newItemState) {

    }

    /**
     * Also posted to the UI thread. RESULT_OK tells the launching activity that this screen closed
     * normally.
     */
    @Override
    public void closePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The activity passes itself twice, as the presenter's first and second constructor arguments.
     */
    @Override
    public LevelZeroStartNewJourneyPresenter<ILevelZeroStartNewJourneyView> createPresenter() {
        return new LevelZeroStartNewJourneyPresenter<>(this, this);
    }

    /**
     * Goes through the application's domain provider rather than the presenter.
     */
    private void completeLevelZero() {
        EFDroidApp.get().getDomainProvider().getLevelZeroService().completeLevelZero();
    }
}
