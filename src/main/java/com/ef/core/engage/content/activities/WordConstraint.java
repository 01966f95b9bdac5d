package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * The number of words an answer must have.
 */
public class WordConstraint implements Serializable {
    private int minWords;
    private int maxWords;

    public int getMinWords() {
        return minWords;
    }

    public int getMaxWords() {
        return maxWords;
    }
}
