/*
 * Declares callbacks for answer outcomes: an item's first correct answer, a selection with its
 * counts and first index, the all-correct result, and a return to idle.
 */
package com.ef.core.engage.deprecatedui.viewmodels.listener;

public interface AnswerResultObserver {
    void onAnswerCorrectForFirstTime(int itemId);
    void onAnswerSelected(int numberOfCorrect, int firstSelectedIndex, int totalCorrectAnswer);
    void onHandleAllAnswerCorrect(boolean allAnswerCorrect);
    void onIdleState();
}
