/*
 * Holds one activity step as read-only data with many optional parts: text in three forms, a
 * picture, audio or video, learner inputs, language-focus blocks, vocabulary words, and a reading
 * or a writing text. Nothing here assigns the fields, so every part the content leaves out stays
 * null, and readers must check each one before use.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * One step of an activity: what is shown or played, and what the learner answers.
 */
public class Prompt implements Serializable {
    private String text;
    private String englishText;
    private String localizedText;
    private String imagePath;
    /**
     * This step's own shuffle flag, kept apart from the template-wide flag in
     * GenericActivityTemplate.
     */
    private boolean shuffled;
    private Audio audio;
    private Video video;
    private List<UserInput> userInputs;
    private List<LanguageFocusComponent> languageFocusComponent;
    private List<Word> words;
    private ReadingMaterial readingMaterial;
    private WritingMaterial writingMaterial;

    public String getText() {
        return text;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public Audio getAudio() {
        return audio;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Each UserInput holds a choice question or an ASR part, plus a paragraphId that can match a
     * ReadingComponent of the same step's reading text.
     */
    public List<UserInput> getUserInputs() {
        return userInputs;
    }

    public List<LanguageFocusComponent> getLanguageFocusComponent() {
        return languageFocusComponent;
    }

    public List<Word> getWords() {
        return words;
    }

    public ReadingMaterial getReadingMaterial() {
        return readingMaterial;
    }

    public WritingMaterial getWritingMaterial() {
        return writingMaterial;
    }
}
