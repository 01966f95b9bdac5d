package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * One line of a video's script between two times.
 */
public class Script implements Serializable {
    private String startTime;
    private String endTime;
    private String txt;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTxt() {
        return txt;
    }
}
