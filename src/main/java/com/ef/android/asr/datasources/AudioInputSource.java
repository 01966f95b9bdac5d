/*
 * Records mono 16-bit PCM from the microphone in fixed-size chunks. Recording begins on the first
 * read, and close stops and releases the recorder.
 */
package com.ef.android.asr.datasources;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ef.android.asr.RawData;
import com.ef.android.asr.RawDataSource;
import com.ef.android.asr.exceptions.DataSourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads raw 16-bit single-channel audio data from the microphone.
 */
public class AudioInputSource implements RawDataSource {

	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private static final Logger logger = LoggerFactory.getLogger(AudioInputSource.class);

	private final AudioRecord recorder;
	private final int sampleRate;
	private final int bufferSize;
	private boolean justStarted;

	public AudioInputSource(int sampleRate) throws DataSourceException {
		this.sampleRate = sampleRate;
		int minBufferSizeBytes = AudioRecord.getMinBufferSize(sampleRate, CHANNEL_CONFIG, ENCODING);

		// Use a larger buffer to account for slow pipeline stages.
		int desiredBufferSizeBytes = minBufferSizeBytes * 4;

		// Samples read per call: a quarter of the buffer size in bytes
		bufferSize = desiredBufferSizeBytes / 4;

		// The recorder gets four times the minimum size in bytes, and each read asks for
		// bufferSize samples, which is half of that: a minimum of 1280 bytes gives a 5120-byte
		// buffer and 1280-sample (2560-byte) reads.
		recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate, CHANNEL_CONFIG, ENCODING, desiredBufferSizeBytes);
		// On failure the recorder is released before throwing, because the caller never gets an
		// object to close.
		if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
			recorder.release();
			throw new DataSourceException("Failed to initialise audio recorder");
		}
	}

	@Override
	public void close() {
		// A stop failure is only logged, so release still runs.
		try {
			recorder.stop();
		} catch (IllegalStateException e) {
			logger.error("AudioRecorder.stop() threw IllegalStateException", e);
		}
		recorder.release();
	}

	@Override
	public RawData read() throws DataSourceException {

		short[] buffer = new short[bufferSize];

		if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			recorder.startRecording();
			justStarted = true;
		}

		int amountRead = recorder.read(buffer, 0, buffer.length);
		// A negative count is an AudioRecord error code. Zero samples right after starting is also
		// a failure, while zero on a later read gives an empty RawData.
		if (amountRead < 0) {
			throw new DataSourceException("Audio recorder returned error code " + amountRead);
		} else if (justStarted && amountRead == 0) {
			throw new DataSourceException("Audio recorder failed to read any data.");
		} else {
			justStarted = false;
		}

		return new RawData().setData(buffer, amountRead);
	}

	@Override
	public String toString() {
		return "[AudioInputSource sampleRate=" + sampleRate + "]";
	}
}
