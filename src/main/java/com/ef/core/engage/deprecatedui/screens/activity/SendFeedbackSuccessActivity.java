/*
 * Confirms that feedback was sent, choosing its texts by the "feedback_mode" intent extra, and
 * closes from the button or the home arrow. createView injects dependencies, sets the layout and
 * binds the views, and only then calls initUI, which fills the title, messages and button with
 * translated strings. Every way out goes through finish, which adds a slide-out animation.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.utils.Utils;

public class SendFeedbackSuccessActivity extends BaseSimpleActivity {

    /**
     * Read from "feedback_mode" with a default of 1. The value 2 picks the suggestion texts; any
     * other value picks the problem-report texts, so a missing extra gives 1 and the
     * report-a-problem title.
     */
    private int feedbackMode;

    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();
    @BindView(R.id.msg_success)
    TextView msgSuccess;
    @BindView(R.id.msg_thankyou)
    TextView msgThankYou;
    @BindView(R.id.btn_close)
    Button closeBtn;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        EFDroidApp.get().getAppComponent().inject(this);
        this.actionBarWrapper.showBackButton();
        setContentView(R.layout.deprecated_view_send_feedback_success);
        // Binding comes after setContentView and before initUI, because initUI writes to the bound
        // TextViews and button.
        ButterKnife.bind(this);
        this.feedbackMode = getIntent().getIntExtra("feedback_mode", 1);
        initUI();
    }

    private void initUI() {
        if (this.feedbackMode == 2) {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
            this.msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_SUGGESTION_SENT_CONFIRMATION));
        } else {
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
            this.msgSuccess.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_FB_SENT_CONFIRMATION));
        }

        String thankYou = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_THANKYOU);
        this.msgThankYou.setText(thankYou);

        String gotIt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
        this.closeBtn.setText(gotIt);
    }

    @OnClick({R.id.btn_close})
    protected void onClose() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish, so the exit uses the stay and push_up_out animations;
        // both onClose and the home button reach it.
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
