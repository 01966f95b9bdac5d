/*
 * Declares callbacks that receive an activity score and the number of questions attempted so far.
 */
package com.ef.core.engage.deprecatedui.viewmodels.listener;

public interface ScoreResolver {
    void updateActivityScore(int score);
    void updateQuestionProgress(int numberOfQuestionsAttempted);
}
