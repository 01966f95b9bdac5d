/*
 * UI states for a writing answer's submission and grading outcome.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public enum AnswerStatus {
    SUBMISSION_FAILURE,
    WAITING,
    SYNCED,
    NOT_PASSED
}
