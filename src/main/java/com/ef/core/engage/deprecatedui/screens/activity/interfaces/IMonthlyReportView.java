package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.model.StudyPlanReports;

/**
 * Base view receiving study-plan reports and told to stop loading, with a flag saying whether the
 * stop came from a timeout.
 */
public interface IMonthlyReportView extends IBaseView {
    void stopLoadingProgressBar(boolean isTimeout);

    void updateReports(StudyPlanReports studyPlanReports);
}
