package com.ef.android.asr.afwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Formatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for writing AAC audio to raw AAC file, each frame preceded by an ADTS header.
 */
public class RawAacAdapter implements AfWriter {

    private static final int CHANNEL_CONFIG = 1;

    private static final Logger logger = LoggerFactory.getLogger(RawAacAdapter.class);

    private final File outputFile;
    private final int aacProfile;
    private final int sampleRateIndex;
    private final FileChannel channel;
    private final ByteBuffer header;

    /**
     * Header fields come only from this format; start(format) does nothing with its argument.
     */
    public RawAacAdapter(File outputFile, MediaFormat format) throws IOException {
        this.outputFile = outputFile;
        this.aacProfile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
        // Checked before the file is opened, so an unsupported rate such as 96000 throws without
        // creating the output file.
        this.sampleRateIndex = getSampleRateIndex(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        this.channel = new FileOutputStream(outputFile).getChannel();
        this.header = ByteBuffer.allocate(7);
    }

    private String toHexString(ByteBuffer buffer, int limit) {
        ((Buffer) buffer).position(0);
        Formatter formatter = new Formatter(new StringBuilder());
        limit = buffer.limit() <= limit ? buffer.limit() : limit;
        for (int i = 0; i < limit; i++) {
            formatter.format("%02x", buffer.get());
        }
        return formatter.toString();
    }

    /* MPEG-4 audio sampling frequency index */
    private static int getSampleRateIndex(int sampleRate) throws IOException {
        switch (sampleRate) {
            case 8000:      return 0xB;
            case 11025:     return 0xA;
            case 12000:     return 0x9;
            case 16000:     return 0x8;
            case 22050:     return 0x7;
            case 24000:     return 0x6;
            case 32000:     return 0x5;
            case 44100:     return 0x4;
            case 48000:     return 0x3;
            default:        throw new IOException("RawAacAdapter: sample rate " + sampleRate + " is not supported");
        }
    }

    @Override
    public File getOutputFile() {
        return outputFile;
    }

    @Override
    public void start(MediaFormat format) {
    }

    @Override
    public void writeData(ByteBuffer data, MediaCodec.BufferInfo info) throws IOException {
        // Rebuilds the 7-byte header and rewinds it, so the write below sends all of it.
        writeAdtsHeader(info);
        channel.write(header);
        // The header's length comes from info.size, so data must hold exactly info.size bytes
        // between position and limit.
        channel.write(data);
        logger.info("header: {} data: {} ({} bytes)", toHexString(header, header.limit()), toHexString(data, 0x10), info.size);
    }

    /* ADTS header layout */
    private void writeAdtsHeader(MediaCodec.BufferInfo info) throws IOException {
        final int audioDataSize = info.size;
        final int headerSize = 7; // no CRC bytes
        // Must fit the 13-bit length field: at most 8191, so at most 8184 bytes of audio. Example:
        // 200 bytes of audio gives frameSize 207 (0xCF), written as header bytes 4 to 6: 0x40,
        // 0x19, 0xFF.
        final int frameSize = headerSize + audioDataSize;

        ((Buffer) header).position(0);

        // syncword: all 1 bits
        header.put((byte) 0xFF);                                // 8 bits

        // 4 bits constant 1
        // 1 bit MPEG version
        // 2 bits constant 0
        // 1 bit protection absent: 1 if there is no CRC
        header.put((byte) 0xF9);        // 1111 1001 // 8 bits

        // 2 bits AAC profile
        // 4 bits Sampling Frequency Index
        // 1 bit private: not used at decoder
        // 3* bits Channel Configuration
        header.put((byte) (((aacProfile - 1) << 6) | sampleRateIndex << 2));

        // 3* bits Channel Configuration
        // 1 bit Originality
        // 1 bit Home
        // 1 bit (Copyrighted Stream)
        // 1 bit (Copyright Start)
        header.put((byte) (((frameSize >> 11) | 0x40)));        // 0x40: channel configuration 1
        // 13 bits frame length
        header.put((byte) ((frameSize & 0x07FF) >> 3));

        // 11 bits Buffer Fullness: all 1
        // 2 bits number of AAC frames in ADTS minus 1: all 0
        header.put((byte) (((frameSize & 7) << 5) | 0b11111));
        // Low buffer-fullness bits all 1, then a frame count of 0, meaning one frame.
        header.put((byte) 0b11111100);

        ((Buffer) header).position(0);
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Always throws IllegalStateException, so a failed close surfaces as an unchecked
            // exception after the trace is printed.
            Preconditions.checkState(false);
        }
    }

}
