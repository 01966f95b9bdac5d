/*
 * Declares answer checks: one item against an answer string, and a count or an all-correct test
 * over a list of correct answers.
 */
package com.ef.core.engage.deprecatedui.viewmodels.listener;

import java.util.List;

public interface AnswerCorrectionChecker {
    boolean isAnswerCorrect(int itemId, String rightAnswers);
    int retrieveCorrectAnswers(List<String> correctAnswers);
    boolean allAnswerCorrect(List<String> correctAnswers);
}
