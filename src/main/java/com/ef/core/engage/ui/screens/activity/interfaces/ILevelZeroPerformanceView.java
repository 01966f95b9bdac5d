/*
 * Declares update calls for the level zero performance radar, weekly modules, tips and total time.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface ILevelZeroPerformanceView {
    void updateRadarView();
    void updateModuleNumberThisWeek();
    void updateTips();
    void updateTimeTotal();
}
