/*
 * Holds a choice question as read-only data: text, picture and audio, the options in stored order,
 * and the disableWrongOptions flag.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A question with options to choose from.
 */
public class MultipleSelect implements Serializable {
    private String text;
    private String imagePath;
    private boolean disableWrongOptions;
    private List<Option> options;
    private Audio audio;

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isDisableWrongOptions() {
        return disableWrongOptions;
    }

    /**
     * Which options are right is set per Option through isCorrect, so several options, or none,
     * may be marked correct.
     */
    public List<Option> getOptions() {
        return options;
    }

    public Audio getAudio() {
        return audio;
    }
}
