/*
 * Declares what a level-zero home controller offers: loading the initial data and each home
 * section's data, and setting the new-journey, unit-item and analysis click listeners.
 */
package com.ef.core.engage.ui.screens.components.interfaces;

import android.view.View;

public interface ILevelZeroHomeController {
    void initData();
    void loadDataAllUnits();
    void loadDataCompletion();
    void loadDataStudyDays();
    void loadDataRecommendations();
    void loadDataTotalStudyProgress();
    void setStartNewJourneyListener(View.OnClickListener startNewJourneyListener);
    void setUnitItemClickListener(LevelZeroUnitItemClickListener onItemClickListener);
    void setAnalysisButtonClickListener(View.OnClickListener listener);
}
