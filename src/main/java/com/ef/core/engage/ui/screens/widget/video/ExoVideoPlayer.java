/*
 * Wraps an ExoPlayer with four renderer slots in a player that can be prepared from a URI and then
 * played, paused and seeked, and that reports prepared, completed and error events to registered
 * listeners. prepare builds one extractor sample source and feeds it to video, audio, text and
 * placeholder renderers. The instance itself receives the player and renderer callbacks, and
 * renderer events arrive through a Handler bound to the constructing thread. Player state changes
 * are filtered against the last reported pair and turned into listener calls, and the video size
 * is captured when playback becomes ready. The surface reaches the video renderer only through
 * player messages, so setSurface must follow prepare.
 */
package com.ef.core.engage.ui.screens.widget.video;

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

/**
 * A wrapper around {@link com.google.android.exoplayer.ExoPlayer} that provides a higher level
 * interface. It can be prepared with a media {@link Uri} and then
 * controlled with transport controls such as play and pause.
 */
public class ExoVideoPlayer implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener, MediaCodecAudioTrackRenderer.EventListener, TextRenderer {

    /**
     * A listener for core events.
     */
    public interface Listener {

        public void onCompletion(ExoVideoPlayer player);

        public void onError(ExoVideoPlayer player, int cause, int extra);

        public void onPrepared(ExoVideoPlayer player);

    }

    /**
     * Must equal the length of the renderer array built in prepare; slots 0 to 3 are the TYPE_
     * constants below.
     */
    public static final int RENDERER_COUNT = 4;
    /**
     * Passed to the ExoPlayer factory as the buffered time, in milliseconds, needed before
     * playback starts (this one) and after a rebuffer (the next).
     */
    public static final int MIN_BUFFER_MS = 1000;
    public static final int MIN_REBUFFER_MS = 5000;
    /**
     * 64 * 1024 = 65,536 bytes per segment; with 256 segments the sample source may buffer up to
     * 16,777,216 bytes (16 MiB).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    /**
     * BUILDING is set and replaced by BUILT within the same prepare call, so outside prepare only
     * IDLE (initially and after release) or BUILT is seen.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;
    private static final String STRING_VIDEO = "video";

    /**
     * Indexes into the renderer array; their order must match the array built in prepare, where
     * slot 3 holds a dummy renderer.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_METADATA = 3;

    private final ExoPlayer player;
    private final Handler mainHandler;
    /**
     * Copy-on-write, so each notify loop iterates a snapshot: a listener added during a callback
     * is not called in that round, and a listener added twice receives each event twice.
     */
    private final CopyOnWriteArrayList<Listener> listeners;

    private int rendererBuildingState;
    /**
     * Last playWhenReady and state pair that was handled; it starts as false with STATE_IDLE.
     */
    private int lastReportedPlaybackState;
    private boolean lastReportedPlayWhenReady;

    /**
     * Latest surface given to setSurface, or null after backgrounding cleared it.
     */
    private Surface surface;
    private boolean backgrounded;
    /**
     * Video track index saved while backgrounded so it can be selected again on return.
     */
    private int videoTrackToRestore;

    private ExtractorSampleSource sampleSource;
    private TrackRenderer videoRenderer;

