package com.ef.core.engage.listeners;

/**
 * Moves a writing activity on: to the next step, or to the review of the answers.
 */
public interface NavigationActionListener {

    void onNext(boolean fromGapFill);

    void onReview(boolean fromGapFill);
}
