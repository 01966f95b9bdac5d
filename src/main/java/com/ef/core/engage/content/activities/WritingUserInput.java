package com.ef.core.engage.content.activities;

import java.io.Serializable;

/**
 * A gap of a writing text: filled by choosing an option, or written freely within a word constraint.
 */
public class WritingUserInput implements Serializable {
    private MultipleSelect multipleSelect;
    private WordConstraint constraint;

    public MultipleSelect getMultipleSelect() {
        return multipleSelect;
    }

    public WordConstraint getConstraint() {
        return constraint;
    }

    public boolean hasConstraint() {
        return constraint != null;
    }
}
