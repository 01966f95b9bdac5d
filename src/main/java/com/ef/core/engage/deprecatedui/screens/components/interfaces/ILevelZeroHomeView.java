/*
 * Contract for the level-zero home view: one update method per section matching the controller's
 * loaders, a loading toggle, expiry tips, and showing or hiding a new-journey confirmation dialog.
 */
package com.ef.core.engage.deprecatedui.screens.components.interfaces;

public interface ILevelZeroHomeView {

    void refresh();

    void showLoading(boolean isLoading);

    void updateStudyDays();

    void updateCompletion();

    void updateTotalStudyProgress();

    void updateAllUnits();

    void updateRecommendations();

    void updateExpireTips();

    void showNewJourneyConfirmDialog();

    void hideNewJourneyConfirmDialog();

    void setStartNewJourneyStatus(boolean enabled);
}
