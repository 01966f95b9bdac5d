// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /** The source this renderer reads, or null. */
    protected SampleSource getSampleSource() {
        return null;
    }

    /** Called by the player once the source has been read. */
    protected void onPrepared(SampleSource source) {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
