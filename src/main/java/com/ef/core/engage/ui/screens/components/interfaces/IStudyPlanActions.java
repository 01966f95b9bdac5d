/*
 * Declares study-plan view operations for refreshing check-in info, weekly progress and the whole
 * view, toggling loading and joined-group display, and setting a lesson listener.
 */
package com.ef.core.engage.ui.screens.components.interfaces;

import android.view.View;

public interface IStudyPlanActions {
    void updateCheckInInfo();

    void refresh();

    void showLoading(boolean isShow);

    void setStudyPlanListener(StudyPlanListener listener);

    void showJoinedGroup(boolean isShow);

    void showCheckIn();

    void refreshWeeklyProgress();

    View getView();
}
