/*
 * Confirmation screen shown after feedback is sent. The "feedback_mode" intent extra picks the
 * title and success text, while the thank-you text and the close label are the same for both
 * modes. The close button and the home button both end up in the overridden finish, which adds the
 * exit animation.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;

public class SendFeedbackSuccessActivity extends BaseSimpleActivity {

    @BindView(R.id.msg_success)
    TextView msgSuccess;

    @BindView(R.id.msg_thankyou)
    TextView msgThankYou;

    @BindView(R.id.btn_close)
    Button closeBtn;

    private int feedbackMode;
    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Injection runs before the layout is set and the views are bound.
        EFDroidApp.get().getAppComponent().inject(this);
        actionBarWrapper.showBackButton();
        setContentView(R.layout.view_send_feedback_success);
        // Must follow setContentView, and initUI below reads the bound TextViews and button.
        ButterKnife.bind(this);

        // 1 = problem report (default), 2 = suggestion
        feedbackMode = getIntent().getIntExtra("feedback_mode", 1);

        initUI();
    }

    private void initUI() {
        // Any value other than 2, including a missing extra, shows the problem-report texts.
        if (feedbackMode == 2) {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
            msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUGGESTION_SENT_CONFIRMATION));
        } else {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
            msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_FB_SENT_CONFIRMATION));
        }
        String thanks = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_THANKYOU);
        msgThankYou.setText(thanks);
        closeBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT));
    }

    /**
     * Called through the generated view binding's debouncing click listener.
     */
    @OnClick(R.id.btn_close)
    protected void onClose() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The transition is set after super.finish: "stay" for the screen underneath and "push_up_out"
     * for this one leaving.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }
}
