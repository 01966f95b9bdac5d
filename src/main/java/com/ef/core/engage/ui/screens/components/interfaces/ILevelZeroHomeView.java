/*
 * Declares the callbacks a level-zero home view exposes to refresh each section and the expiry
 * tips, toggle loading, and show or hide the new-journey confirmation dialog.
 */
package com.ef.core.engage.ui.screens.components.interfaces;

public interface ILevelZeroHomeView {
    void updateCompletion();
    void updateTotalStudyProgress();
    void updateStudyDays();
    void updateRecommendations();
    void updateAllUnits();
    void updateExpireTips();
    void showLoading(boolean isShow);
    void refresh();
    void showNewJourneyConfirmDialog();
    void hideNewJourneyConfirmDialog();
    void setStartNewJourneyStatus(boolean startNewJourneyStatus);
}
