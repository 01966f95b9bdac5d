/*
 * Declares two actions for the monthly report screen: changeGoal and share.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface ISmartEnglishMonthlyReportView {
    void changeGoal();
    void share();
}
