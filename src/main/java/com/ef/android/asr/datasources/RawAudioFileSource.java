/*
 * Reads a file of raw 16-bit samples in chunks of up to 512 bytes and turns each byte pair into a
 * sample using the chosen byte order. read returns null at end of file, which DecodeTask treats as
 * end of stream.
 */
package com.ef.android.asr.datasources;

import com.ef.android.asr.RawData;
import com.ef.android.asr.RawDataSource;
import com.ef.android.asr.exceptions.DataSourceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads raw 16-bit single-channel audio data from a regular file.
 */
public class RawAudioFileSource implements RawDataSource {

	private static final int BUFFER_CAPACITY_BYTES = 512;

	private static final Logger logger = LoggerFactory.getLogger(RawAudioFileSource.class);

	public enum ByteOrder {
		LE, // little-end first
		BE, // big-end first
	}

	private final byte buffer[];
	private final FileInputStream input;
	private final ByteOrder byteOrder;
	private String description;

	public RawAudioFileSource(File input, ByteOrder byteOrder) throws DataSourceException {
		this.buffer = new byte[BUFFER_CAPACITY_BYTES];
		this.description = "[RawAudioFileSource byteOrder=" + byteOrder.name() + " file=" + input + "]";

		try {
			this.input = new FileInputStream(input);
			this.byteOrder = byteOrder;
		} catch (FileNotFoundException ex) {
			throw new DataSourceException(ex);
		}
	}

	// 0xAB - little end first, big end last: {0xAB, 0xCD} -> 0xCDAB
	private RawData readLittleEndian(int amountRead) {
		// The array always has room for 256 samples; only the first amountRead are filled, and
		// that count is passed on as the size.
		short[] data = new short[BUFFER_CAPACITY_BYTES / 2];
		for (int i = 0; i < amountRead; ++i) {
			// The low byte is masked to stop sign extension: {0xFF, 0x00} gives 0x00FF, which is
			// 255 rather than -1, while the high byte's sign gives the sample its sign.
			data[i] = (short) (((buffer[i * 2 + 1] << 8) | (buffer[i * 2] & 0x00FF)));
		}
		return new RawData().setData(data, amountRead);
	}

	// 0xAB - big end first, little end last: {0xAB, 0xCD} -> 0xABCD
	private RawData readBigEndian(int amountRead) {
		short[] data = new short[BUFFER_CAPACITY_BYTES / 2];
		for (int i = 0; i < amountRead; ++i) {
			data[i] = (short) (((buffer[i * 2] << 8) | (buffer[i * 2 + 1] & 0x00FF)));
		}
		return new RawData().setData(data, amountRead);
	}

	@Override
	public void close() {
		try {
			input.close();
		} catch (IOException e) {
			logger.error("FileInputStream.close() threw IOException", e);
		}
	}

	@Override
	public RawData read() throws DataSourceException {
		try {
			int amountRead = input.read(buffer, 0, BUFFER_CAPACITY_BYTES);

			// read(byte[] b, int off, int len) returns count of bytes read, and -1 on EOF
			amountRead = amountRead >= 0 ? amountRead >> 1 : amountRead;
			// amountRead now counts whole samples, so 511 bytes become 255 samples and an odd last
			// byte is not used; a one-byte read returns an empty RawData, not null.
			if (amountRead >= 0) {
				switch (byteOrder) {
					case LE:
						return readLittleEndian(amountRead);
					case BE:
						return readBigEndian(amountRead);

					default:
						break;
				}
			}
		} catch (IOException e) {
			throw new DataSourceException(e);
		}

		// Reached only at end of file, when read returns -1.
		return null;
	}

	@Override
	public String toString() {
		return description;
	}
}
