package com.ef.android.asr;

import com.ef.android.asr.exceptions.DataSourceException;

/**
 * A source of audio chunks for a DecodeTask.
 */
public interface RawDataSource {

    /**
     * @return the next chunk, or null at the end of the stream.
     */
    RawData read() throws DataSourceException;

    void close();
}
