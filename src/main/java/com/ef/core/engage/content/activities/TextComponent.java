/*
 * One line of a language-focus block as read-only data, with optional audio or video for that line
 * alone.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * A line of a language focus, in English and the learner's language.
 */
public class TextComponent implements Serializable {
    private String englishText;
    private String localizedText;
    /**
     * A bare int; an unset field also reads 0, so a missing speaker cannot be told apart from
     * speaker 0.
     */
    private int speakerId;
    private Audio audio;
    private Video video;

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public Audio getAudio() {
        return audio;
    }

    public Video getVideo() {
        return video;
    }
}
