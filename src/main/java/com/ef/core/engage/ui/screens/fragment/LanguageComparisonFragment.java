/*
 * Speech-recognition question: the learner hears audio, then records speech that an ASRComponent
 * checks against each prompt's English text. The start and end of audio playback toggle recording,
 * and in state 5 they also toggle the replay-recorder and skip buttons. onSetState drives a retry
 * counter kept in the component. Entering state 3 counts a retry and schedules state 5, or state 6
 * after three retries, while states 1 and 7 reset the counter. When playback of a recording
 * finishes, the result is handed to the component through the fragment's handler, or deferred to
 * onResume if the fragment is paused.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.deprecatedui.screens.fragment.RecordedAudioPlayListener;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.ASRComponent;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.ArrayList;

public class LanguageComparisonFragment extends AudioQuestionFragment implements
        RecordedAudioPlayListener {

    /**
     * Last value passed to onSetState; the audio callbacks read it to decide whether to show the
     * replay and skip buttons.
     */
    public int state;
    /**
     * Set when recorded playback finishes while the fragment is paused; onResume consumes it.
     */
    boolean pendingFinishPlayBack = false;
    ASRComponent asrManager;
    protected int colorPartialCorrect;

    @Override
    protected void onAudioPlayFinished() {
        super.onAudioPlayFinished();
        asrManager.showRecorderButton();
        asrManager.switchQuestionTextForm(false);
        // Recording is re-enabled only after playback ends, because onAudioPlayStarted disables
        // it.
        asrManager.setAsrEnable(true);

        if (state == 5) {
            asrManager.showReplayRecorder(true);
            asrManager.showSkipButton(true);
        }
    }

    @Override
    protected void onAudioPlayStarted() {
        super.onAudioPlayStarted();
        asrManager.setAsrEnable(false);
        if (state == 5) {
            asrManager.showReplayRecorder(false);
            asrManager.showSkipButton(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioComponent.setAudioController(this);
        // One option per prompt, in prompt order, each holding that prompt's English text.
        ArrayList<String> options = new ArrayList<>(getPrompts().size());
        ArrayList<String> images = new ArrayList<>(getPrompts().size());
        for (PromptViewModel promptViewModel : getPrompts()) {
            options.add(promptViewModel.getEnglishText());
        }
        asrManager = new ASRComponent(isBilingual(), getActivity());
        asrManager.registerQuestionFinishListener(this);
        asrManager.registerAudioPlayEnableListener(this);
        asrManager.setOptions(options);
        asrManager.registerRecordedAudioPlayListener(this);
        asrManager.registerAsrListener();
        viewModelAdapter.setQuestionInterface(asrManager);
        // All listeners and options are set on asrManager before the adapter is initialised with
        // it as the question interface.
        viewModelAdapter.init();

        messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_FANTASTIC_PASS);
        messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_NORMAL_PASS);

        colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct_asr);
        colorPartialCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_partial_correct_asr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        asrManager.unregisterAsrListener();
        asrManager.release();
    }

    @Override
    public void onRecordedAudioPlayFinished() {
        // Passing null clears every pending callback and message on handler, not only earlier
        // playback posts.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // While paused, defer the playback-finished handling until onResume
                if (isPaused()) {
                    pendingFinishPlayBack = true;
                } else {
                    asrManager.onFinishPlayBack();
                    pendingFinishPlayBack = false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a playback that ended while the fragment was paused.
        if (pendingFinishPlayBack) {
            asrManager.onFinishPlayBack();
            pendingFinishPlayBack = false;
        }
        checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    protected void onSetState(int newState) {
        switch (newState) {
            case 5:
                asrManager.onNextChoice();
                break;
            case 1:
                asrManager.resetCurrentRetryNum();
                asrManager.switchQuestionTextForm(true);
                break;
            case 3:
                // Example: entering state 3 with a count of 0 raises it to 1 and schedules state
                // 5. The third entry without a reset raises it to 3 and schedules state 6 instead.
                // Both calls use a delay argument of 2000.
                asrManager.increaseRetryNum();
                if (asrManager.getCurrentRetryNum() >= 3) {
                    postState(6, 2000);
                } else {
                    postState(5, 2000);
                }
                break;
            case 7:
                asrManager.resetCurrentRetryNum();
                asrManager.switchQuestionTextForm(true);
                break;
        }
        // state and the retry count are updated before super.onSetState, so base-class logic for
        // the new state sees the new values.
        state = newState;
        super.onSetState(newState);
    }


    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        asrManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
        asrManager.setAsrWords(userInputViewModel.getAsrWords());
    }

    @Override
    protected void showCorrect() {
        // isQuestionPerfect picks both the message and the colour: a perfect answer gets the
        // all-correct pair, and anything else gets the partial pair.
        showMessage(viewModelAdapter.isQuestionPerfect() ?
                        messageCorrectAll : messageCorrectPart,
                viewModelAdapter.isQuestionPerfect() ?
                        colorCorrect : colorPartialCorrect
        );
    }


    @Override
    protected void showTryAgain() {
        // The message depends on the retry count: 2 gives messageMoveOn, 1 gives
        // messageOneMoreChance, and any other value, including 0, gives messageHoldMic.
        if (asrManager.getCurrentRetryNum() == 2) {
            showMessage(messageMoveOn, colorIncorrect);
        } else if (asrManager.getCurrentRetryNum() == 1) {
            showMessage(messageOneMoreChance, colorIncorrect);
        } else {
            showMessage(messageHoldMic, colorIncorrect);
        }
    }
}
