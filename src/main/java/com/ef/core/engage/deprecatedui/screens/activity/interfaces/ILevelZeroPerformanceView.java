/*
 * Level-zero performance page refreshes tips, weekly module count, radar and total time.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface ILevelZeroPerformanceView {

    void updateTips();

    void updateModuleNumberThisWeek();

    void updateRadarView();

    void updateTimeTotal();
}
