/*
 * Shows a help and feedback menu with two translated entries: report a problem and tell us your
 * suggestions. Tapping either one opens SendFeedbackActivity and passes an integer mode in the
 * intent. The action bar back button closes the screen. The layout must be set before initUI looks
 * up and fills the two text views.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.utils.Utils;

public class HelpAndFeedbackActivity extends BaseSimpleActivity
        implements View.OnClickListener {

    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

    /**
     * These values travel under EXTRA_FEEDBACK_MODE; problem is 1 and suggestion is 2.
     */
    public static final int FEEDBACK_MODE_PROBLEM = 1;
    public static final int FEEDBACK_MODE_SUGGESTION = 2;

    public static final String EXTRA_FEEDBACK_MODE = "feedback_mode";


    private BaseViewModel viewModel;


    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        // Dependencies are injected from the app component before any view setup runs.
        EFDroidApp.get().getAppComponent().inject(this);
        actionBarWrapper.showBackButton();
        // initUI below calls findViewById, which finds nothing until this layout has been set.
        setContentView(R.layout.deprecated_view_help_feedback);

        viewModel = new BaseViewModel();
        initUI();
    }


    private void initUI() {


        // The screen title comes from a translation key, while the two entries use static blurbs.
        setTitle(Utils.getTranslationByKey("setting-problem-feedback"));
        TextView tvReportProblem = (TextView) findViewById(R.id.textview_report_problem);
        tvReportProblem.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
        tvReportProblem.setOnClickListener(this);

        // The view with the prompt_add_screenshot id carries the suggestions text, and onClick
        // maps it to suggestion mode.
        TextView tvAddScreenshot = (TextView) findViewById(R.id.prompt_add_screenshot);
        tvAddScreenshot.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
        tvAddScreenshot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Views are matched by id, so a tap on the first entry sends mode 1 and a tap on the
        // second sends mode 2; any other view is ignored.
        switch (v.getId()) {
            case R.id.textview_report_problem:
                startSendFeedback(FEEDBACK_MODE_PROBLEM);
                break;
            case R.id.prompt_add_screenshot:
                startSendFeedback(FEEDBACK_MODE_SUGGESTION);
                break;
            default:
                break;
        }
    }

    private void startSendFeedback(int mode) {
        Intent intent = new Intent(HelpAndFeedbackActivity.this, SendFeedbackActivity.class);
        intent.putExtra(EXTRA_FEEDBACK_MODE, mode);
        startActivity(intent);
        // Applied straight after startActivity, so the feedback screen enters with push_up_in
        // while this one plays stay.
        overridePendingTransition(R.anim.push_up_in, R.anim.stay);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true consumes the back arrow after finishing; other items fall through to
            // the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
