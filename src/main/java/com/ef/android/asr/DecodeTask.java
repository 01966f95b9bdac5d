package com.ef.android.asr;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task for sending audio data from a data source to a decoder and delivering the results.
 * This version only accepts one source and one decoder; for multiple decoders chain them together
 * or change the implementation of the task as required.
 */
public class DecodeTask<ResultT> implements Callable<ResultT> {

	private static final Logger logger = LoggerFactory.getLogger(DecodeTask.class.getSimpleName());
	private final RawDataDecoder<ResultT> decoder;
	private final RawDataSource source;
	/**
	 * Volatile so that a finish() call from another thread is seen by the loop running in call().
	 */
	private volatile boolean cancelled;
	private int sampleLimit = Integer.MAX_VALUE; // no limit initially

	public DecodeTask(RawDataDecoder<ResultT> decoder, RawDataSource source) {
		this.decoder = decoder;
		this.source = source;
	}

	/**
	 * Attempts to decode all audio from the data source. Always closes the source up.
	 */
	@Override
	public ResultT call() throws Exception {
		try {
			long tStart = System.nanoTime();
			decoder.start();
			int totalSamples = 0;
			// The limit is checked before each read, so the last chunk can overshoot it: with a
			// limit of 1000 and 256-sample chunks, four chunks (1024 samples) are read.
			while (!cancelled && totalSamples < sampleLimit) {
				long t1 = System.nanoTime();
				RawData data = source.read();
				if (data == null) {
					// end of stream
					break;
				}
				long t2 = System.nanoTime();
				decoder.process(data);
				long t3 = System.nanoTime();
				totalSamples += data.getSize();
				logger.info("{} samples {} [read:{} decode:{} total:{} ms]",
						data.getSize(), data.hexFormat(0, 8),
						(t2 - t1)/1e6, (t3 - t2)/1e6, (t3 - t1)/1e6
				);
			}
			long tFinish = System.nanoTime();
			logger.info("total {} samples [{} ms]", totalSamples, (tFinish-tStart)/1e6);
			// Reached on cancel, limit or end of stream alike, so the decoder's result is returned
			// in all three cases.
			return decoder.finish();
		} finally {
			// Runs whether decoding returns or throws.
			source.close();
		}
	}

	/**
	 * Cancel the task after it has begun. This does not interrupt an audio read operation that is
	 * already in progress; the loop stops before the next read.
	 */
	public void finish() {
		cancelled = true;
	}

	/**
	 * Place an upper limit on the number of samples to read before stopping.
	 */
	public void setSampleLimit(int sampleLimit) {
		this.sampleLimit = sampleLimit;
	}
}
