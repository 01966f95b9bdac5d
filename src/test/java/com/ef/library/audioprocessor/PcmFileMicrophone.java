/*
 * Stand-in for the microphone in tests: Robolectric's AudioRecord reads a 16 kHz 16-bit little-endian
 * PCM file through it, at the pace of real time, then silence.
 */
package com.ef.library.audioprocessor;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public final class PcmFileMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private static final int SAMPLE_RATE = 16000;

    private final short[] samples;
    private volatile int position;

    private PcmFileMicrophone(File pcm) throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        samples = new short[bytes.remaining() / 2];
        bytes.asShortBuffer().get(samples);
    }

    /** Makes the file what every AudioRecord from now on hears. */
    static PcmFileMicrophone play(File pcm) throws IOException {
        PcmFileMicrophone microphone = new PcmFileMicrophone(pcm);
        ShadowAudioRecord.setSource(microphone);
        return microphone;
    }

    /** Writes sine tones, each for seconds, at amplitude 0.3 of full scale; a frequency of 0 is silence. */
    public static File writeTones(File file, double seconds, double... frequencies) throws IOException {
        int length = (int) (seconds * SAMPLE_RATE);
        ByteBuffer pcm = ByteBuffer.allocate(frequencies.length * length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (double frequency : frequencies) {
            for (int n = 0; n < length; n++) {
                pcm.putShort((short) (0.3 * Short.MAX_VALUE * Math.sin(2 * Math.PI * frequency * n / SAMPLE_RATE)));
            }
        }
        Files.write(file.toPath(), pcm.array());
        return file;
    }

    boolean played() {
        return position >= samples.length;
    }

    @Override
    public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        for (int i = 0; i < sizeInShorts; i++) {
            int next = position;
            audioData[offsetInShorts + i] = next < samples.length ? samples[next] : 0;
            position = next + 1;
        }
        try {
            Thread.sleep(sizeInShorts * 1000L / SAMPLE_RATE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return sizeInShorts;
    }
}
