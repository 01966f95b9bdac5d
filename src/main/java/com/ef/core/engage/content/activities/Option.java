/*
 * A single answer choice as read-only data; its asr part is null unless the content supplies ASR
 * text for this choice.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * One choice of a multiple select.
 */
public class Option implements Serializable {
    private String text;
    private boolean correct;
    private Asr asr;

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public Asr getAsr() {
        return asr;
    }
}
