// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }

    private final EventListener eventListener;
    private MediaFormat format;
    private Surface surface;

    /**
     * The scaling mode, joining time and dropped-frame threshold are ignored, so onDroppedFrames
     * is never called.
     */
    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, int videoScalingMode,
                                        long allowedJoiningTimeMs, Handler eventHandler,
                                        EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(source, eventHandler);
        this.eventListener = eventListener;
    }

    @Override
    protected void onPrepared(SampleSource source) {
        for (int i = 0; i < source.getTrackCount(); i++) {
            MediaFormat trackFormat = source.getFormat(i);
            if (trackFormat.mimeType != null && trackFormat.mimeType.startsWith("video/")) {
                format = trackFormat;
            }
        }
        showFrame();
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
            showFrame();
        }
    }

    /** With a surface and a video track, tells the listener the size and the first frame. */
    private void showFrame() {
        if (surface == null || format == null || eventListener == null) {
            return;
        }
        final Surface shown = surface;
        final MediaFormat shownFormat = format;
        Runnable notify = () -> {
            eventListener.onVideoSizeChanged(shownFormat.width, shownFormat.height, 0, 1f);
            eventListener.onDrawnToSurface(shown);
        };
        if (eventHandler != null) {
            eventHandler.post(notify);
        } else {
            notify.run();
        }
    }
}
