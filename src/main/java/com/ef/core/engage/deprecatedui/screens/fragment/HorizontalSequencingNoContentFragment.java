/*
 * Shows a horizontal sequencing question whose prompt has no audio and no image. No content layout
 * is inflated; the prompt update only hides the question text and sets the background. The options
 * arrive later and are laid out as draggable items by a HorizontalSequencingComponent, using the
 * inflater kept from createContentView. The component reports completion back through this
 * fragment, and the view model adapter drives both updates once started.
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
import com.ef.core.engage.deprecatedui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingNoContentFragment extends BaseQuestionsFragment
{
    private HorizontalSequencingComponent sequencingComponent;

    private LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sequencingComponent = new HorizontalSequencingComponent(getActivity());
        sequencingComponent.registerQuestionFinishListener(this);
        viewModelAdapter.registerComponent(sequencingComponent);
        // Registered before start(), as in the other sequencing screens.
        viewModelAdapter.start();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionContainer)
    {
        // Nothing is inflated here; the inflater is only stored for onUpdateQuestion, which fails
        // with a null inflater if it runs first.
        this.inflater = inflater;
    }

    @Override
    protected void onUpdatePrompt(@NonNull PromptViewModel promptViewModel)
    {
        // The base prompt handling is not called, so nothing apart from this styling represents
        // the prompt.
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.vertical_sequencing_background_color));
    }

    @Override
    protected void onUpdateQuestion(@NonNull UserInputViewModel viewModel)
    {
        sequencingComponent.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = viewModel.getMultipleSelectViewModel().getOptions();
        sequencingComponent.updateQuestion(options);
    }

    @Override
    protected void showCorrect()
    {
        // Always the all-correct message, with no partial-credit variant.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
