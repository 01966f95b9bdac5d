package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * An audio clip of an activity, with the cue marks that split it.
 */
public class Audio implements Serializable {
    private String audioPath;
    private String imagePath;
    private CueMark[] cueMarks;

    public String getAudioPath() {
        return audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public CueMark[] getCueMarks() {
        return cueMarks;
    }
}
