/*
 * Adds multiple-choice answering and a countdown to a long audio or video question. Set-up matches
 * the other choice fragments: onCreate wires a MultiChoiceComponent as listener target and as the
 * adapter's question interface before init. onSetState forwards numbered states to the component
 * and then to the base class. The options stay disabled until media progress is first reported for
 * each question. This gating uses a per-question flag that onUpdateQuestion resets.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class MultiChoiceLongAudioVideoFragment extends LongAudioVideoFragment {

    private MultiChoiceComponent multiChoiceManager;

    /**
     * Reset to false for each new question and set true on the first media progress, so options
     * are enabled once per question.
     */
    private boolean optionsEnabled;

    @Override
    protected void createContentView(LayoutInflater xInflater, ViewGroup xParent) {
        super.createContentView(xInflater, xParent);
        multiChoiceManager.createTimeLimitView(xInflater, xParent);
    }

    @Override
    protected void onAudioPlayStarted() {
        // Only hides the time limit; the base class's onAudioPlayStarted is not invoked.
        multiChoiceManager.hideTimeLimit();
    }

    @Override
    protected void onAudioPlayFinished() {
        // Only resumes the countdown; the base implementation is not called.
        multiChoiceManager.resumeCountDown();
    }

    @Override
    protected void onMediaProgress() {
        // Example: after onUpdateQuestion clears the flag, the first progress event enables and
        // shows the options and calls super once. Later events skip all of this until the next
        // question.
        if(!optionsEnabled) {
            multiChoiceManager.enableOptions(true);
            multiChoiceManager.showOptionsEnabled();
            super.onMediaProgress();
            optionsEnabled = true;
        }
    }

    @Override
    protected void onSetState(int xState) {

        switch (xState) {
            case 8:
                multiChoiceManager.stopCountDown();
                break;
            case 4:
                multiChoiceManager.onCorrect();
                break;
            case 7:
                multiChoiceManager.onNextQuestionForAudio();
                break;
            case 3:
                // Quiz mode starts the countdown and posts state 6 after 2000L; otherwise options
                // are enabled with no timer.
                if(multiChoiceManager.isQuiz()) {
                    multiChoiceManager.startCountdown();
                    postState(6, 2000L);
                } else {
                    multiChoiceManager.enableOptions(true);
                }
                break;
            case 1:
                // State 1 prepares the audio-style time limit with 2300L.
                multiChoiceManager.initTimeLimitForAudio(2300L);
                break;
        }
        super.onSetState(xState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        multiChoiceManager.stopCountDown();
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel xData) {
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
        // The flag is cleared after the options are rebuilt, so the next media progress enables
        // the new options.
        optionsEnabled = false;
        super.onUpdateQuestion(xData);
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
        // The question interface must be set before init runs.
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
