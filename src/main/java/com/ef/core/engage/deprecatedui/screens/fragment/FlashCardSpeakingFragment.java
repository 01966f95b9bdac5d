/*
 * Speaking variant of the language comparison screen. It also shows the prompt's image and gives
 * the question a recorder layout fed with the question's ASR words.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

public class FlashCardSpeakingFragment extends LanguageComparisonFragment {
    public FlashCardSpeakingFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the parent already sees it during its own onCreate.
        this.withImage = true;
        super.onCreate(savedInstanceState);
    }

    protected void onUpdatePrompt(PromptViewModel prompt) {
        super.onUpdatePrompt(prompt);
        this.showImage(prompt.getImageFile());
    }

    protected void onUpdateQuestion(UserInputViewModel question) {
        this.asrComponent.updateQuestion(LayoutInflater.from(this.getActivity()), R.layout.deprecated_asr_recorder_play_layout, this.questionContainer);
        this.asrComponent.setAsrWords(question.getAsrWords());
    }
}
