/*
 * Adds a replay button and a segment start position to the long-audio view. Audio controller
 * events are queued onto the view's UI thread. When playback starts, replay is hidden; when it
 * pauses or finishes, replay is shown. Each event is then passed on to the matching base playback
 * method. Pausing through onPause hides the controller view, and if audio was playing it also
 * stores a resume action. Replay seeks to the position given by setSegmentStart before playing, so
 * that setter must run first for replay to start anywhere other than 0.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.AudioController;

public class LongQuestionAudioViewLayout extends LongAudioViewLayout
{
    protected ILongAudioCommands longAudioCommands;
    /**
     * Position the replay button seeks to; it stays 0 until setSegmentStart is called.
     */
    protected long segmentStart;

    public interface ILongAudioCommands
    {
        void onFinishQuestion();
        void onReplayStart();
        boolean isError();
    }

    public LongQuestionAudioViewLayout(Context context, boolean isAutoPlay) {
        super(context, isAutoPlay);
    }

    public LongQuestionAudioViewLayout(Context context, AttributeSet attrs, boolean isAutoPlay) {
        super(context, attrs, isAutoPlay);
    }

    @Override
    protected void addAudioEventListener() {
        // Each callback uses post(), so the controller may report events from any thread while
        // visibility changes still run on the UI thread.
        audioController.addAudioEventListener(new AudioController.AudioEventListener()
        {
            @Override
            public void onFinished()
            {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(true);
                        onCompletePlaying();
                    }
                });
            }

            @Override
            public void onPaused()
            {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(true);
                        // This calls this class's onPause, which hides the controller view and
                        // pauses only if audio is still playing.
                        onPause();
                    }
                });
            }

            @Override
            public void onStarted()
            {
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

    public void manuallyPauseAudio()
    {
        audioController.manuallyPauseAudio();
    }

    @Override
    @OnClick(R.id.multichoice_audio_icon)
    void onClickAudio()
    {
        super.onClickAudio();
        // After the base click handling, the replay button is hidden only if audio did not start
        // playing, and the paused flag is cleared either way.
        if(!audioController.isPlaying())
            replayButton.setVisibility(View.INVISIBLE);
        isPaused = false;
    }

    @Override
    public void onPause()
    {
        controllerView.setVisibility(View.INVISIBLE);
        if(audioController.isPlaying()) {
            audioController.pauseAudio();
            // A resume action is stored only when this call actually paused playback. It restarts
            // the audio and shows the controller view again.
            runOnResume = new Runnable() {
                @Override
                public void run() {
                    audioController.activityResumeAudio();
                    controllerView.setVisibility(View.VISIBLE);
                }
            };
        }
    }

    @Override
    @OnClick(R.id.multiquestion_long_audio_replaybutton)
    protected void onReplayButtonClicked()
    {
        setReplayVisibility(false);
        controllerView.setVisibility(View.VISIBLE);
        // Seeking first makes replay restart the current segment instead of continuing from where
        // playback stopped.
        audioController.setPosition(segmentStart);
        audioController.manuallyPlayAudio();
        isPaused = false;
    }

    public void setLongAudioCommands(ILongAudioCommands longAudioCommands)
    {
        this.longAudioCommands = longAudioCommands;
    }

    public void setSegmentStart(long segmentStart)
    {
        this.segmentStart = segmentStart;
    }

    public void showControllerView(boolean needShow){
        controllerView.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
    }

}
