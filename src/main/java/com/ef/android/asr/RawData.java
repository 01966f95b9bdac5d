package com.ef.android.asr;

/**
 * A chunk of 16-bit PCM samples; only the first getSize() entries of getData() are valid.
 */
public class RawData {

    private short[] data;
    private int size;

    public RawData setData(short[] data, int size) {
        this.data = data;
        this.size = size;
        return this;
    }

    public short[] getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    /**
     * Up to count valid samples starting at from, as space-separated four-digit hex values.
     */
    public String hexFormat(int from, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < Math.min(size, from + count); i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%04x", data[i] & 0xFFFF));
        }
        return builder.toString();
    }
}
