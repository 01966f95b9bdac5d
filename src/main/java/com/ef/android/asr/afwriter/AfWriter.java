/*
 * A contract for writing MediaCodec output to a file: start takes the output MediaFormat,
 * writeData takes each encoded buffer with its BufferInfo, and stop and release end the write.
 */
package com.ef.android.asr.afwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes encoded audio frames to an audio file.
 */
public interface AfWriter {

    File getOutputFile();

    void start(MediaFormat format);

    void writeData(ByteBuffer data, MediaCodec.BufferInfo info) throws IOException;

    void stop();

    void release();
}