    /**
     * Set from the track format on READY and updated by onVideoSizeChanged; 0 until then.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread's looper and renderer events are delivered there.
     */
    public ExoVideoPlayer() {
        this.listeners = new CopyOnWriteArrayList<>();

        this.player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        this.player.addListener(this);
        // Subtitles start disabled, so the text renderer slot renders nothing unless that track is
        // selected again.
        this.player.setSelectedTrack(TYPE_TEXT, ExoPlayer.TRACK_DISABLED);

        this.mainHandler = new Handler();
        this.lastReportedPlaybackState = ExoPlayer.STATE_IDLE;

        this.rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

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

    public int getVideoWidth() {
        return this.videoWidth;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public boolean isEnded() {
        return (this.player.getPlaybackState() == ExoPlayer.STATE_ENDED);
    }

    /**
     * Reports the renderer-building state, not the player state: true before the first prepare and
     * after release.
     */
    public boolean isIdle() {
        return (this.rendererBuildingState == RENDERER_BUILDING_STATE_IDLE);
    }

    /**
     * Paused means ready with playWhenReady off; while buffering or idle, both isPaused and
     * isPlaying return false.
     */
    public boolean isPaused() {
        return (!this.player.getPlayWhenReady() && this.player.getPlaybackState() == ExoPlayer.STATE_READY);
    }

    public boolean isPlaying() {
        return (this.player.getPlayWhenReady() && this.player.getPlaybackState() == ExoPlayer.STATE_READY);
    }

    public void pause() {
        this.player.setPlayWhenReady(false);
    }

    /**
     * Stops an already built pipeline, then rebuilds the sample source and renderers on every
     * call, so a surface sent to an earlier renderer does not carry over to the new one.
     */
    public void prepare(Context context, String userAgent, Uri media) {
        if (this.rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            this.player.stop();
        }

        this.videoRenderer = null;
        this.sampleSource = null;

        this.rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(this.mainHandler, null);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);

        // One sample source is shared by the video, audio and text renderers.
        this.sampleSource = new ExtractorSampleSource(media, dataSource, new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT, new Extractor[] {  });

        this.videoRenderer = new MediaCodecVideoTrackRenderer(context, this.sampleSource, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000L, this.mainHandler, this, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(this.sampleSource, null, true, this.mainHandler, this, AudioCapabilities.getCapabilities(context));
        TextTrackRenderer textRenderer = new TextTrackRenderer(this.sampleSource, this, this.mainHandler.getLooper());

        // Array position is the track type: video 0, audio 1, text 2, and a DummyTrackRenderer in
        // slot 3 so the length matches RENDERER_COUNT.
        TrackRenderer[] renderers = new TrackRenderer[] { this.videoRenderer, audioRenderer, textRenderer, new DummyTrackRenderer() };

        // Readiness arrives later through onPlayerStateChanged, where onPrepared is fired.
        this.player.prepare(renderers);
        this.rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    public void release() {
        this.rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        this.player.release();
    }

    public void seekTo(long timeMillis) {
        this.player.seekTo(timeMillis);
    }

    public void setBackgrounded(boolean backgrounded) {
        // Repeated calls with the same value return early, so a second true cannot overwrite the
        // saved track index with the disabled value.
        if (this.backgrounded == backgrounded) {
            return;
        }

        this.backgrounded = backgrounded;

        if (backgrounded) {
            this.videoTrackToRestore = this.player.getSelectedTrack(TYPE_VIDEO);
            this.player.setSelectedTrack(TYPE_VIDEO, ExoPlayer.TRACK_DISABLED);
            // Waits until the renderer has been handed a null surface, so the caller can let the
            // old surface go after this returns.
            this.blockingClearSurface();
        } else {
            // Restores only the track; the surface stays null until setSurface is called again.
            this.player.setSelectedTrack(TYPE_VIDEO, this.videoTrackToRestore);
        }
    }

    /**
     * Returns without effect if prepare has not yet created a video renderer, so a surface set
     * before prepare must be set again afterwards.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.pushSurface(false);
    }

    public void start() {
        this.player.setPlayWhenReady(true);
    }

    public void stopPlayback() {
        this.player.stop();
    }

    private void blockingClearSurface() {
        this.surface = null;
        this.pushSurface(true);
    }

    /**
     * Returns the first track whose MIME type starts with "video", ignoring case: with formats
     * audio/mp4a-latm then video/avc it returns index 1, and with no video track it falls back to
     * track 0. The sample source must already exist, which holds once prepare has run.
     */
    private MediaFormat getVideoMediaFormat() {
        int trackCount = this.sampleSource.getTrackCount();

        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = this.sampleSource.getFormat(i);
            String mimeType = format.mimeType.toLowerCase();

            if (mimeType.startsWith(STRING_VIDEO)) {
                return format;
            }
        }

        return this.sampleSource.getFormat(0);
    }

    private void notifyListenersOnCompletion() {
        for (Listener listener : this.listeners) {
            listener.onCompletion(this);
        }
    }

    private void notifyListenersOnError(int cause, int extra) {
        for (Listener listener : this.listeners) {
            listener.onError(this, cause, extra);
        }
    }

    private void notifyListenersOnPrepared() {
        for (Listener listener : this.listeners) {
            listener.onPrepared(this);
        }
    }

    /**
     * The blocking variant waits for the playback thread to apply the message; the other only
     * queues it.
     */
    private void pushSurface(boolean blocking) {
        if (this.videoRenderer == null) {
            return;
        }

        if (blocking) {
            this.player.blockingSendMessage(this.videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, this.surface);
        } else {
            this.player.sendMessage(this.videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, this.surface);
        }
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {

    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {

    }

    @Override
    public void onCues(List<Cue> cues) {

    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        throw new UnsupportedOperationException("onCryptoError");
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {

    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {

    }

    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    /**
     * Every playback error reaches listeners with cause and extra both 0; the exception is not
     * passed on.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        this.notifyListenersOnError(0, 0);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Acts only when playWhenReady or the state differs from the last handled pair. Because
        // both are compared, pausing or starting while READY also re-reads the format and calls
        // onPrepared again; other states only update the stored pair.
        if (this.lastReportedPlayWhenReady != playWhenReady || this.lastReportedPlaybackState != playbackState) {
            switch (playbackState) {
                case ExoPlayer.STATE_READY:
                    MediaFormat format = this.getVideoMediaFormat();
                    this.videoWidth = format.width;
                    this.videoHeight = format.height;

                    this.notifyListenersOnPrepared();

                    break;

                case ExoPlayer.STATE_ENDED:
                    this.notifyListenersOnCompletion();

                    break;
            }

            this.lastReportedPlayWhenReady = playWhenReady;
            this.lastReportedPlaybackState = playbackState;
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {

    }

    /**
     * Replaces the size read from the format on READY whenever the decoder reports a new one.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

}
