/*
 * Declares a progress view that renders nullable progress data, toggles loading, shows error or
 * refresh prompts, and opens goal setting.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix

interface IPhoenixStudyPlanProgressView : IBaseView {

    fun updateUI(data: StudyPlanDetailedProgressPhoenix?)

    fun showLoading(show: Boolean)

    fun showNetworkErrorDialog()

    fun showTapToRefresh()

    fun navigateToSetGoalPage()

}
