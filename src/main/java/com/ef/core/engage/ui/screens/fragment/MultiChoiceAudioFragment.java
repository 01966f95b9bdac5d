/*
 * Adds multiple-choice answering with a countdown to an audio question screen. onCreate builds a
 * MultiChoiceComponent and registers this fragment as its question-finish and time-out listener.
 * It then hands the component to viewModelAdapter before calling init. Audio playback hides the
 * time limit while it plays and resumes the countdown once it ends. onSetState maps numbered
 * states onto component calls before the base class handles them. The lifecycle callbacks forward
 * pause and view-destroy events to the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class MultiChoiceAudioFragment extends AudioQuestionFragment {

    /**
     * Created in onCreate, and every other method dereferences it, so they all rely on onCreate
     * having run first.
     */
    private MultiChoiceComponent multiChoiceManager;

    @Override
    protected void createContentView(LayoutInflater xInflater, ViewGroup xParent) {
        super.createContentView(xInflater, xParent);
        multiChoiceManager.createTimeLimitView(xInflater, xParent);
    }

    @Override
    protected void onAudioPlayStarted() {
        super.onAudioPlayStarted();
        multiChoiceManager.hideTimeLimit();
    }

    @Override
    protected void onAudioPlayFinished() {
        super.onAudioPlayFinished();
        multiChoiceManager.resumeCountDown();
    }

    /**
     * Options are enabled and shown before the base class enables its questions.
     */
    @Override
    protected void enableQuestions() {
        multiChoiceManager.enableOptions(true);
        multiChoiceManager.showOptionsEnabled();
        super.enableQuestions();
    }

    @Override
    protected void onSetState(int xState) {

        // The component reacts to the state first, and the base onSetState always runs afterwards
        // for every state.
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
                // Quiz mode starts the countdown and posts state 6 with a 2000L delay; otherwise
                // options are enabled and no timer is started.
                if(multiChoiceManager.isQuiz()) {
                    multiChoiceManager.startCountdown();
                    postState(6, 2000L);
                } else {
                    multiChoiceManager.enableOptions(true);
                }
                break;
            case 1:
                // The audio variant of the time limit is set up with 2300L.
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
        // Question views are rebuilt into questionContainer before the base class processes the
        // new data.
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
        super.onUpdateQuestion(xData);
    }

    @Override
    protected void showTryAgain() {
        // Quiz mode shows the incorrect message directly and skips the base try-again behaviour.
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
        // The question interface must be set before init, so the adapter is initialised with this
        // component.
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
        // Telling the component the activity is paused lets it account for backgrounding while a
        // countdown may be running.
        multiChoiceManager.setActivityPaused(true);
    }
}
