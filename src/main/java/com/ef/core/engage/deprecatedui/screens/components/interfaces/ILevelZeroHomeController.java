/*
 * Contract for a level-zero home controller: an initData entry point, one loader per screen
 * section (study days, completion, total progress, units, recommendations), and setters for the
 * click listeners that views forward to it.
 */
package com.ef.core.engage.deprecatedui.screens.components.interfaces;

import android.view.View;

public interface ILevelZeroHomeController {

    void initData();

    void loadDataStudyDays();

    void loadDataCompletion();

    void loadDataTotalStudyProgress();

    void loadDataAllUnits();

    void loadDataRecommendations();

    void setStartNewJourneyListener(View.OnClickListener listener);

    void setAnalysisButtonClickListener(View.OnClickListener listener);

    void setUnitItemClickListener(LevelZeroUnitItemClickListener listener);
}
