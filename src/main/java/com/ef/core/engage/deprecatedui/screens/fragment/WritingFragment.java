/*
 * Runs a writing exercise over the activity's prompts, one prompt at a time. onCreateView picks a
 * paragraph, multiple-selection gap fill or free-form gap fill layout from the first prompt and
 * records that kind in two flags. bindCurrentPrompt builds the matching view model for the prompt
 * at promptIndex and binds it to the container. The container calls onNext to advance and onReview
 * to open the feedback screen; a WRITING_RESULT from that screen clears the answer.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.WritingFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.widget.AbstractWritingContainer;
import com.ef.core.engage.deprecatedui.viewmodels.AbstractWritingViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.GapFillViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WritingParagraphViewModel;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.utils.KeyBoardVisibilityMonitor;

public class WritingFragment extends ActivityTemplateFragment implements NavigationActionListener {

	/**
	 * Request code used when opening the feedback screen.
	 */
	public static int WRITING_REQUEST = 4081;
	/**
	 * Result code compared in onActivityResult: 4083.
	 */
	public static int WRITING_RESULT = WRITING_REQUEST + 2;

	private WritingMaterialViewModel writingMaterial;
	private AbstractWritingContainer writingContainer;
	private AbstractWritingViewModel writingViewModel;
	private boolean multipleSelectionGapFill;
	private boolean challengingParagraph;

	/**
	 * Index into getPrompts; only onNext changes it, one step at a time.
	 */
	private int promptIndex = 0;

	/**
	 * Shows a long toast and ends the activity; used when building a view model throws
	 * IllegalStateException.
	 */
	private void showCourseUnavailable() {
		Toast.makeText(getActivity(), writingMaterial.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_COURSE_NOT_AVAILABLE), Toast.LENGTH_LONG).show();
		finishActivity(false);
	}

	private void bindCurrentPrompt()
	{
		// On the first call the material is the same object onCreateView stored, so it is kept; a
		// differing material from an earlier prompt is unregistered and disposed.
		if (writingMaterial != null && writingMaterial != getPrompts().get(promptIndex).getWritingMaterialViewModel())
		{
			writingMaterial.unregisterListener();
			writingMaterial.dispose();
		}

		PromptViewModel currentPrompt = getPrompts().get(promptIndex);
		writingMaterial = currentPrompt.getWritingMaterialViewModel();

		writingMaterial.setScoreResolver(modulePresenter);

		try
		{
			if (writingMaterial != null)
			{
				// The old view model is disposed before a new one replaces it; its type follows
				// the flags set in onCreateView.
				if (writingViewModel != null)
					writingViewModel.dispose();

				if (challengingParagraph)
				{
					writingViewModel =
							new WritingParagraphViewModel(getActivityId(), getInstruction(), currentPrompt);
				} else if (multipleSelectionGapFill)
				{
					writingViewModel = new GapFillViewModel(getInstruction(), currentPrompt);
				} else
				{
					writingViewModel =
							new GapFillFreeFormViewModel(getActivityId(), getInstruction(), writingMaterial.getText(), writingMaterial.getWordNumMaxLimitation(), currentPrompt);
				}
				writingContainer.bindModel(writingViewModel);
			}
		}
		catch (IllegalStateException ex)
		{
			ex.printStackTrace();
			showCourseUnavailable();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		bindCurrentPrompt();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == WRITING_RESULT) {
			writingContainer.clearWritingAnswer();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int resourceId;

		// Default only; every branch below overwrites it.
		multipleSelectionGapFill = true;

		PromptViewModel currentPrompt = getPrompts().get(promptIndex);
		writingMaterial = currentPrompt.getWritingMaterialViewModel();
		challengingParagraph = writingMaterial.hasChallengingParagraph();
		if (challengingParagraph) {
			resourceId = R.layout.deprecated_view_pargraph_layout;
			multipleSelectionGapFill = false;
		} else if (writingMaterial.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.MULTIPLE_SELECTION)){
			multipleSelectionGapFill = true;
			resourceId = R.layout.deprecated_view_gap_fill;
		} else {
			resourceId = R.layout.deprecated_view_gap_fill_freeform;
			multipleSelectionGapFill = false;
		}
		View view = inflater.inflate(resourceId, null, false);
		writingContainer = (AbstractWritingContainer) view;


		writingContainer.setNavigationActionListener(this);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Disposes the keyboard monitor and the current prompt's material when the view goes away.
		KeyBoardVisibilityMonitor.dispose();
		if (writingMaterial != null)
			writingMaterial.dispose();
	}


	@Override
	public void onNext(boolean isFromGapFill) {
		// Advances inside the material unless it is a challenging paragraph, which always moves to
		// the next prompt or finishes. With two prompts and no next component, index 0 moves to
		// index 1 and rebinds, and index 1 finishes.
		if (writingMaterial.hasNext() && ! challengingParagraph) {
			writingMaterial.updateNextComponent();
		} else
		{
			if (promptIndex + 1 < getPrompts().size())
			{
				// Go to the next prompt
				++promptIndex;
				bindCurrentPrompt();
			} else
			{
				finishActivity(isFromGapFill);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		writingContainer.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		writingContainer.onResume();
	}

	@Override
	public void onReview(boolean isFromGapFill) {
		// The host activity's own intent is reused and retargeted to the feedback screen with two
		// extras; the result arrives through onActivityResult.
		Intent intent = getActivity().getIntent();
		intent.setClass(getActivity(), WritingFeedbackActivity.class);
		intent.putExtra("From_Gap_FIll", isFromGapFill);
		intent.putExtra("Current_Activity_Id", getActivityId());
		startActivityForResult(intent, WRITING_REQUEST);
	}
}
