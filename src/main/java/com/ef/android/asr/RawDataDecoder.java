package com.ef.android.asr;

import com.ef.android.asr.exceptions.DecoderException;

/**
 * Consumes audio chunks between start() and finish() and yields a result.
 */
public interface RawDataDecoder<ResultT> {

    void start() throws DecoderException;

    void process(RawData data) throws DecoderException;

    ResultT finish() throws DecoderException;
}
