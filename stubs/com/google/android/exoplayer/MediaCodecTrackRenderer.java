// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }

    protected final SampleSource source;
    protected final Handler eventHandler;

    protected MediaCodecTrackRenderer(SampleSource source, Handler eventHandler) {
        this.source = source;
        this.eventHandler = eventHandler;
    }

    @Override
    protected SampleSource getSampleSource() {
        return source;
    }
}
