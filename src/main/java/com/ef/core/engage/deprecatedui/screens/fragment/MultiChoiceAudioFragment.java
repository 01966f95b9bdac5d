/*
 * Wires a MultiChoiceComponent into an audio question screen. onCreate builds the component, makes
 * this fragment its question-finish and time-out listener, and registers it with viewModelAdapter
 * before starting the adapter. The inherited audio callbacks then drive the component: audio start
 * hides the time limit and audio end resumes the countdown. The numeric states passed to
 * onSetState set up the time limit, start a quiz countdown, stop it, mark a correct answer or
 * advance to the next question. Pause and resume pass a paused flag to the component.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

public class MultiChoiceAudioFragment extends AudioQuestionFragment
{
    private MultiChoiceComponent multiChoiceComponent;

    public MultiChoiceAudioFragment()
    {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        super.createContentView(inflater, parent);
        // The time-limit view is added after the base content, so it is inflated into the same
        // parent once the audio layout exists.
        multiChoiceComponent.createTimeLimitView(inflater, parent);
    }

    protected void enableQuestions()
    {
        // Options are enabled and styled before the base class enables its own question handling.
        multiChoiceComponent.enableOptions(true);
        multiChoiceComponent.showOptionsEnabled();
        super.enableQuestions();
    }

    protected void onAudioPlayFinished()
    {
        super.onAudioPlayFinished();
        multiChoiceComponent.resumeCountDown();
    }

    protected void onAudioPlayStarted()
    {
        super.onAudioPlayStarted();
        multiChoiceComponent.hideTimeLimit();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The component has to be registered before viewModelAdapter.start(), so the adapter
        // starts with the component already in place.
        multiChoiceComponent = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);
        multiChoiceComponent.registerTimeOutListener(this);
        viewModelAdapter.registerComponent(multiChoiceComponent);
        viewModelAdapter.start();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the countdown once the view is gone, so no countdown keeps running after the view
        // is destroyed.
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
        // The component is updated before super.onSetState, so the base class runs after the
        // component has reacted to the same state.
        switch(state)
        {
        case 1:
            multiChoiceComponent.initTimeLimitForAudio(2300L);
            break;

        case 3:
            // In quiz mode, state 3 starts the countdown and queues state 6 for 2000 ms later;
            // otherwise it only enables the options, with no timer.
            if(multiChoiceComponent.isQuiz())
            {
                multiChoiceComponent.startCountdown();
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
            multiChoiceComponent.onNextQuestionForAudio();
            break;
        }
        super.onSetState(state);
    }

    protected void onUpdateQuestion(UserInputViewModel currentQuestion)
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The options are rebuilt into questionContainer before the base class handles the new
        // question.
        multiChoiceComponent.updateQuestion(inflater, questionContainer);
        super.onUpdateQuestion(currentQuestion);
    }

    protected void showTryAgain()
    {
        // Quiz mode shows the incorrect message and colour instead of the base try-again handling.
        if(multiChoiceComponent.isQuiz())
            showMessage(messageIncorrect, colorIncorrect);
        else
            super.showTryAgain();
    }
}
