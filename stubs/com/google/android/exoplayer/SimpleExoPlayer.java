// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays nothing: the position is the uptime since play began, capped at the duration. Unlike the
 * library's player, the state never passes through buffering.
 */
final class SimpleExoPlayer implements ExoPlayer {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final int[] selectedTracks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endOfMedia = () -> {
        positionMs = getCurrentPosition();
        playingSinceMs = -1;
        setState(STATE_ENDED);
    };
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = -1;
    private long positionMs;
    private long playingSinceMs = -1;

    SimpleExoPlayer(int rendererCount) {
        selectedTracks = new int[rendererCount];
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Prepares synchronously on the caller's thread, so listeners hear preparing and then ready,
     * or the error, before this returns. The library prepares on its playback thread.
     */
    @Override
    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        setState(STATE_PREPARING);
        ExtractorSampleSource source = null;
        for (TrackRenderer renderer : renderers) {
            if (renderer.getSampleSource() instanceof ExtractorSampleSource) {
                source = (ExtractorSampleSource) renderer.getSampleSource();
            }
        }
        try {
            if (source == null) {
                throw new ExoPlaybackException("No media source");
            }
            source.prepare();
            durationMs = source.getDurationMs();
            positionMs = 0;
            for (TrackRenderer renderer : renderers) {
                renderer.onPrepared(source);
            }
            setState(STATE_READY);
            updateClock();
        } catch (ExoPlaybackException e) {
            setState(STATE_IDLE);
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        updateClock();
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
            // Both callbacks fire together here. The library commits play-when-ready later, from
            // its playback thread.
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = durationMs >= 0 ? Math.min(Math.max(0, positionMs), durationMs) : Math.max(0, positionMs);
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
        updateClock();
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        playingSinceMs = -1;
        handler.removeCallbacks(endOfMedia);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        renderers = new TrackRenderer[0];
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // Delivered on the main looper. The library delivers on its playback thread.
        handler.post(() -> deliver(target, messageType, message));
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (playingSinceMs < 0) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - playingSinceMs;
        return durationMs >= 0 ? Math.min(position, durationMs) : position;
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    /** Runs the clock only while ready and asked to play, and schedules the end of the media. */
    private void updateClock() {
        handler.removeCallbacks(endOfMedia);
        if (playWhenReady && state == STATE_READY) {
            playingSinceMs = SystemClock.uptimeMillis();
            if (durationMs >= 0) {
                handler.postDelayed(endOfMedia, Math.max(0, durationMs - positionMs));
            }
        } else {
            playingSinceMs = -1;
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
