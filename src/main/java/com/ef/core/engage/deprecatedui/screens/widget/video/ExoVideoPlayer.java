/*
 * Wraps a single ExoPlayer instance behind a small play/pause/seek API with prepared, completion
 * and error callbacks. prepare builds one ExtractorSampleSource from a URI and feeds it to video,
 * audio, text and dummy renderers, which are handed to the player in a fixed slot order. The
 * player reports changes back through onPlayerStateChanged, which reads the video size on READY
 * and fans events out to the registered listeners. The output Surface is kept in a field and sent
 * to the video renderer as a message when it is set or cleared on backgrounding.
 * rendererBuildingState records whether prepare has built renderers, so a repeat prepare stops the
 * old pipeline first.
 */
package com.ef.core.engage.deprecatedui.screens.widget.video;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoVideoPlayer implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener,
        MediaCodecAudioTrackRenderer.EventListener, TextRenderer {

    /**
     * Four renderer slots, matching the four-element array built in prepare; the two buffer
     * durations in milliseconds go straight to the player factory.
     */
    public static final int RENDERER_COUNT = 4;
    public static final int MIN_BUFFER_MS = 1000;
    public static final int MIN_REBUFFER_MS = 5000;
    private static final String STRING_VIDEO = "video";
    /**
     * Sample source buffer target is 64 * 1024 * 256 = 16,777,216 bytes, allocated in 64 KiB
     * segments.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    /**
     * BUILDING is only set for the span of prepare's body; callers otherwise see IDLE (before
     * prepare or after release) or BUILT.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    /**
     * Slot indices into the renderer array from prepare; index 3 holds the DummyTrackRenderer.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_METADATA = 3;
    /**
     * Video track selection remembered while backgrounded so it can be restored on return to the
     * foreground.
     */
    private int savedTrackIndex;

    /**
     * Copy-on-write lets the notify loops iterate safely even if a listener adds another listener
     * during a callback.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    private final ExoPlayer player;
    private final Handler eventHandler;

    /**
     * Last state seen by onPlayerStateChanged, kept only to detect changes.
     */
    private boolean playWhenReady;
    private int playbackState;

    /**
     * Filled from the video track format on READY and updated again by onVideoSizeChanged.
     */
    private int videoWidth;
    private int videoHeight;

    private Surface surface;
    private ExtractorSampleSource sampleSource;
    private TrackRenderer videoRenderer;
    private int rendererBuildingState;
    private boolean backgrounded;

    public interface Listener {
        void onPrepared(ExoVideoPlayer player);
        void onCompletion(ExoVideoPlayer player);
        void onError(ExoVideoPlayer player, int what, int extra);
    }

    public ExoVideoPlayer() {
        this.listeners = new CopyOnWriteArrayList<>();
        this.player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        this.player.addListener(this);
        // Text track is disabled from the start, so onCues receives no caption cues.
        this.player.setSelectedTrack(TYPE_TEXT, ExoPlayer.TRACK_DISABLED);
        // The Handler binds to the constructing thread's Looper, so that thread must have one;
        // renderer and bandwidth events are delivered on it.
        this.eventHandler = new Handler();
        this.playbackState = ExoPlayer.STATE_IDLE;
        this.rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

    @SuppressWarnings("deprecation")
    private void clearSurface() {
        surface = null;
        // Blocking send waits until the playback thread has actually detached the surface before
        // returning.
        pushSurface(true);
    }

    /**
     * Returns the first track whose MIME type starts with "video", falling back to track 0; e.g.
     * tracks audio/mp4a-latm and video/avc yield index 1. Needs a prepared sampleSource.
     */
    private MediaFormat getVideoFormat() {
        final int trackCount = this.sampleSource.getTrackCount();
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            final MediaFormat format = this.sampleSource.getFormat(trackIndex);
            if (format.mimeType.toLowerCase().startsWith(STRING_VIDEO)) {
                return format;
            }
        }

        return this.sampleSource.getFormat(0);
    }

    private void notifyCompletion() {
        for (Listener listener : this.listeners) {
            listener.onCompletion(this);
        }
    }

    private void notifyError(int what, int extra) {
        for (Listener listener : this.listeners) {
            listener.onError(this, what, extra);
        }
    }

    private void notifyPrepared() {
        for (Listener listener : this.listeners) {
            listener.onPrepared(this);
        }
    }

    //=========================================================
    // Renderer control.
    //=========================================================

    @SuppressWarnings("deprecation")
    private void pushSurface(boolean blocking) {
        // Before prepare there is no renderer to message; the surface stays only in the field.
        if (this.videoRenderer == null) {
            return;
        }
        // Blocking delivery is used when the surface is being cleared; setSurface uses the
        // asynchronous send.
        if (blocking) {
            this.player.blockingSendMessage(
                    videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            this.player.sendMessage(
                    videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    public void setBackgrounded(boolean backgrounded) {
        // Ignoring repeated values matters: a second backgrounding call would otherwise save
        // TRACK_DISABLED as the track to restore.
        if (this.backgrounded == backgrounded) {
            return;
        }

        this.backgrounded = backgrounded;
        if (backgrounded) {
            this.savedTrackIndex = player.getSelectedTrack(TYPE_VIDEO);
            this.player.setSelectedTrack(TYPE_VIDEO, ExoPlayer.TRACK_DISABLED);
            clearSurface();
        } else {
            // No surface is pushed here; a new one has to come through setSurface.
            this.player.setSelectedTrack(TYPE_VIDEO, this.savedTrackIndex);
        }
    }

    //=========================================================
    // ExoPlayer wrapper.
    //=========================================================

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    public long getDuration() {
        return this.player.getDuration();
    }

    public int getPlaybackState() {
        return this.player.getPlaybackState();
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isEnded() {
        return this.player.getPlaybackState() == ExoPlayer.STATE_ENDED;
    }

    public boolean isIdle() {
        return this.rendererBuildingState == RENDERER_BUILDING_STATE_IDLE;
    }

    public boolean isPaused() {
        // Paused means READY without play-when-ready; buffering, idle and ended states report
        // neither paused nor playing.
        return !this.player.getPlayWhenReady() && this.player.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    public boolean isPlaying() {
        return this.player.getPlayWhenReady() && this.player.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    public void pause() {
        this.player.setPlayWhenReady(false);
    }

    /**
     * Invoked when an {@link android.media.MediaCodec.CryptoException} is encountered during playback.
     *
     * @param e The error.
     */
    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        // Crypto errors from the video renderer are not forwarded to listeners but thrown.
        throw new UnsupportedOperationException("onCryptoError");
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        // Every playback exception reaches listeners as onError with what and extra both zero.
        notifyError(0, 0);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Acts only when the (playWhenReady, playbackState) pair changes; because playWhenReady is
        // part of the check, a start or pause while READY re-enters the READY case and sends
        // onPrepared again.
        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            switch (playbackState) {
                case ExoPlayer.STATE_READY:
                    final MediaFormat format = getVideoFormat();
                    ExoVideoPlayer.this.videoWidth = format.width;
                    ExoVideoPlayer.this.videoHeight = format.height;
                    notifyPrepared();
                    break;
                case ExoPlayer.STATE_ENDED:
                    notifyCompletion();
                    break;
            }

            // Saved after the callbacks, so the next call compares against the state just handled.
            this.playWhenReady = playWhenReady;
            this.playbackState = playbackState;
        }
    }

    public void prepare(Context context, String userAgent, Uri uri) {
        // A pipeline built by an earlier prepare is stopped before its renderers and source are
        // replaced.
        if (this.rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            this.player.stop();
        }

        this.videoRenderer = null;
        this.sampleSource = null;
        this.rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;

        // Bandwidth meter posts on the shared handler but has no listener attached.
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(this.eventHandler, null);
        final DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        this.sampleSource = new ExtractorSampleSource(uri, dataSource, new DefaultAllocator(BUFFER_SEGMENT_SIZE),
                BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT, new Extractor[0]);

        // Video renderer scales to fit, with a 5000 ms joining time and a dropped-frame reporting
        // threshold of 50 frames.
        this.videoRenderer = new MediaCodecVideoTrackRenderer(context, this.sampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
                this.eventHandler, this, 50);

        // Audio renderer reads the same sample source with no DRM session manager, using the
        // device's audio capabilities.
        final MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(this.sampleSource,
                null, true, this.eventHandler,
                this, AudioCapabilities.getCapabilities(context));

        // Text renderer delivers cues to this object's onCues on the event handler's Looper.
        final TextTrackRenderer textRenderer = new TextTrackRenderer(
                this.sampleSource, this, this.eventHandler.getLooper());

        // Array order must match the TYPE_* slot constants, since setSelectedTrack and
        // getSelectedTrack address renderers by these indices.
        final TrackRenderer[] trackRenderers = new TrackRenderer[] {this.videoRenderer, audioRenderer, textRenderer, new DummyTrackRenderer()};
        this.player.prepare(trackRenderers);
        // BUILT is set as soon as the player accepts the renderers, before READY or onPrepared.
        this.rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    public void release() {
        // Resetting to IDLE means a later prepare will not call stop on this player.
        this.rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        this.player.release();
    }

    public void seekTo(long positionMs) {
        this.player.seekTo(positionMs);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // Asynchronous send; a surface set before prepare is kept in the field but not delivered
        // here.
        pushSurface(false);
    }

    public void start() {
        this.player.setPlayWhenReady(true);
    }

    public void stopPlayback() {
        // Stops the player but leaves rendererBuildingState at BUILT, so the next prepare also
        // calls stop.
        this.player.stop();
    }

    @Override
    public void onPlayWhenReadyCommitted() {

    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {

    }

    /**
     * Invoked when an audio underrun occurs. This indicates that the system is unable to decode and
     * play audio data fast enough to keep the audio track fed.
     *
     */
    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
    }

    /**
     * Called when the renderer sets/updates the drawing for a surface.
     *
     */
    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    /**
     * Invoked when the dropped frame count has been incremented.
     *
     * @param count The number of dropped frames.
     * @param elapsedMs The duration in milliseconds over which the frames were dropped. This
     *     duration is timed from when the renderer was started or from when dropped frames were
     *     last reported (whichever was more recent), and not from when the first of the reported
     *     drops occurred.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
    }

    /**
     * Invoked when a decoder is successfully created.
     *
     * @param decoderName The decoder that was configured and created.
     * @param elapsedRealtimeMs {@code elapsedRealtime} timestamp of when the initialization finished.
     * @param initializationDurationMs Amount of time taken to initialize the decoder.
     */
    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
    }

    /**
     * Invoked when a decoder fails to initialize.
     *
     * @param e The corresponding exception.
     */
    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Rotation and pixel aspect ratio are ignored; only the raw width and height are kept.
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Invoked with contents of the current cues.
     *
     * @param cues The cues. A null value or empty list indicates that there are no cues.
     */
    @Override
    public void onCues(List<Cue> cues) {
        //not interested in this event
    }
}
