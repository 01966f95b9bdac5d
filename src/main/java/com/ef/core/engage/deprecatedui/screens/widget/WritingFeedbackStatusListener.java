package com.ef.core.engage.deprecatedui.screens.widget;

import com.ef.core.engage.deprecatedui.viewmodels.AnswerStatus;

import java.util.List;

/**
 * Told by a writing view model how a writing task stands: after a submission, and when the stored
 * record (answers and the teacher's feedback) has been loaded.
 */
public interface WritingFeedbackStatusListener {

    void updateBySubmittedResult(AnswerStatus status);

    void updateByCachedData(boolean submitted, AnswerStatus status, List<String> answers, String feedback);
}
