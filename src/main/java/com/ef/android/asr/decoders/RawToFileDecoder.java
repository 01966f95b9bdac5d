/*
 * Encodes raw signed 16-bit audio samples to AAC with an Android MediaCodec encoder and hands the
 * encoded output to an AfWriter, which produces the output file. When the class loads, it picks an
 * encoder whose name starts with "OMX." for each supported mime type; the constructor then
 * configures that encoder for the requested format. After start fetches the codec's buffer arrays,
 * each process call alternates between feeding an input buffer and draining one output buffer
 * until the chunk has been queued. finish queues an end-of-stream buffer and drains until the
 * codec reports end of stream or a deadline passes. The codec and writer are released after finish
 * and when process fails, so an instance serves one recording.
 */
package com.ef.android.asr.decoders;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.ef.android.asr.RawData;
import com.ef.android.asr.RawDataDecoder;
import com.ef.android.asr.afwriter.AfWriter;
import com.ef.android.asr.exceptions.DecoderException;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RawToFileDecoder implements RawDataDecoder<File> {
    private static final Logger log = LoggerFactory.getLogger(RawToFileDecoder.class);

    /**
     * Each dequeue call waits at most 1000 µs (1 ms); finish has a total budget of 100 times that,
     * 100 ms.
     */
    private static final long BUFFER_TIMEOUT_MICRO_S = 1000;
    private static final long FINISH_TIMEOUT_MICRO_S = BUFFER_TIMEOUT_MICRO_S * 100;
    private static final ImmutableMap<String, String> codecsByMimeType;

    // represents a time limit a specific time in the future in nanoseconds.
    class Deadline {
        private final long deadlineNanos;

        Deadline() {
            // Converts the microsecond budget to nanoseconds: 100000 µs × 1000 = 10^8 ns, or 0.1 s
            // from construction. nanoTime is monotonic, so changes to the wall clock do not affect
            // the deadline.
            this.deadlineNanos = System.nanoTime() + FINISH_TIMEOUT_MICRO_S * 1000;
        }

        boolean expired() {
            return System.nanoTime() > deadlineNanos;
        }
    }

    static {
        // Keyed by mime type; if several encoders support AAC, put keeps the last one in
        // codec-list order.
        TreeMap<String, String> supported = new TreeMap<>();
        // only AAC encoders are offered
        Predicate<String> filter = new Predicate<String>() {
            @Override
            public boolean apply(String input) {
                return input.equals(MediaFormat.MIMETYPE_AUDIO_AAC);
            }
        };
        // The codec list is read once, at class load; encoders whose names do not start with
        // "OMX." are skipped.
        for (int i=0; i != MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                if (!info.getName().startsWith("OMX.")) {
                    continue;
                }
                for (String type : Iterables.filter(Arrays.asList(info.getSupportedTypes()), filter)) {
                    supported.put(type, info.getName());
                }
            }
        }
        codecsByMimeType = ImmutableMap.copyOf(supported);
        log.info("codecs: [{}]", Joiner.on(' ').join(codecsByMimeType.entrySet()));
    }

    /**
     * Needed to turn the running sample count into timestamps.
     */
    private int sampleRate;
    private final AfWriter writer;
    /**
     * Total number of samples (shorts) queued so far; it sets each buffer's presentation
     * timestamp.
     */
    private long inputSampleCount;
    private long outputByteCount;
    /**
     * Set when the end-of-stream output buffer has been dequeued; this ends the drain loop in
     * finish.
     */
    private boolean outputEos;
    private final MediaCodec codec;
    /**
     * Codec-owned arrays indexed by the values the dequeue calls return; start fills both, and
     * outputBuffers is refreshed when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    /**
     * Construct an encoder for the given output format.
     *
     * @param writer writer to accept the generated encoded data.
     */
    public RawToFileDecoder(AfWriter writer, MediaFormat format) throws DecoderException {
        this.writer = writer;

        String type = format.getString(MediaFormat.KEY_MIME);
        String codecName = codecsByMimeType.get(type);

        log.info("outputFile: {} mimeType: {} codecName: {}", writer.getOutputFile(), type, codecName);

        try {
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            if (codecName == null) {
                throw new IOException("No codec found for media type '" + type + "'");
            }
            log.info("codec: {}", codecName);
            MediaCodec created = MediaCodec.createByCodecName(codecName);
            try {
                // If configure fails, the created codec is released before rethrowing, because it
                // was never stored in the codec field and nothing else could release it.
                created.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (RuntimeException ex) {
                created.release();
                throw ex;
            }
            codec = created;
        } catch (IOException | RuntimeException ex) {
            // A missing codec, a creation failure and configure errors all surface as one
            // DecoderException.
            throw new DecoderException("Failed to initialise codec '" + codecName + "'", ex);
        }
    }

    /**
     * Dequeues at most one output buffer, waiting up to 1 ms. Returns the number of bytes written;
     * status codes and codec-config buffers return 0.
     */
    private int drainOutput() throws DecoderException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int status;

        status = codec.dequeueOutputBuffer(info, BUFFER_TIMEOUT_MICRO_S);
        if (status < 0) {
            switch (status) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                log.info("INFO_TRY_AGAIN_LATER ({})", status);
                return 0;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                log.info("INFO_OUTPUT_FORMAT_CHANGED ({})", status);
                MediaFormat format = codec.getOutputFormat();
                // The writer is started with the codec's actual output format rather than the
                // requested one.
                writer.start(format);
                return 0;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                log.info("INFO_OUTPUT_BUFFERS_CHANGED ({})", status);
                outputBuffers = codec.getOutputBuffers();
                return 0;
            default:
                throw new DecoderException(
                        "dequeueOutputBuffer returned "
                        + status);
            }
        } else if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config data is not passed to the writer
            codec.releaseOutputBuffer(status, false);
            return 0;
        }
        ByteBuffer buf = outputBuffers[status];
        // The limit is set before the position, because setting a position beyond the old limit
        // would throw; together they expose only the valid bytes.
        buf.limit(info.offset + info.size);
        buf.position(info.offset);
        try {
            writer.writeData(buf, info);
        } catch (IOException ex) {
            log.error("failed write");
            throw new DecoderException("AfWriter.write() threw IOException", ex);
        }
        log.info("written {} bytes [{} us]", info.size, info.presentationTimeUs);

        // The buffer goes back to the codec once written. The end-of-stream flag is read from the
        // same buffer, which may carry no data.
        codec.releaseOutputBuffer(status, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            log.info("dequeued output EOS.");
            outputEos = true;
        }

        outputByteCount += info.size;
        if (info.size > 0) {
            log.info("DEQUEUED: {} bytes", info.size);
        }
        return info.size;
    }

    private long currentTimestampUs() {
        // Multiplying before dividing keeps precision: 22050 samples at 44100 Hz gives 22050 ×
        // 1000000 / 44100 = 500000 µs.
        return inputSampleCount * 1000000 / sampleRate;
    }

    private int feedInput(RawData sampleData, int offset)
            throws DecoderException {
        int status = codec.dequeueInputBuffer(BUFFER_TIMEOUT_MICRO_S);
        // There is a wrinkle that INFO_TRY_AGAIN_LATER is a negative number
        // but must be treated as a special case.
        if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
            log.info("wait for input buffer");
            return 0;
        } else if (status < 0) {
            throw new DecoderException(
                    "dequeueInputBuffer returned "
                            + status);
        }
        ByteBuffer byteBuffer = inputBuffers[status];
        byteBuffer.clear();
        // our input is signed shorts, written through a short view of the byte buffer
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        // After clear, the short view holds the byte limit divided by two. The copy is the smaller
        // of that and the samples left: a 4096-byte buffer takes 2048 shorts, so 3000 remaining
        // samples need two calls, 2048 then 952.
        int copied = shortBuffer.limit();
        if (sampleData.getSize() - offset < copied) {
            copied = sampleData.getSize() - offset;
        }
        shortBuffer.put(sampleData.getData(), offset, copied);
        // Writing through the short view does not move the byte buffer's position, so it is set by
        // hand to shorts × 2. That value is then the size passed to queueInputBuffer.
        byteBuffer.position(shortBuffer.position() * 2);
        log.trace("put data {} {}", offset, copied);
        log.trace("put shortBuffer {} of {}", shortBuffer.position(), shortBuffer
                .limit());
        log.trace("put buffer {} of {}", byteBuffer.position(), byteBuffer.limit());

        // set timestamp to current amount of samples encoded time in us
        long presentationTimeStamp = currentTimestampUs();
        inputSampleCount += copied;
        codec.queueInputBuffer(status, 0, byteBuffer.position(),
            presentationTimeStamp, 0);

        return copied;
    }

    public static List<String> getSupportedMediaTypes() {
        // Mime types that have a chosen encoder; this is AAC or nothing.
        return codecsByMimeType.keySet().asList();
    }

    public void process(RawData sampleData)
            throws DecoderException {
        try {
            int total = sampleData.getSize();
            int offset = 0;
            // An empty chunk does nothing. Each round drains at most one output buffer, so encoded
            // output keeps moving while input is fed.
            while (offset < total) {
                int consumed = feedInput(sampleData, offset);
                offset += consumed;
                if (consumed > 0) {
                    log.info("QUEUED: {} samples ({} remaining)", consumed, total - offset);
                }
                drainOutput();
            }
        } catch (DecoderException ex) {
            // After a failure both codec and writer are released, so the instance cannot be used
            // again.
            codec.release();
            writer.release();
            throw ex;
        }
    }

    public void start() throws DecoderException {
        log.info("START");
        codec.start();
        // The buffer arrays are only valid after codec.start, so process and finish depend on
        // start having been called first.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
    }

    /**
     * Finish encoding and return the encoded file.
     *
     * This calls AfWriter.stop.
     *
     * @return the resulting file.
     * @throws DecoderException
     */
    public File finish() throws DecoderException {
        log.info("finish()");
        Deadline deadline = new Deadline();
        try {
            // End of stream needs a free input buffer; while none is free, output is drained so
            // the codec can free one, until the deadline passes.
            int index = codec.dequeueInputBuffer(BUFFER_TIMEOUT_MICRO_S);
            while (index < 0 && !deadline.expired()) {
                drainOutput();
                index = codec.dequeueInputBuffer(BUFFER_TIMEOUT_MICRO_S);
            }
            if (index < 0) {
                throw new DecoderException("failed to get input buffer in finish()");
            }
            // An empty buffer flagged end-of-stream, stamped with the time just after the last
            // queued sample.
            codec.queueInputBuffer(index, 0, 0, currentTimestampUs(), MediaCodec
                .BUFFER_FLAG_END_OF_STREAM);
            log.info("queued input EOS.");

            // Uses the same deadline as the input wait, so both loops together get at most 100 ms.
            while (!outputEos && !deadline.expired()) {
                drainOutput();
            }

            log.info("total dequeued {} bytes", outputByteCount);
            if (!outputEos) {
                throw new DecoderException("failed to finish processing within timeout");
            }

            log.info("FINISH");
            // The writer is stopped only on success; the finally block releases the codec and
            // writer whether or not finish succeeds.
            writer.stop();
            return writer.getOutputFile();
        } finally {
            codec.release();
            writer.release();
        }
    }
}
