/*
 * Speaking comparison screen that also shows an image: the flag is set before base setup, each
 * prompt update shows the prompt's image, and each question loads the recorder layout and its
 * expected words into the ASR manager.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class FlashCardSpeakingFragment extends LanguageComparisonFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class setup sees that an image is wanted.
		withImage = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onUpdatePrompt(PromptViewModel promptViewModel) {
		super.onUpdatePrompt(promptViewModel);
		showImage(promptViewModel.getImageFile());
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        // Inflates the recorder layout into the question container before the expected words are
        // handed over.
        asrManager.updateQuestion(LayoutInflater.from(getActivity()), R.layout.asr_recorder_play_layout, questionContainer);
		asrManager.setAsrWords(userInputViewModel.getAsrWords());
	}
}
