/*
 * Runs a speaking question: the prompt audio plays through the inherited audio component, then an
 * ASRComponent records the learner and checks the recording against the prompts' English texts.
 * onSetState counts retries and queues follow-up states, while the audio start and finish
 * callbacks enable or disable recording and toggle the replay and skip buttons. A recording that
 * finishes playing back while the fragment is paused is held in pendingPlaybackFinish and handled
 * in onResume. Feedback text and colour depend on the retry count and on whether the answer was
 * perfect.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.ASRComponent;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;

import java.util.ArrayList;

public class LanguageComparisonFragment extends AudioQuestionFragment implements RecordedAudioPlayListener {
    /**
     * Used instead of colorCorrect when the adapter reports the answer as not perfect.
     */
    protected int colorPartialCorrect;

    ASRComponent asrComponent;
    /**
     * Last value passed to onSetState; it is stored after the switch runs, so inside the switch it
     * still holds the previous state.
     */
    public int state;
    /**
     * Set when a playback finish arrives while paused; onResume replays it and clears the flag.
     */
    boolean pendingPlaybackFinish = false;

    @Override
    protected void onAudioPlayFinished()
    {
        super.onAudioPlayFinished();
        asrComponent.showRecorderButton();
        asrComponent.switchQuestionTextForm(false);
        asrComponent.setAsrEnable(true);
        // Replay and skip only reappear in state 5; in other states only the recorder and ASR are
        // re-enabled.
        if (state == 5)
        {
            asrComponent.showReplayRecorder(true);
            asrComponent.showSkipButton(true);
        }
    }

    @Override
    protected void onAudioPlayStarted()
    {
        super.onAudioPlayStarted();
        // Recording is switched off while audio plays and switched back on in onAudioPlayFinished.
        asrComponent.setAsrEnable(false);
        if (state == 5)
        {
            asrComponent.showReplayRecorder(false);
            asrComponent.showSkipButton(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioComponent.setAudioController(this);

        // Each prompt adds one English text, in prompt order, and the list becomes the ASR
        // component's options.
        ArrayList<String> aVocabularies = new ArrayList<>(getPrompts().size());
        ArrayList<ArrayList<String>> questionList = new ArrayList<ArrayList<String>>(
                getPrompts().size());

        for (PromptViewModel promptViewModel : getPrompts()) {
            aVocabularies.add(promptViewModel.getEnglishText());
        }


        asrComponent = new ASRComponent(isBilingual(),this.getActivity());
        asrComponent.registerQuestionFinishListener(this);
        asrComponent.registerAudioPlayEnableListener(this);
        asrComponent.setOptions(aVocabularies);
        asrComponent.registerRecordedAudioPlayListener(this);
        asrComponent.registerAsrListener();
        viewModelAdapter.registerComponent(asrComponent);
        // The ASR component gets its listeners and options before being registered and before the
        // adapter starts.
        viewModelAdapter.start();
        // The base messages are replaced with ASR pass texts; the colours below feed showCorrect.
        messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_FANTASTIC_PASS);
        messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_NORMAL_PASS);
        colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct_asr);
        colorPartialCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_partial_correct_asr);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The listener is removed before the component is released.
        asrComponent.unregisterAsrListener();
        asrComponent.release();
    }


    @Override
    public void onRecordedAudioPlayFinished() {
        // Passing null drops every callback and message still pending on this handler, not just an
        // earlier playback finish.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted runnable runs, not when playback ended, so a pause in
                // between defers the finish to onResume.
                if (isPaused()) {
                    pendingPlaybackFinish = true;
                } else {
                    asrComponent.onFinishPlayBack();
                    pendingPlaybackFinish = false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPlaybackFinish) {
            asrComponent.onFinishPlayBack();
            pendingPlaybackFinish = false;
        }
        // Runs on every resume, not only on the first one.
        checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    protected void onSetState(int state) {
        switch (state) {

            case 1: {
                asrComponent.resetCurrentRetryNum();
                asrComponent.switchQuestionTextForm(true);
                break;
            }

            case 3: {
                // Count first, then compare: at 2 retries this makes 3, which is at least 3, so
                // state 6 is queued after 2000 ms; at 0 it makes 1 and state 5 is queued instead.
                asrComponent.increaseRetryNum();
                if (asrComponent.getCurrentRetryNum() >= 3) {
                    postState(6, 2000L);
                } else {
                    postState(5, 2000L);
                }

                break;
            }


            case 5:{
                asrComponent.onNextChoice();
                break;
            }

            // Same handling as state 1: the retry count starts again and the question text form is
            // switched on.
            case 7: {
                asrComponent.resetCurrentRetryNum();
                asrComponent.switchQuestionTextForm(true);
                break;
            }
        }

        this.state = state;
        super.onSetState(state);
    }

    @Override
    protected void onUpdateQuestion(@NonNull UserInputViewModel viewModel) {
        asrComponent.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
        asrComponent.setAsrWords(viewModel.getAsrWords());
    }

    @Override
    protected void showCorrect() {
        // isQuestionPerfect picks both the message and the colour, so the two always match.
        showMessage(
                viewModelAdapter.isQuestionPerfect() ? messageCorrectAll : messageCorrectPart,
                viewModelAdapter.isQuestionPerfect() ? colorCorrect : colorPartialCorrect
        );
    }

    @Override
    protected void showTryAgain()
    {
        // A count of 2 shows the move-on message, 1 shows one more chance, and any other count,
        // including 0, asks to hold the mic.
        if(asrComponent.getCurrentRetryNum()==2)
        {
            showMessage(messageMoveOn,colorIncorrect);
        }
        else if(asrComponent.getCurrentRetryNum()==1)
        {
            showMessage(messageOneMoreChance,colorIncorrect);
        }
        else
        {
            showMessage(messageHoldMic, colorIncorrect);
        }
    }

}
