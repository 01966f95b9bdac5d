/*
 * Shows a horizontal sequencing question whose prompt is an image. createContentView inflates an
 * image layout into the question container and keeps the inflater; onUpdatePrompt loads the prompt
 * image with Ion and hides the question text; onUpdateQuestion adds the drag layout and passes the
 * options to a HorizontalSequencingComponent. The component reports completion back to this
 * fragment, and the view model adapter drives both updates once started.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;

public class HorizontalSequencingImageFragment extends BaseQuestionsFragment
{
    /**
     * Lives inside the layout inflated in createContentView and is looked up by the matching
     * binding class.
     */
    @BindView(R.id.multichoice_image_imageview)
    ImageView imageView;

    private HorizontalSequencingComponent sequencingComponent;

    private LayoutInflater inflater;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionContainer)
    {
        // attachToRoot is true, so the image layout becomes part of questionContainer.
        inflater.inflate(R.layout.deprecated_multiquestion_image_layout, questionContainer, true);
        // Kept so onUpdateQuestion can add the drag layout later.
        this.inflater = inflater;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sequencingComponent = new HorizontalSequencingComponent(getActivity());
        sequencingComponent.registerQuestionFinishListener(this);
        // Registered before start(), as in the other sequencing fragments.
        viewModelAdapter.registerComponent(sequencingComponent);
        viewModelAdapter.start();
    }

    @Override
    protected void onUpdatePrompt(@NonNull PromptViewModel promptViewModel)
    {
        // Unlike the audio and no-content screens, the base prompt handling runs first here; the
        // question text it may set is hidden two lines below.
        super.onUpdatePrompt(promptViewModel);
        ((Builders.IV.F) Ion.with(imageView).centerCrop()).load(promptViewModel.getImageFile().getAbsolutePath());
        questionText.setVisibility(View.GONE);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.vertical_sequencing_background_color));
    }

    @Override
    protected void onUpdateQuestion(@NonNull UserInputViewModel viewModel)
    {
        sequencingComponent.addDragLayout(inflater, questionContainer);
        List<OptionViewModel> options = viewModel.getMultipleSelectViewModel().getOptions();
        // Options are passed on in the order the view model returns them.
        sequencingComponent.updateQuestion(options);
    }

    @Override
    protected void showCorrect()
    {
        // Always the all-correct message, with no partial-credit variant.
        showMessage(messageCorrectAll, colorCorrect);
    }
}
