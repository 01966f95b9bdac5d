/*
 * Shows an ordering question made only of draggable answers, with no audio or other content above
 * them. onCreate creates the sequencing component and wires it to the adapter as both question
 * interface and finish listener. onUpdatePrompt hides the question text, colours the container and
 * adds the drag layout. onUpdateQuestion passes the first input's options to the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.VerticalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

public class VerticalSequencingNoContentFragment extends BaseQuestionsFragment {

    /**
     * Created in onCreate; both update callbacks call it, so it must exist first.
     */
    private VerticalSequencingComponent manager;
    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        // Unlike the audio variant, this does not call super, so the base content view is not
        // created here; only the inflater is kept.
        this.inflater = inflater;
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
        // Uses the inflater saved in createContentView, so this depends on that method running
        // first.
        manager.addDragLayout(inflater, questionContainer);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        List<OptionViewModel> optionViewModelList = userInputViewModel.getMultipleSelectViewModel().getOptions();
        // The options list is passed to the component as is; any reordering is left to the
        // component.
        manager.updateQuestion(optionViewModelList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers itself as listener before the adapter's init.
        this.manager = new VerticalSequencingComponent(getActivity());
        manager.registerQuestionFinishListener(this);
        viewModelAdapter.setQuestionInterface(manager);
        viewModelAdapter.init();
    }

    @Override
    protected void showCorrect() {
        // Shows the all-correct message in the correct colour.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
