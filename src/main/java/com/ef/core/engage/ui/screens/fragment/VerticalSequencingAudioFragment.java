/*
 * Shows an ordering question whose answers are dragged into sequence beneath an audio player.
 * onCreate builds the sequencing component, registers this fragment for its finish callback and
 * hands it to the view-model adapter before init. createContentView saves the inflater, and
 * onUpdatePrompt later uses it to add the drag layout. Audio comes only from the first user input.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.VerticalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class VerticalSequencingAudioFragment extends AudioQuestionFragment {

    /**
     * Built in onCreate, and both update callbacks rely on it being non-null.
     */
    private VerticalSequencingAudioComponent manager;
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // Saved because the drag layout is inflated later, in onUpdatePrompt, not here.
        this.inflater = inflater;
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));

        View sequencingView = manager.addDragLayout(inflater, questionContainer);
        // The cast requires the sequencingView's parent to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) sequencingView.findViewById(R.id.sequencingView).getLayoutParams();

        p.topMargin = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_drag_view_audio_margin);

        // Only the first input's audio is read, and get(0) throws on an empty list;
        // VerticalSequencingFragment checks for this before choosing this fragment.
        AudioViewModel audioViewModel = promptViewModel.getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        // If the audio or its path is null, the audio component gets no content.
        if (audioViewModel != null && audioViewModel.getAudioPath() != null) {
            audioComponent.setContent(audioViewModel);
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        List<OptionViewModel> optionViewModelList = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(optionViewModelList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.manager = new VerticalSequencingAudioComponent(getActivity());
        manager.registerQuestionFinishListener(this);
        // The component is set as the question interface before init is called.
        viewModelAdapter.setQuestionInterface(manager);
        viewModelAdapter.init();
    }

    @Override
    protected void showCorrect() {
        // Shows the all-correct message in the correct colour.
        showMessage(messageCorrectAll, colorCorrect);
    }

}
