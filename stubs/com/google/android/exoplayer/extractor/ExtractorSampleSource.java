// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer.extractor;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Reads the media's tracks (video size, duration) with MediaMetadataRetriever. */
public final class ExtractorSampleSource implements SampleSource {
    private final Uri uri;
    private final DataSource dataSource;
    private final List<MediaFormat> formats = new ArrayList<>();
    private long durationMs = -1;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize,
                                 Extractor... extractors) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    public void prepare() throws ExoPlaybackException {
        if (!formats.isEmpty()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("http")) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else if (dataSource instanceof DefaultUriDataSource) {
                retriever.setDataSource(((DefaultUriDataSource) dataSource).getContext(), uri);
            } else {
                retriever.setDataSource(uri.getPath());
            }
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), -1);
            long durationUs = durationMs < 0 ? -1 : durationMs * 1000;
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                formats.add(new MediaFormat("video/unknown",
                        (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0),
                        (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0),
                        durationUs));
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                formats.add(new MediaFormat("audio/unknown", 0, 0, durationUs));
            }
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (formats.isEmpty() && mimeType == null) {
                throw new ExoPlaybackException("Unrecognized input format: " + uri);
            }
            if (formats.isEmpty()) {
                formats.add(new MediaFormat(mimeType, 0, 0, durationUs));
            }
        } catch (RuntimeException e) {
            throw new ExoPlaybackException(e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public int getTrackCount() {
        return formats.size();
    }

    @Override
    public MediaFormat getFormat(int track) {
        return formats.get(track);
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
