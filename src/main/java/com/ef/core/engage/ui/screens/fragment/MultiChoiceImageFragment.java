/*
 * Drives an image-prompt multiple-choice question with a countdown. onCreate creates a
 * MultiChoiceComponent, registers this fragment for question-finish and time-out callbacks, and
 * passes it to viewModelAdapter before init. createContentView inflates the image layout and adds
 * the time-limit view. Prompt updates load the image file into imageView. Here, unlike the two
 * audio fragments, the base class handles states and questions first, and then the component
 * reacts. Options are enabled in state 1 because no audio playback gates them.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.koushikdutta.ion.Ion;

public class MultiChoiceImageFragment extends BaseQuestionsFragment {

    /**
     * Bound by ButterKnife from its layout id, and used only to display the prompt image.
     */
    @BindView(R.id.multichoice_image_imageview)
    ImageView imageView;

    /**
     * Assigned in onCreate; all later callbacks dereference it.
     */
    private MultiChoiceComponent multiChoiceManager;

    @Override
    protected void createContentView(LayoutInflater xInflater, ViewGroup xParent) {
        // The layout is attached to xParent right away, so the time-limit view created next is
        // added after it.
        xInflater.inflate(R.layout.multiquestion_image_layout, xParent, true);
        multiChoiceManager.createTimeLimitView(xInflater, xParent);
    }

    @Override
    protected void onSetState(int xState) {
        // Base handling runs first, then the component reacts to the same state.
        super.onSetState(xState);
        switch (xState) {
            case 8:
                multiChoiceManager.stopCountDown();
                break;
            case 4:
                multiChoiceManager.onCorrect();
                break;
            case 7:
                multiChoiceManager.onNextQuestionForTextImage();
                break;
            case 3:
                // Quiz mode sets the time-limit progress to 0 and posts state 6 after 2000L
                // instead of starting a countdown; non-quiz mode just enables options.
                if(multiChoiceManager.isQuiz()){
                    multiChoiceManager.setTimeLimitProgress(0);
                    postState(6, 2000L);
                } else {
                    multiChoiceManager.enableOptions(true);
                }
                break;
            case 1:
                // State 1 enables and shows the options, then starts a non-audio time limit of
                // 2300L.
                multiChoiceManager.enableOptions(true);
                multiChoiceManager.showOptionsEnabled();
                multiChoiceManager.initTimeLimit(2300L);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        multiChoiceManager.stopCountDown();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel xData) {
        // Ion loads the file by absolute path asynchronously and centre-crops it into imageView.
        Ion.with(imageView)
                .centerCrop()
                .load(xData.getImageFile().getAbsolutePath());
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel xData) {
        // The base update runs before the component rebuilds the options in questionContainer.
        super.onUpdateQuestion(xData);
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
    }

    @Override
    protected void showTryAgain() {
        // In quiz mode the incorrect message replaces the base try-again handling.
        if(multiChoiceManager.isQuiz()){
            showMessage(messageIncorrect, colorIncorrect);
        } else {
            super.showTryAgain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiChoiceManager = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        multiChoiceManager.registerTimeOutListener(this);
        viewModelAdapter.setQuestionInterface(multiChoiceManager);
        viewModelAdapter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        multiChoiceManager.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        multiChoiceManager.setActivityPaused(true);
    }
}
