/*
 * Operations a study plan component exposes: its root view, refresh and loading calls, a lesson
 * click listener, sliding to a tag, and group and check-in display.
 */
package com.ef.core.engage.deprecatedui.screens.components.interfaces;

import android.view.View;

public interface IStudyPlanActions {

    View getView();

    void refresh();

    void refreshWeeklyProgress();

    void showLoading(boolean isLoading);

    void setStudyPlanListener(StudyPlanListener listener);

    void slideView(String tag);

    void showJoinedGroup(boolean isDisabled);

    void updateCheckInInfo();

    void showCheckIn();
}
