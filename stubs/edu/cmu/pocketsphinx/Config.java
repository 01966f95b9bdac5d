package edu.cmu.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PocketSphinx's Config (its native decoder cannot load on the JVM): a plain map of
 * the decoder options that were set.
 */
public class Config {

    private final Map<String, Object> values = new HashMap<>();

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public void setFloat(String key, double value) {
        values.put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }
}
