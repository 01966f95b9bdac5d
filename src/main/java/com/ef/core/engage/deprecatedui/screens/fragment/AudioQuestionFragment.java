/*
 * Question fragment whose prompt is an AudioViewLayout. The audio view is built in onCreate, added
 * as the content view and fed each prompt's audio model. Any question text is shown in full when a
 * question arrives. It switches to its reduced form once questions are enabled, which happens on
 * page states 2 and 7 or when playback finishes. The audio view follows the fragment's pause,
 * resume and destroy-view calls, and Bluetooth-driven pauseMedia pauses it too.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.deprecatedui.screens.widget.AudioViewLayout;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.Utils;

import java.io.File;

public class AudioQuestionFragment extends BaseQuestionsFragment implements
        AudioPlayEnableListener, AudioViewLayout.IAudioCommand {
    protected AudioViewLayout audioComponent;
    private boolean hasQuestionText;
    /**
     * Read only in onCreate, so a subclass sets it before then.
     */
    protected boolean withImage;
    /**
     * Runs once at the next onResume and is then cleared.
     */
    private Runnable pendingResumeAction;
    private boolean questionsEnabled;

    private void stopAudioPlayback() {
        audioComponent.stopAudio();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        container.addView(audioComponent);
    }

    protected void enableQuestions() {
        // The reduced text replaces the full text only when the question had text.
        if (hasQuestionText)
            showQuestionTextReduced();
        questionsEnabled = true;
    }

    @Override
    public void onAudioFinished() {
        onAudioPlayFinished();
    }

    @Override
    public void onAudioPaused() {
        onAudioPlayPaused();
    }

    protected void onAudioPlayFinished() {
        // The end of playback enables questions only once per question; onUpdateQuestion resets
        // the flag.
        if (!questionsEnabled)
            enableQuestions();
    }

    protected void onAudioPlayPaused() {
    }

    @Override
    public void onAudioStarted() {
        onAudioPlayStarted();
    }

    protected void onAudioPlayStarted() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before onCreateView, so it exists when createContentView adds it to
        // the container.
        audioComponent = new AudioViewLayout(getActivity(), withImage);
        audioComponent.initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioComponent.onDispose();
    }

    @Override
    public void onEnable(boolean enable) {
        audioComponent.setReplayVisibility(enable);
    }

    @Override
    public void onPause() {
        // The audio view is paused before the superclass pause runs.
        audioComponent.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioComponent.onResume();
        if (pendingResumeAction != null) {
            pendingResumeAction.run();
            pendingResumeAction = null;
        }

    }

    @Override
    protected void onSetState(int pageState) {
        // States 2 and 7 enable questions and start playback, state 6 stops playback, and any
        // other state does nothing.
        switch (pageState) {
            case 2:
            case 7:
                enableQuestions();
                audioComponent.playAudio();
                break;
            case 6:
                stopAudioPlayback();
                break;
        }
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        audioComponent.setContent(promptViewModel.getAudioViewModel());
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel inputViewModel) {
        String question = inputViewModel.getMultipleSelectQuestion();
        hasQuestionText = !TextUtils.isEmpty(question);
        if (hasQuestionText)
            showQuestionTextFull(Utils.getSpannableMarkupText(question));
        else
            hideQuestionText();
        // Each new question starts disabled, so the next playback end or state 2 or 7 enables it
        // again.
        questionsEnabled = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        audioComponent.onPause();
    }

    @Override
    protected void resumeMedia() {
        super.resumeMedia();
        audioComponent.onResume();
    }

    public void showImage(File file){
        audioComponent.showImage(file);
    }

}
