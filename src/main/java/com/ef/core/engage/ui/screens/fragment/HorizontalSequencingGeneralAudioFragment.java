/*
 * Horizontal-sequencing screen for prompts that carry their own audio. It keeps the base audio
 * content view, loads the prompt's audio into the shared audio component, and lets a
 * HorizontalSequencingAudioComponent build the drag layout from the option list. The component is
 * created in onCreate, reports completion back to this fragment and serves as the adapter's
 * question interface. createContentView saves the inflater that onUpdateQuestion later passes to
 * the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingGeneralAudioFragment extends AudioQuestionFragment {

    private HorizontalSequencingAudioComponent manager;
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        super.createContentView(inflater, parent);
        // Kept for onUpdateQuestion; it stays null until the base class calls this method.
        this.inflater = inflater;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new HorizontalSequencingAudioComponent(getActivity());
        manager.registerQuestionFinishListener(this);
        // The component is attached before init, so the adapter already has its question interface
        // when it is initialised.
        viewModelAdapter.setQuestionInterface(manager);
        viewModelAdapter.init();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
        AudioViewModel audioViewModel = promptViewModel.getAudioViewModel();
        // The path is only checked for null here, so audio is skipped when the view model or its
        // path is missing. super.onUpdatePrompt is not called.
        if(audioViewModel != null && audioViewModel.getAudioPath() != null){
            audioComponent.setContent(audioViewModel);
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        manager.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(options);
    }

    @Override
    protected void showCorrect() {
        // Always shows the all-correct message; there is no partial-credit variant.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
