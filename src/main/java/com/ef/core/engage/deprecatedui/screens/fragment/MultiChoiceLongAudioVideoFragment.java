/*
 * Adds a MultiChoiceComponent to the long audio/video screen, with the same lifecycle and state
 * wiring as the short audio variant. The options are enabled on the first media progress of each
 * question, not on a state change. onUpdateQuestion resets the optionsShown flag, and
 * onMediaProgress checks and sets it, so that step happens once per question. The media start and
 * end callbacks replace the base handling and only hide the time limit or resume the countdown.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

public class MultiChoiceLongAudioVideoFragment extends LongAudioVideoFragment
{
    private MultiChoiceComponent multiChoiceComponent;
    /**
     * False after each question update; true once the options have been enabled for that question.
     */
    private boolean optionsShown;

    public MultiChoiceLongAudioVideoFragment()
    {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        super.createContentView(inflater, parent);
        multiChoiceComponent.createTimeLimitView(inflater, parent);
    }

    protected void onAudioPlayFinished()
    {
        // super is not called, so only the component reacts when playback ends.
        multiChoiceComponent.resumeCountDown();
    }

    protected void onAudioPlayStarted()
    {
        // super is not called here either; the only effect of playback start is hiding the time
        // limit.
        multiChoiceComponent.hideTimeLimit();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The component must exist and be registered before viewModelAdapter.start().
        multiChoiceComponent = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);
        multiChoiceComponent.registerTimeOutListener(this);
        viewModelAdapter.registerComponent(multiChoiceComponent);
        viewModelAdapter.start();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        multiChoiceComponent.stopCountDown();
    }

    // Options are enabled only once per question, on the first media progress.
    protected void onMediaProgress()
    {
        // super.onMediaProgress is also forwarded only on this first progress event; later
        // progress events are dropped entirely.
        if(!optionsShown)
        {
            multiChoiceComponent.enableOptions(true);
            multiChoiceComponent.showOptionsEnabled();
            super.onMediaProgress();
            optionsShown = true;
        }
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
        // The component acts before super.onSetState. In quiz mode, state 3 starts the countdown
        // and posts state 6 for 2000 ms later.
        switch(state)
        {
        case 1:
            multiChoiceComponent.initTimeLimitForAudio(2300L);
            break;

        case 3:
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
        multiChoiceComponent.updateQuestion(inflater, questionContainer);
        // Resetting the flag lets the next question's first media progress enable its options
        // again.
        optionsShown = false;
        super.onUpdateQuestion(currentQuestion);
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
