// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

/** Nothing is transferred here, so there is never an estimate. */
public final class DefaultBandwidthMeter implements BandwidthMeter {

    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }

    @Override
    public long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
