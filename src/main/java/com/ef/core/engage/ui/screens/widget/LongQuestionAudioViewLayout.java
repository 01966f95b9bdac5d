/*
 * Extends the long-audio layout so a replay restarts from a stored segment start instead of zero.
 * It also shows the replay button when playback pauses. Pausing hides the shared controllerView.
 * If audio was playing, it also pauses the controller and stores a runOnResume task that resumes
 * the audio and shows the control again. Callers set segmentStart and an ILongAudioCommands before
 * use, and isPaused is cleared by audio-icon clicks and replays.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.AudioController;

public class LongQuestionAudioViewLayout extends LongAudioViewLayout {
    /**
     * The position passed to audioController.setPosition on replay. It stays 0 until set, and then
     * replay starts from the beginning as in the parent.
     */
    protected long      segmentStart;
    /**
     * Only stored here, and no method of this class calls it.
     */
    protected ILongAudioCommands longAudioCommands;

    public LongQuestionAudioViewLayout(Context context, boolean loopAudio) {
        super(context, loopAudio);
    }

    @Override protected void addAudioEventListener() {
        // This override does not call super, so this is the only listener the method registers.
        audioController.addAudioEventListener(new AudioController.AudioEventListener() {
            @Override public void onFinished() {
                LongQuestionAudioViewLayout.this.post(new Runnable() {
                    @Override public void run() {
                        setReplayVisibility(true);
                        onCompletePlaying();
                    }
                });
            }

            // Unlike the parent, a pause also shows the replay button, then runs this class's
            // onPause.
            @Override public void onPaused() {
                LongQuestionAudioViewLayout.this.post(new Runnable() {
                    @Override public void run() {
                        setReplayVisibility(true);
                        LongQuestionAudioViewLayout.this.onPause();
                    }
                });
            }

            @Override public void onStarted() {
                LongQuestionAudioViewLayout.this.post(new Runnable() {
                    @Override public void run() {
                        setReplayVisibility(false);
                        LongQuestionAudioViewLayout.this.onStartPlaying();
                    }
                });
            }
        });
    }

    public void manuallyPauseAudio() {
        audioController.manuallyPauseAudio();
    }

    @Override @OnClick(R.id.multichoice_audio_icon) void onClickAudio() {
        super.onClickAudio();

        // super already runs the parent's same check, and this class then also clears isPaused
        // once the click is handled.
        if (!audioController.isPlaying()) {
            replayButton.setVisibility(INVISIBLE);
        }
        isPaused = false;
    }

    /**
     * Does not call super. The control is hidden on every pause, but runOnResume is assigned only
     * when audio was playing, so pausing idle audio leaves its earlier value.
     */
    @Override public void onPause() {
        controllerView.setVisibility(INVISIBLE);
        if (audioController.isPlaying()) {
            audioController.pauseAudio();
            runOnResume = new Runnable() {
                @Override public void run() {
                    audioController.activityResumeAudio();
                    controllerView.setVisibility(VISIBLE);
                }
            };
        }
    }

    /**
     * Example: after setSegmentStart(5000), a replay hides the replay button, shows the control,
     * seeks to 5000 and plays from there.
     */
    @Override @OnClick(R.id.multiquestion_long_audio_replaybutton) protected void onReplayButtonClicked() {
        setReplayVisibility(false);
        controllerView.setVisibility(VISIBLE);
        audioController.setPosition(segmentStart);
        audioController.manuallyPlayAudio();
        isPaused = false;
    }

    public void setLongAudioCommands(ILongAudioCommands longAudioCommands) {
        this.longAudioCommands = longAudioCommands;
    }

    public void setSegmentStart(long segmentStart) {
        this.segmentStart = segmentStart;
    }

    public void showControllerView(boolean visible) {
        controllerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public LongQuestionAudioViewLayout(Context context, AttributeSet attrs, boolean loopAudio) {
        super(context, attrs, loopAudio);
    }

    /**
     * Holds no behaviour of its own. This file only stores an implementation, through
     * setLongAudioCommands.
     */
    public interface ILongAudioCommands {
        void onReplayStart();
        boolean isError();
        void onFinishQuestion();
    }
}
