// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

public interface SampleSource {
    int getTrackCount();

    MediaFormat getFormat(int track);
}
