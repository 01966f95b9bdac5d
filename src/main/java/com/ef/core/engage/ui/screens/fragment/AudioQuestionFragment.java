/*
 * Question fragment whose content is an audio player, with an optional image. It keeps the
 * questions locked until the audio has played through or a state change enables them. Each new
 * question resets the lock and shows its text in full; unlocking switches to the reduced text when
 * the question has text. Lifecycle and media pause and resume calls go to the player, which is
 * disposed together with the view.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.deprecatedui.screens.fragment.AudioPlayEnableListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.ui.screens.widget.AudioViewLayout;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.Utils;

import java.io.File;

public class AudioQuestionFragment extends BaseQuestionsFragment implements AudioPlayEnableListener, AudioViewLayout.IAudioCommand {
    protected AudioViewLayout audioComponent;
    /**
     * Each onUpdateQuestion sets this to false until enableQuestions runs, so only the first
     * finished playback unlocks the questions and later ones do nothing.
     */
    private boolean questionsEnabled;

    /**
     * Pending action that runs once on the next onResume and is then cleared.
     */
    private Runnable runOnResume;
    private boolean showQuestionText;
    /**
     * Read in onCreate when the player is built, so it has to be set before onCreate runs to take
     * effect.
     */
    protected boolean withImage;

    private void cancelAudio() {
        audioComponent.stopAudio();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        parent.addView(audioComponent);
    }

    protected void enableQuestions() {
        // The reduced text is shown only when the current question had text, as recorded in
        // onUpdateQuestion.
        if (showQuestionText) {
            showQuestionTextReduced();
        }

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
        if (!questionsEnabled) {
            enableQuestions();
        }
    }

    protected void onAudioPlayPaused() {

    }

    protected void onAudioPlayStarted() {

    }

    @Override
    public void onAudioStarted() {
        onAudioPlayStarted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is built in onCreate, which runs before the view is created, so it already
        // exists when createContentView adds it to the parent.
        audioComponent = new AudioViewLayout(getActivity(), withImage);
        audioComponent.initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioComponent.onDispose();
    }

    @Override
    public void onEnable(boolean isEnable) {
        audioComponent.setReplayVisibility(isEnable);
    }

    @Override
    public void onPause() {
        // The player pauses before the base class pause runs.
        audioComponent.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioComponent.onResume();

        if (runOnResume != null) {
            runOnResume.run();
            runOnResume = null;
        }
    }

    @Override
    protected void onSetState(int state) {
        // states 2 and 7 start playback with the questions enabled, state 6 stops it
        switch (state) {
            case 2:
            case 7:
                enableQuestions();
                audioComponent.playAudio();
                break;
            case 6:
                cancelAudio();
                break;
        }
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel viewModel) {
        audioComponent.setContent(viewModel.getAudioViewModel());
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel viewModel) {
        String question = viewModel.getMultipleSelectQuestion();
        // The assignment inside the condition records whether the question has text, for later use
        // by enableQuestions.
        if (showQuestionText = !TextUtils.isEmpty(question)) {
            showQuestionTextFull(Utils.getSpannableMarkupText(question));
        } else {
            hideQuestionText();
        }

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

    public void showImage(File imageFile) {
        audioComponent.showImage(imageFile);
    }
}
