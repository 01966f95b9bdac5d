package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * A point in a clip, in seconds.
 */
public class CueMark implements Serializable {
    private double timestamp;

    public double getTimestamp() {
        return timestamp;
    }
}
