package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A video clip of an activity, with its cue marks and the script lines.
 */
public class Video implements Serializable {
    private String videoPath;
    private String imagePath;
    private CueMark[] cueMarks;
    private List<Script> scripts;

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public CueMark[] getCueMarks() {
        return cueMarks;
    }

    public List<Script> getScripts() {
        return scripts;
    }
}
