/*
 * Audio question in which the learner orders options by dragging them in a horizontal layout.
 * onCreate creates the sequencing component and registers it both as a finish listener and with
 * the view-model adapter. onUpdateQuestion later fills it with the question's options and loads
 * the clip into the audio component when there is one. The prompt text is hidden and a background
 * colour is shown instead.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.HorizontalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.MultipleSelectViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingAudioFragment extends AudioQuestionFragment {
    private HorizontalSequencingAudioComponent sequencingComponent;
    private LayoutInflater inflater;

    public HorizontalSequencingAudioFragment() {
    }

    /**
     * Keeps the inflater because onUpdateQuestion needs it to add the drag layout.
     */
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        super.createContentView(inflater, parent);
        this.inflater = inflater;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sequencingComponent = new HorizontalSequencingAudioComponent(this.getActivity());
        this.sequencingComponent.registerQuestionFinishListener(this);
        // Registered before initComponents, so the adapter initialises it together with the other
        // components.
        this.viewModelAdapter.registerComponent(this.sequencingComponent);
        this.viewModelAdapter.initComponents();
    }

    protected void onUpdatePrompt(PromptViewModel prompt) {
        this.questionText.setVisibility(View.GONE);
        this.questionContainer.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.vertical_sequencing_background_color));
    }

    protected void onUpdateQuestion(UserInputViewModel question) {
        this.sequencingComponent.addDragLayout(this.inflater, this.questionContainer);
        MultipleSelectViewModel options = question.getMultipleSelectViewModel();
        List<OptionViewModel> optionList = options.getOptions();
        this.sequencingComponent.updateQuestion(optionList);
        AudioViewModel audioViewModel = options.getAudioViewModel();
        // Both the view model and its path are checked, so a question without audio leaves the
        // audio component unset.
        if (audioViewModel != null && audioViewModel.getAudioPath() != null) {
            this.audioComponent.setContent(audioViewModel);
        }

    }

    /**
     * Always shows the all-correct message in the correct colour.
     */
    protected void showCorrect() {
        this.showMessage(this.messageCorrectAll, this.colorCorrect);
    }
}
