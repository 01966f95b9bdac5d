// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

public final class MediaFormat {
    public final String mimeType;
    public final int width;
    public final int height;
    public final long durationUs;

    public MediaFormat(String mimeType, int width, int height, long durationUs) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.durationUs = durationUs;
    }
}
