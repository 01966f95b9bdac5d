/*
 * Horizontal-sequencing screen for prompts with neither audio nor an image, so only the drag
 * layout of options is shown. createContentView inflates nothing and just saves the inflater.
 * onCreate installs a HorizontalSequencingComponent as the adapter's question interface before
 * init. Each question update adds the drag layout to the question container and fills it with the
 * options.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class HorizontalSequencingNoContentFragment extends BaseQuestionsFragment {

    private HorizontalSequencingComponent manager;

    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        // No content view is inflated; the inflater is kept only for addDragLayout in
        // onUpdateQuestion.
        this.inflater = inflater;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new HorizontalSequencingComponent(getActivity());
        manager.registerQuestionFinishListener(this);
        viewModelAdapter.setQuestionInterface(manager);
        viewModelAdapter.init();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        // super.onUpdatePrompt is not called, so a prompt update only hides the text and sets the
        // background.
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        manager.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(options);
    }

    @Override
    protected void showCorrect() {
        showMessage(messageCorrectAll, colorCorrect);
    }
}
