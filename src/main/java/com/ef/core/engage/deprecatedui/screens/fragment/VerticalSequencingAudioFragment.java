/*
 * Runs a vertical sequencing question that has an audio clip. onCreate creates the sequencing
 * component, registers this fragment as its finish listener, and registers the component with the
 * view model adapter before starting that adapter. onUpdatePrompt adds the drag layout with an
 * audio-specific top margin and loads the first input's audio into the inherited audio component.
 * onUpdateQuestion hands the options to the sequencing component. onUpdatePrompt uses the inflater
 * saved in createContentView, so it needs that method to have run first.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.VerticalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.List;

public class VerticalSequencingAudioFragment extends AudioQuestionFragment {
    private VerticalSequencingAudioComponent sequencingComponent;
    /**
     * Holds the inflater saved by createContentView; it is null until that call.
     */
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        this.inflater = inflater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is created, wired to this fragment as listener and registered before start
        // is called, so it is in place once the adapter starts.
        sequencingComponent = new VerticalSequencingAudioComponent(getActivity());
        sequencingComponent.registerQuestionFinishListener(this);
        viewModelAdapter.registerComponent(sequencingComponent);
        viewModelAdapter.start();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptVm) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
        // Looks up sequencingView inside the view that addDragLayout returns. The cast requires
        // that view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sequencingComponent
                .addDragLayout(inflater, questionContainer).findViewById(R.id.sequencingView).getLayoutParams();
        // Changes the existing params object in place by setting only its top margin; the other
        // layout values stay as they are.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_drag_view_audio_margin);

        List<UserInputViewModel> userInputViewModels = promptVm.getUserInputViewModelList();
        // Only the first user input is used. VerticalSequencingFragment routes here only after
        // checking that the first prompt has at least one input.
        UserInputViewModel userInputViewModel = userInputViewModels.get(0);
        AudioViewModel avm = userInputViewModel.getMultipleSelectViewModel().getAudioViewModel();
        // The audio is set only when a path exists; this check tests for null, while the routing
        // fragment also rejects empty paths.
        if (avm != null && avm.getAudioPath() != null) {
            audioComponent.setContent(avm);
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel inputViewModel) {
        List<OptionViewModel> options = inputViewModel.getMultipleSelectViewModel().getOptions();
        sequencingComponent.updateQuestion(options);
    }

    @Override
    protected void showCorrect() {
        // A correct answer shows the all-correct message in the correct colour.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
