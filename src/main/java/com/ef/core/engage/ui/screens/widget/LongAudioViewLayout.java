/*
 * Shows a long audio clip with a replay button next to the audio icon. Events from the shared
 * audioController are posted to the view's message queue. There they switch between the replay
 * button and the base control, then call the base class's start, complete and pause hooks.
 * Duration, position and finish state are read straight from audioController. The inherited
 * isPaused flag is set by callers and by a replay. replayButton is filled by the generated
 * binding, so any method that touches it needs binding done first.
 */
package com.ef.core.engage.ui.screens.widget;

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

    /**
     * Assigned by LongAudioViewLayout_ViewBinding and set back to null on unbind. Methods here use
     * it without a null check, so they work only while the view is bound.
     */
    @Nullable @BindView(R.id.multiquestion_long_audio_replaybutton) View replayButton;

    public LongAudioViewLayout(Context context, boolean loopAudio) {
        super(context, loopAudio);
    }

    @Override protected void addAudioEventListener() {
        // Each callback is wrapped in post, so the visibility changes and base hooks run on the UI
        // thread, whatever thread the controller reports from.
        audioController.addAudioEventListener(new AudioController.AudioEventListener() {
            @Override public void onFinished() {
                post(new Runnable() {
                    @Override public void run() {
                        setReplayVisibility(true);
                        onCompletePlaying();
                    }
                });
            }

            @Override public void onStarted() {
                post(new Runnable() {
                    @Override public void run() {
                        setReplayVisibility(false);
                        onStartPlaying();
                    }
                });
            }

            // Unlike finish and start, a pause leaves the replay button as it is.
            @Override public void onPaused() {
                post(new Runnable() {
                    @Override public void run() {
                        onPause();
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

    @Override public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.multiquestion_long_audio_layout, this);
    }

    public boolean isFinished() {
        return audioController.isFinished();
    }

    public boolean isPaused() {
        return isPaused;
    }

    @Override @OnClick(R.id.multichoice_audio_icon) void onClickAudio() {
        super.onClickAudio();

        // This check runs after the base click handler, so it sees the state that click produced.
        // The replay button is hidden whenever audio is not playing afterwards.
        if (!audioController.isPlaying()) {
            replayButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * A replay always seeks to 0 before playing and clears isPaused, whatever position or pause
     * state came before.
     */
    @OnClick(R.id.multiquestion_long_audio_replaybutton) void onReplayButtonClicked() {
        setReplayVisibility(false);
        audioController.setPosition(0);
        audioController.manuallyPlayAudio();
        isPaused = false;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setPosition(long position) {
        audioController.setPosition(position);
    }

    /**
     * Despite the parameter name, true shows the replay button and passes false to the base. For
     * example, true gives replay VISIBLE and super(false), and false gives replay INVISIBLE and
     * super(true), so the two are never shown together.
     */
    @Override public void setReplayVisibility(boolean showAudioIcon) {
        replayButton.setVisibility(showAudioIcon ? VISIBLE : INVISIBLE);
        super.setReplayVisibility(!showAudioIcon);
    }

    public LongAudioViewLayout(Context context, AttributeSet attrs, boolean loopAudio) {
        super(context, attrs, loopAudio);
    }

    /**
     * The replay label is looked up inside replayButton and filled from the view model's replay
     * blurb before the base fills the rest.
     */
    @Override public void setContent(AudioViewModel viewModel) {
        TextView replayText = replayButton.findViewById(R.id.replay_text);
        replayText.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REPLAY));
        super.setContent(viewModel);
    }
}
