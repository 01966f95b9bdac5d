package edu.cmu.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PocketSphinx's Decoder. The real one runs the native pocketsphinx_jni library,
 * which cannot load on the JVM; this one keeps the dictionary words and grammar searches it is
 * given, takes the audio it is fed and recognises nothing, so hyp() is always null.
 */
public class Decoder {

    private Config config;
    private final Map<String, String> words = new HashMap<>();
    private final Map<String, String> searches = new HashMap<>();
    private String search;
    private boolean inUtterance;

    public Decoder(Config config) {
        this.config = config;
    }

    public static Config defaultConfig() {
        return new Config();
    }

    public Config getConfig() {
        return config;
    }

    /** Starts over with the given config, dropping added words and searches. */
    public void reinit(Config config) {
        this.config = config;
        words.clear();
        searches.clear();
        search = null;
    }

    public int addWord(String word, String phones, int update) {
        words.put(word, phones);
        return words.size();
    }

    public void loadDict(String dictFile, String fillerDict, String format) {
        config.setString("-dict", dictFile);
    }

    public void setJsgfString(String name, String jsgfString) {
        searches.put(name, jsgfString);
    }

    public void setJsgfFile(String name, String path) {
        searches.put(name, path);
    }

    public void setSearch(String name) {
        if (!searches.containsKey(name)) {
            throw new IllegalArgumentException("No search named " + name);
        }
        search = name;
    }

    public void startUtt() {
        if (search == null) {
            throw new IllegalStateException("No search set");
        }
        inUtterance = true;
    }

    /** @return the number of samples taken, or -1 outside an utterance. */
    public int processRaw(short[] data, long size, boolean noSearch, boolean fullUtt) {
        if (!inUtterance) {
            return -1;
        }
        return (int) size;
    }

    public void endUtt() {
        inUtterance = false;
    }

    public Hypothesis hyp() {
        return null;
    }
}
