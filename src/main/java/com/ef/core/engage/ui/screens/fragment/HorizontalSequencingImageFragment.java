/*
 * Horizontal-sequencing screen that shows the prompt's image above a drag layout of the options.
 * createContentView inflates the image layout into the parent and saves the inflater. onCreate
 * creates a HorizontalSequencingComponent, registers this fragment for its finish events and
 * installs it as the adapter's question interface before init. Prompt updates load the image, and
 * question updates rebuild the drag layout from the option list.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class HorizontalSequencingImageFragment extends BaseQuestionsFragment {

    /**
     * Filled by ButterKnife from the inflated multiquestion_image_layout.
     */
    @BindView(R.id.multichoice_image_imageview)
    ImageView imageView;

    private HorizontalSequencingComponent manager;

    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is true, so the layout is added straight into parent.
        inflater.inflate(R.layout.multiquestion_image_layout, parent, true);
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
        super.onUpdatePrompt(promptViewModel);
        // The base prompt handling runs first; Ion then loads the prompt's image file into
        // imageView, center-cropped.
        Ion.with(imageView).centerCrop().load(promptViewModel.getImageFile().getAbsolutePath());
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vertical_sequencing_background_color));
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        // Uses the inflater saved in createContentView; it is null if that method has not run.
        manager.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = userInputViewModel.getMultipleSelectViewModel().getOptions();
        manager.updateQuestion(options);
    }

    @Override
    protected void showCorrect() {
        showMessage(messageCorrectAll, colorCorrect);
    }
}
