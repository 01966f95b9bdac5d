package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * What the speech recogniser listens for: the text and its pronunciation dictionary (one "WORD PHONES" line per word).
 */
public class Asr implements Serializable {
    private String text;
    private String dictionary;
    private List<String> dictWords;

    public Asr(String text, String dictionary, List<String> dictWords) {
        this.text = text;
        this.dictionary = dictionary;
        this.dictWords = dictWords;
    }

    public String getText() {
        return text;
    }

    public String getDictionary() {
        return dictionary;
    }

    public List<String> getDictWords() {
        return dictWords;
    }
}
