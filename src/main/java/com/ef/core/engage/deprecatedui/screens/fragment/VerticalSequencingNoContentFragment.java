/*
 * Runs a vertical sequencing question with no audio. Its setup matches the audio variant: onCreate
 * creates the component, registers the listener and the component, then starts the view model
 * adapter. The prompt step adds only the drag layout, and the question step passes the options to
 * the component. The inflater saved in createContentView must be set before onUpdatePrompt uses
 * it.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.VerticalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.List;

public class VerticalSequencingNoContentFragment extends BaseQuestionsFragment {

    private VerticalSequencingComponent sequencingComponent;
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        // Unlike the audio variant, this does not call super.createContentView; it only keeps the
        // inflater for onUpdatePrompt.
        this.inflater = inflater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is registered with the view model adapter before start, matching the order
        // the audio variant uses.
        sequencingComponent = new VerticalSequencingComponent(getActivity());
        sequencingComponent.registerQuestionFinishListener(this);
        viewModelAdapter.registerComponent(sequencingComponent);
        viewModelAdapter.start();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptVm) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
        // The drag layout is added without the top-margin change that the audio variant applies.
        sequencingComponent.addDragLayout(inflater, questionContainer);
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
