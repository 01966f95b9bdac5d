package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * What the learner answers in a prompt: a choice or a spoken answer.
 */
public class UserInput implements Serializable {
    private int paragraphId;
    private MultipleSelect multipleSelect;
    private Asr asr;

    public int getParagraphId() {
        return paragraphId;
    }

    public MultipleSelect getMultipleSelect() {
        return multipleSelect;
    }

    public Asr getAsr() {
        return asr;
    }
}
