/*
 * Combines two decoders into one that feeds each chunk of data to both, in turn, and collects
 * their two results in a ResultPair.
 */
package com.ef.android.asr;

import com.ef.android.asr.exceptions.DecoderException;

public class Util {
	public static class ResultPair<ResultT1, ResultT2> {
		private ResultT1 first;
		private ResultT2 second;

		void setFirst(ResultT1 first) {
			this.first = first;
		}

		void setSecond(ResultT2 second) {
			this.second = second;
		}

		public ResultT1 getFirst() {
			return first;
		}

		public ResultT2 getSecond() {
			return second;
		}
	}

	public static <ResultT1, ResultT2> RawDataDecoder<ResultPair<ResultT1, ResultT2>> conjoin(
			RawDataDecoder<ResultT1> decoder1,
			RawDataDecoder<ResultT2> decoder2) {
		// Each call makes a new pair, so separate combined decoders never share a result object.
		return conjoin(decoder1, decoder2, new ResultPair<ResultT1, ResultT2>());
	}

	/**
	 * Every finish fills and returns the caller's result object; if decoder1 throws in any step,
	 * decoder2 is not called for that step.
	 */
	public static <ResultT1, ResultT2, ResultT extends ResultPair<ResultT1, ResultT2>> RawDataDecoder<ResultT> conjoin(
			final RawDataDecoder<ResultT1> decoder1,
			final RawDataDecoder<ResultT2> decoder2,
			final ResultT result) {
		return new RawDataDecoder<ResultT>() {
			@Override
			public void process(RawData data) throws DecoderException {
				decoder1.process(data);
				decoder2.process(data);
			}

			@Override
			public ResultT finish() throws DecoderException {
				result.setFirst(decoder1.finish());
				result.setSecond(decoder2.finish());
				return result;
			}

			@Override
			public void start() throws DecoderException {
				decoder1.start();
				decoder2.start();
			}

		};
	}
}
