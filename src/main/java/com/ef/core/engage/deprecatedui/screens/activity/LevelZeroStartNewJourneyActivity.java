/*
 * Shows the screen that ends a level-zero warm-up: a title filled with the day count from the
 * user's home page, explanatory texts, and a single start button. Tapping the button calls the
 * level-zero service to complete level zero and puts the button into its processing state.
 * closePage, reached through the view interface, returns RESULT_OK and finishes. The back key
 * sends the task to the background instead of closing the screen, and the download and refresh
 * callbacks of the view interface do nothing here.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.app.Activity;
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
import com.ef.core.engage.deprecatedui.presenters.LevelZeroStartNewJourneyPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroStartNewJourneyView;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public class LevelZeroStartNewJourneyActivity<P extends LevelZeroStartNewJourneyPresenter>
        extends BaseActivity<ILevelZeroStartNewJourneyView, LevelZeroStartNewJourneyPresenter<ILevelZeroStartNewJourneyView>>
        implements ILevelZeroStartNewJourneyView {

    private static final String TAG = LevelZeroStartNewJourneyActivity.class.getSimpleName();

    @BindView(R.id.buttonLayout)
    ButtonLayout blStartNewJourney;
    @BindView(R.id.bt_start_new_journey)
    Button btStartNewJourney;
    @BindView(R.id.bt_not_now)
    Button btNotNow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_bottom_tips)
    TextView tvBottomTips;
    @BindView(R.id.pb_processing)
    ProgressBar pbProcessing;

    /**
     * Wraps blStartNewJourney and exists only after initView. The click handler and
     * setButtonStatus both depend on it.
     */
    ButtonLayoutHelper buttonLayoutHelper;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_level_zero_start_new_journey);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        buttonLayoutHelper = new ButtonLayoutHelper(blStartNewJourney);
        buttonLayoutHelper.setEnabled(true);
        buttonLayoutHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service call runs first on the UI thread, and only then does the button
                // switch to processing.
                completeLevelZero();
                setButtonStatus(true);
            }
        });
        // "Not now" is hidden, although its text is still set in updateStaticBlurbs.
        btNotNow.setVisibility(View.GONE);
        updateStaticBlurbs();

    }

    /**
     * The view interface requires these callbacks. This screen shows no list or downloads, so they
     * do nothing.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void setItemsDownloadStatus(int position, DownloadStates state) {

    }

    @Override
    public void updateItemsDownloadStatus(int position, DownloadStates state) {

    }

    @Override
    public void setDownloadingProgress(int position, int progress) {

    }

    @Override
    public void updateDownloadingProgress(int position, int progress) {

    }

    @Override
    public void updateModelData(Object data) {
    }

    @Override
    public void setButtonStatus(final boolean enable) {
        // Posting through runOnUiThread lets background callbacks change the button safely. When
        // already on the UI thread, the runnable runs immediately.
        LevelZeroStartNewJourneyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonLayoutHelper.setProcessing(enable);
            }
        });
    }

    @Override
    public void closePage() {
        LevelZeroStartNewJourneyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A caller that started this screen for a result receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task behind other apps rather than finishing this activity. It
            // returns true to consume the key, so no result is set and the screen is still there
            // when the user returns.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateStaticBlurbs() {
        // Requires the user's level-zero home page to be present, since there is no null fallback
        // here. getTotalDays fills the blurb's format placeholder.
        String headerContent = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_N_DAYS_WARM_UP_END), getDomainProvider().getUser().getLevelZeroHomePage().getTotalDays());
        tvTitle.setText(headerContent);
        String content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_YOU_WILL_BE_TRANSFERRED);
        tvContent.setText(content);
        String tips = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_AFTER_MOVING_TO_HIGHER);
        tvBottomTips.setText(tips);
        String startJourneyText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_A_NEW_JOURNEY);
        btStartNewJourney.setText(startJourneyText);
        String notNowText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_START_NEW_JOURNEY_NOT_NOW);
        btNotNow.setText(notNowText);
    }

    @Override
    public LevelZeroStartNewJourneyPresenter<ILevelZeroStartNewJourneyView> createPresenter() {
        // This activity is passed as both constructor arguments.
        return new LevelZeroStartNewJourneyPresenter<>(this, this);
    }

    private void completeLevelZero() {
        // Called on the UI thread from the button. This method does not close the screen itself;
        // that happens only when closePage is invoked.
        EFDroidApp.get().getDomainProvider().getLevelZeroService().completeLevelZero();
    }
}
