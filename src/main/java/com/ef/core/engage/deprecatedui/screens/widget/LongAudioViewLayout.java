/*
 * Extends the audio player view with a replay button that appears when playback finishes and hides
 * when it starts, plus accessors for duration, position and pause state. Audio callbacks are
 * reposted to the view's UI thread before touching views, and each replay visibility change hands
 * the opposite flag to the parent's setReplayVisibility.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.utils.AudioController;

public class LongAudioViewLayout extends AudioViewLayout {

    @BindView(R.id.multiquestion_long_audio_replaybutton)
    @Nullable
    View replayButton;

    public LongAudioViewLayout(Context context, boolean isNightMode) {
        super(context, isNightMode);
    }

    public LongAudioViewLayout(Context context, AttributeSet attrs, boolean isNightMode) {
        super(context, attrs, isNightMode);
    }

    @Override
    protected void addAudioEventListener() {
        audioController.addAudioEventListener(new AudioController.AudioEventListener() {
            @Override
            public void onFinished() {
                // post runs the work on the view's UI thread rather than on the thread that
                // reports the event.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(true);
                        onCompletePlaying();
                    }
                });
            }

            @Override
            public void onPaused() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onPause();
                    }
                });
            }

            @Override
            public void onStarted() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(false);
                        onStartPlaying();
                    }
                });
            }
        });
    }

    public int getDuration() {
        return audioController.getDuration();
    }

    public int getPosition() {
        return audioController.getPosition();
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.deprecated_multiquestion_long_audio_layout, this);
    }

    public boolean isFinished() {
        return audioController.isFinished();
    }

    /**
     * Reports the flag set by setPaused and the replay button, not the controller's own state.
     */
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    @OnClick(R.id.multichoice_audio_icon)
    void onClickAudio() {
        super.onClickAudio();
        // After the parent handles the tap, a stopped player keeps the replay button hidden.
        if (!audioController.isPlaying()) {
            replayButton.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.multiquestion_long_audio_replaybutton)
    void onReplayButtonClicked() {
        setReplayVisibility(false);
        // Rewinds to the start before playing, and clears the paused flag so isPaused reports a
        // running player.
        audioController.setPosition(0L);
        audioController.manuallyPlayAudio();
        isPaused = false;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setPosition(long position) {
        audioController.setPosition(position);
    }

    @Override
    public void setReplayVisibility(boolean replayVisible) {
        replayButton.setVisibility(replayVisible ? View.VISIBLE : View.INVISIBLE);
        // The parent receives the inverse: showing replay passes false, hiding it passes true.
        super.setReplayVisibility(!replayVisible);
    }

    /**
     * Labels the replay button with the translated replay blurb before the parent fills in the
     * rest; needs the replay_text TextView inside the button.
     */
    @Override
    public void setContent(AudioViewModel viewModel) {
        ((TextView) replayButton.findViewById(R.id.replay_text))
                .setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REPLAY));
        super.setContent(viewModel);
    }
}
