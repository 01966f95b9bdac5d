/*
 * A vocabulary entry as read-only data; every text field is one plain string, so examples holds
 * all examples in a single string rather than a list.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * A vocabulary word with its translation, pronunciation and examples.
 */
public class Word implements Serializable {
    /**
     * Audio for the word; null when the content gives none.
     */
    private Audio audio;
    private String englishText;
    private String localizedText;
    private String phonetics;
    private String definition;
    private String examples;
    private String imagePath;

    public Audio getAudio() {
        return audio;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getPhonetics() {
        return phonetics;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExamples() {
        return examples;
    }

    public String getImagePath() {
        return imagePath;
    }
}
