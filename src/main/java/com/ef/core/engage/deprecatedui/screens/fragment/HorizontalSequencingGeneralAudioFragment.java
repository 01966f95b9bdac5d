/*
 * Shows a horizontal sequencing question whose prompt carries its own audio. The prompt's audio
 * goes to the inherited audio component, and a HorizontalSequencingAudioComponent fed by the view
 * model adapter builds the draggable options. The inflater kept in createContentView is reused
 * later, when the options arrive, to add the drag layout to the same container.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.HorizontalSequencingAudioComponent;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingGeneralAudioFragment extends AudioQuestionFragment
{
    /**
     * Builds the drag layout and reports completion back to this fragment through the registered
     * finish listener.
     */
    private HorizontalSequencingAudioComponent sequencingComponent;

    /**
     * Captured in createContentView; onUpdateQuestion uses it, so it is null if a question update
     * comes first.
     */
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionContainer)
    {
        // Keeps the base audio question content and only records the inflater for the drag layout.
        super.createContentView(inflater, questionContainer);
        this.inflater = inflater;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sequencingComponent = new HorizontalSequencingAudioComponent(getActivity());
        sequencingComponent.registerQuestionFinishListener(this);
        // The component is registered with the adapter before start(), the same order every
        // sequencing fragment here follows.
        viewModelAdapter.registerComponent(sequencingComponent);
        viewModelAdapter.start();
    }

    @Override
    protected void onUpdatePrompt(@NonNull PromptViewModel promptViewModel)
    {
        // Text is hidden and the sequencing background is applied; only the audio represents the
        // prompt.
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.vertical_sequencing_background_color));
        AudioViewModel audioViewModelGeneral = promptViewModel.getAudioViewModel();
        // Only a null check on the path here, unlike the emptiness check used when this screen was
        // chosen.
        if (audioViewModelGeneral != null && audioViewModelGeneral.getAudioPath() != null)
        {
            audioComponent.setContent(audioViewModelGeneral);
        }
    }

    @Override
    protected void onUpdateQuestion(@NonNull UserInputViewModel viewModel)
    {
        sequencingComponent.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = viewModel.getMultipleSelectViewModel().getOptions();
        // The options list is handed to the component as given, in the order the multiple select
        // view model returns it.
        sequencingComponent.updateQuestion(options);
    }

    @Override
    protected void showCorrect()
    {
        // Always the all-correct message; this screen has no partial-credit variant.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
