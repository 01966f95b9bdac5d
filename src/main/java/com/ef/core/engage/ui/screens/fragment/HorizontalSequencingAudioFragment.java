/*
 * Audio sequencing question where options are arranged in a horizontal drag layout. onCreate
 * creates the component, registers this fragment for its finish event and plugs it into the
 * view-model adapter; createContentView saves the inflater that onUpdateQuestion later uses to
 * build the drag layout.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.MultipleSelectViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingAudioFragment extends AudioQuestionFragment {
	private HorizontalSequencingAudioComponent manager;
	private LayoutInflater inflater;

	/**
	 * Create the question view if any
	 */
	@Override
	protected void createContentView(LayoutInflater inflater, ViewGroup container) {
		super.createContentView(inflater, container);
		// Saved for onUpdateQuestion, so content creation must run before any question update.
		this.inflater = inflater;
	}

	/**
	 * Init the horizontal sequencing component
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new HorizontalSequencingAudioComponent(getActivity());
		manager.registerQuestionFinishListener(this);
		// The component must be set as the question interface before init is called on the
		// adapter.
		viewModelAdapter.setQuestionInterface(manager);
		viewModelAdapter.init();
	}

	@Override
	protected void onUpdatePrompt(PromptViewModel promptViewModel) {
		// The prompt's text is not shown; the prompt only sets the container's background colour,
		// and super is not called.
		questionText.setVisibility(View.GONE);
		questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
	}

	/**
	 * Set the questions and options if any
	 */
	@Override
	protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
		manager.addDragLayout(inflater, questionContainer);
		MultipleSelectViewModel multipleSelectViewModel = userInputViewModel.getMultipleSelectViewModel();
		List<OptionViewModel> options = multipleSelectViewModel.getOptions();
		manager.updateQuestion(options);

		// audio
		AudioViewModel audioViewModel = multipleSelectViewModel.getAudioViewModel();
		// Audio is attached only when the model and its path both exist; otherwise the audio
		// component is left unchanged.
		if (audioViewModel != null && audioViewModel.getAudioPath() != null) {
			audioComponent.setContent(audioViewModel);
		}
	}

	@Override
	protected void showCorrect() {
		// A correct answer always shows the all-correct message in the correct colour.
		showMessage(messageCorrectAll, colorCorrect);
	}
}
