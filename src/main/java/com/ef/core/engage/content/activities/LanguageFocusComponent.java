/*
 * Holds one language-focus block as read-only data: a title, subtitle and footer, its own audio
 * and video, and lines of text that may each carry their own media. Nothing in the class assigns
 * its fields, so any part left out stays null, 0 or false.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A block that explains language, made of text lines.
 */
public class LanguageFocusComponent implements Serializable {
    private int type;
    private String title;
    private String subtitle;
    private List<TextComponent> textComponents;
    private Audio audio;
    private Video video;
    private String footer;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, not a copy, so it may be null and changes made through it
     * reach this object.
     */
    public List<TextComponent> getTextComponents() {
        return textComponents;
    }

    public Audio getAudio() {
        return audio;
    }

    public Video getVideo() {
        return video;
    }

    public String getFooter() {
        return footer;
    }
}
