/*
 * Shows a multiple-choice question under a prompt image, using a MultiChoiceComponent for the
 * options and the time limit. onCreate builds the component, registers the listeners and the
 * adapter, then starts the adapter. onSetState lets the base class act first and then updates the
 * component for each numeric state. onUpdatePrompt loads the prompt image from a file, and
 * onUpdateQuestion rebuilds the options after the base class has handled the question.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.koushikdutta.ion.Ion;

public class MultiChoiceImageFragment extends BaseQuestionsFragment
{

    @BindView(R.id.multichoice_image_imageview)
    ImageView imageView;
    private MultiChoiceComponent multiChoiceComponent;

    public MultiChoiceImageFragment()
    {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        // The image layout is attached to parent, and the time-limit view is added afterwards,
        // below it in the same parent.
        inflater.inflate(R.layout.deprecated_multiquestion_image_layout, parent, true);
        multiChoiceComponent.createTimeLimitView(inflater, parent);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The component is created and registered before viewModelAdapter.start(), so the adapter
        // starts with it in place.
        multiChoiceComponent = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);
        multiChoiceComponent.registerTimeOutListener(this);
        viewModelAdapter.registerComponent(multiChoiceComponent);
        viewModelAdapter.start();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the countdown when the view is destroyed.
        multiChoiceComponent.stopCountDown();
    }

    public void onPause()
    {
        super.onPause();
        multiChoiceComponent.setActivityPaused(true);
    }

    public void onResume()
    {
        super.onResume();
        multiChoiceComponent.setActivityPaused(false);
    }

    protected void onSetState(int state)
    {
        // Unlike the audio variants, the base class handles the state first and the component
        // reacts after it.
        super.onSetState(state);
        switch(state)
        {
        case 1:
            // State 1 enables the options at once and sets up the plain time limit, because no
            // audio has to finish first.
            multiChoiceComponent.enableOptions(true);
            multiChoiceComponent.showOptionsEnabled();
            multiChoiceComponent.initTimeLimit(2300L);
            break;

        case 3:
            if(multiChoiceComponent.isQuiz())
            {
                // In quiz mode the time-limit progress is set to 0 instead of starting a
                // countdown, and state 6 is posted for 2000 ms later; otherwise only the options
                // are enabled.
                multiChoiceComponent.setTimeLimitProgress(0);
                postState(6, 2000L);
            } else
            {
                multiChoiceComponent.enableOptions(true);
            }
            break;

        case 8:
            multiChoiceComponent.stopCountDown();
            break;

        case 4:
            multiChoiceComponent.onCorrect();
            break;

        case 7:
            // The text/image variant of the next-question step is used here, not the audio one.
            multiChoiceComponent.onNextQuestionForTextImage();
            break;
        }
    }

    protected void onUpdatePrompt(PromptViewModel prompt)
    {
        // Ion loads the file center-cropped into imageView; the prompt must have an image file,
        // since getAbsolutePath is called on it directly.
        Ion.with(imageView).centerCrop().load(prompt.getImageFile().getAbsolutePath());
    }

    protected void onUpdateQuestion(UserInputViewModel currentQuestion)
    {
        // The base class handles the question first; only then are the options rebuilt into
        // questionContainer.
        super.onUpdateQuestion(currentQuestion);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        multiChoiceComponent.updateQuestion(inflater, questionContainer);
    }

    protected void showTryAgain()
    {
        // Quiz mode shows the incorrect message instead of the base try-again handling.
        if(multiChoiceComponent.isQuiz())
            showMessage(messageIncorrect, colorIncorrect);
        else
            super.showTryAgain();
    }
}
