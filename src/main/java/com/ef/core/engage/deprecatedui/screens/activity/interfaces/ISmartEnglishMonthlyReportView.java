/*
 * Monthly report view actions: change the goal or share.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

public interface ISmartEnglishMonthlyReportView {
    void changeGoal();

    void share();
}
