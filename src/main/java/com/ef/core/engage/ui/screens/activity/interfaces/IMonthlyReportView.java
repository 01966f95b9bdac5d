/*
 * View contract extending IBaseView that stops the loading bar and receives StudyPlanReports to
 * display.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.StudyPlanReports;

public interface IMonthlyReportView extends IBaseView {
    void stopLoadingProgressBar(boolean show);
    void updateReports(StudyPlanReports input);
}
