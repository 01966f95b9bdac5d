/*
 * One piece of a reading text as read-only data; type is a bare int whose values are not named
 * here, and paragraphId is an int also found on UserInput.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * A paragraph or picture of a reading text.
 */
public class ReadingComponent implements Serializable {
    private String imagePath;
    private int type;
    private String text;
    private int paragraphId;
    private boolean centered;

    public String getImagePath() {
        return imagePath;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public boolean isCentered() {
        return centered;
    }
}
