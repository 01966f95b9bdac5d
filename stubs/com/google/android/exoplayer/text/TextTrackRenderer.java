// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

/** Media here carries no text tracks, so no cues are ever shown. */
public final class TextTrackRenderer extends TrackRenderer {
    private final SampleSource source;

    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
        this.source = source;
    }

    @Override
    protected SampleSource getSampleSource() {
        return source;
    }
}
