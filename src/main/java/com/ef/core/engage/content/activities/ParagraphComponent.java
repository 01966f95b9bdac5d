package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A paragraph of a writing text with its gaps. A challenging paragraph is written freely after its instruction.
 */
public class ParagraphComponent implements Serializable {
    private String text;
    private String instruction;
    private boolean challenging;
    private List<WritingUserInput> userInputs;

    public String getText() {
        return text;
    }

    public String getInstruction() {
        return instruction;
    }

    public boolean isChallenging() {
        return challenging;
    }

    public List<WritingUserInput> getUserInputs() {
        return userInputs;
    }
}
