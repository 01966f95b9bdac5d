/*
 * Help and feedback menu with two options: report a problem or send a suggestion. Each tap opens
 * SendFeedbackActivity with the matching mode in the "feedback_mode" extra and a slide-up
 * transition. createView runs injection, shows the back button, sets the layout, and then labels
 * and wires the two text views.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.utils.Utils;

public class HelpAndFeedbackActivity extends BaseSimpleActivity implements View.OnClickListener {

	/**
	 * The two values carried in EXTRA_FEEDBACK_MODE to tell SendFeedbackActivity which kind of
	 * feedback to collect.
	 */
	public static final int FEEDBACK_MODE_PROBLEM = 1;
	public static final int FEEDBACK_MODE_SUGGESTION = 2;
	public static final String EXTRA_FEEDBACK_MODE = "feedback_mode";

	private BaseViewModel viewModel;
	AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

	private void initUI() {

		setTitle(Utils.getTranslationByKey("setting-problem-feedback"));
		
		TextView reportProblemText = (TextView) findViewById(R.id.textview_report_problem);
		reportProblemText.setText(Utils
				.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_REPORT_A_PROBLEM));
		reportProblemText.setOnClickListener(this);

		// The suggestion option is the view with id prompt_add_screenshot. onClick matches on this
		// same id.
		TextView suggestionText = (TextView) findViewById(R.id.prompt_add_screenshot);
		suggestionText.setText(Utils
				.getStaticTranslation(ApplicationBlurbs.BLURB_HFB_TELL_US_YOUR_SUGGESTIONS));
		suggestionText.setOnClickListener(this);
	}

	private void startSendFeedback(int mode) {
		Intent intent = new Intent(this, SendFeedbackActivity.class);
		intent.putExtra(EXTRA_FEEDBACK_MODE, mode);
		startActivity(intent);
		// Called right after startActivity so the new screen slides in with push_up_in while this
		// one stays put.
		overridePendingTransition(R.anim.push_up_in, R.anim.stay);
	}

	@Override
	protected void createView(Bundle savedInstanceState) {
		super.createView(savedInstanceState);

		// Injection runs before the layout is built and the views are wired.
		EFDroidApp.get().getAppComponent().inject(this);

		actionBarWrapper.showBackButton();
		setContentView(R.layout.view_help_feedback);
		viewModel = new BaseViewModel();
		initUI();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Unlike the other screens, home is consumed with true here and other items are passed to
		// the superclass.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two options are ignored.
		int id = v.getId();
		if (id == R.id.textview_report_problem) {
			startSendFeedback(FEEDBACK_MODE_PROBLEM);
		} else if (id == R.id.prompt_add_screenshot) {
			startSendFeedback(FEEDBACK_MODE_SUGGESTION);
		}
	}

}
