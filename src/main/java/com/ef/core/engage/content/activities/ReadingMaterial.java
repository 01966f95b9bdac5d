/*
 * Holds a reading text as read-only data: header fields for its flavor, title, subtitle, details,
 * subject, date, sender and receiver, a picture and a color theme, then the ordered components
 * that form its body. Nothing here assigns the fields.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A text to read (article, email, note), made of reading components.
 */
public class ReadingMaterial implements Serializable {
    /**
     * flavorType and colorTheme are bare ints; their values have no names in this class.
     */
    private int flavorType;
    private String title;
    private int colorTheme;
    private String details;
    private String subject;
    /**
     * The date is kept as the raw content string and is never parsed here.
     */
    private String date;
    private boolean centered;
    private String imagePath;
    private String emailFrom;
    private String emailTo;
    private String subtitle;
    private List<ReadingComponent> readingComponents;

    public int getFlavorType() {
        return flavorType;
    }

    public String getTitle() {
        return title;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public String getDetails() {
        return details;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public boolean isCentered() {
        return centered;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list in content order, not a copy; it may be null.
     */
    public List<ReadingComponent> getReadingComponents() {
        return readingComponents;
    }
}
