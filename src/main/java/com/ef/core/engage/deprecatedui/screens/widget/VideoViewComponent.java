/*
 * Maps the MediaView lifecycle onto VideoView playback: content sets the file path, and start,
 * pause, resume, completion and disposal call the matching VideoView methods.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;

/**
 * The video of a writing task's media: plays the view model's video file.
 */
public class VideoViewComponent extends VideoView implements MediaView<VideoViewModel> {

    public VideoViewComponent(Context context) {
        super(context);
    }

    public VideoViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContent(VideoViewModel content) {
        setVideoPath(content.getVideoPath());
    }

    @Override
    public void onCompletePlaying() {
        // Rewinds to the start on completion, so the next start plays from the beginning.
        seekTo(0);
    }

    @Override
    public void onStartPlaying() {
        start();
    }

    @Override
    public void onPause() {
        // Pauses only while playing.
        if (isPlaying()) {
            pause();
        }
    }

    @Override
    public void onDispose() {
        stopPlayback();
    }

    @Override
    public void onResume() {
        resume();
    }
}
