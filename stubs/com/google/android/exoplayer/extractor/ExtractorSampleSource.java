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

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the media's tracks (video size, duration) with MediaMetadataRetriever, and an MP4 file's duration from its
 * movie header where the retriever gives none.
 */
public final class ExtractorSampleSource implements SampleSource {
    private final Uri uri;
    private final DataSource dataSource;
    private final List<MediaFormat> formats = new ArrayList<>();
    private long durationMs = -1;

    /**
     * The allocator, buffer size and extractors are ignored, whereas ExoPlayer's own class uses
     * them to buffer and parse the media's samples; this stub only asks MediaMetadataRetriever for
     * metadata.
     */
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
            if (durationMs < 0 && (scheme == null || scheme.equals("file"))) {
                durationMs = movieDurationMs(new File(uri.getPath()));
            }
            long durationUs = durationMs < 0 ? -1 : durationMs * 1000;
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                // The MIME type is fixed here as video/unknown, or audio/unknown for audio,
                // whereas ExoPlayer's extractors report each track's real format.
                formats.add(new MediaFormat("video/unknown",
                        (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0),
                        (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0),
                        durationUs));
            }
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                formats.add(new MediaFormat("audio/unknown", 0, 0, durationUs));
            }
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (formats.isEmpty() && mimeType == null && durationMs < 0) {
                throw new ExoPlaybackException("Unrecognized input format: " + uri);
            }
            if (formats.isEmpty()) {
                formats.add(new MediaFormat(mimeType == null ? "video/mp4" : mimeType, 0, 0, durationUs));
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

    /** The duration (ms) in an MP4 file's movie header (moov/mvhd), or -1 where the file has none. */
    private static long movieDurationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            byte[] type = new byte[4];
            while (in.getFilePointer() + 8 <= end) {
                long start = in.getFilePointer();
                long size = in.readInt() & 0xFFFFFFFFL;
                in.readFully(type);
                String name = new String(type, StandardCharsets.US_ASCII);
                if (name.equals("moov")) {
                    end = start + size;
                } else if (name.equals("mvhd")) {
                    boolean longTimes = in.readInt() >>> 24 == 1;
                    in.skipBytes(longTimes ? 16 : 8);
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = longTimes ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale > 0 ? duration * 1000 / timescale : -1;
                } else if (size < 8) {
                    return -1;
                } else {
                    in.seek(start + size);
                }
            }
        } catch (IOException e) {
            // not a readable file
        }
        return -1;
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
