/*
 * Wraps a writing text's paragraphs and adds index-based helpers over them, so readers can walk
 * paragraphs from 0 up to getSize() minus 1 and ask whether a whole-answer constraint or a freely
 * written paragraph is present.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

/**
 * A text to complete, paragraph by paragraph, with an optional word constraint for the whole answer.
 */
public class WritingMaterial implements Serializable {
    private List<ParagraphComponent> paragraphComponents;
    private WordConstraint wordConstraint;

    public List<ParagraphComponent> getParagraphComponents() {
        return paragraphComponents;
    }

    public WordConstraint getWordConstraint() {
        return wordConstraint;
    }

    /**
     * Treats a missing list as zero paragraphs, so a loop bounded by this size never reaches the
     * index methods below on null.
     */
    public int getSize() {
        return paragraphComponents == null ? 0 : paragraphComponents.size();
    }

    /**
     * No null or range check: the index must be below getSize(), otherwise the list access throws.
     */
    public String getText(int paragraphIndex) {
        return paragraphComponents.get(paragraphIndex).getText();
    }

    public List<WritingUserInput> getUserInputs(int paragraphIndex) {
        return paragraphComponents.get(paragraphIndex).getUserInputs();
    }

    public boolean hasConstraint() {
        return wordConstraint != null;
    }

    /**
     * Stops at the first challenging paragraph; a missing or empty list gives false.
     */
    public boolean hasChallengingParagraph() {
        if (paragraphComponents != null) {
            for (ParagraphComponent paragraph : paragraphComponents) {
                if (paragraph.isChallenging()) {
                    return true;
                }
            }
        }
        return false;
    }
}
