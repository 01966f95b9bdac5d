/*
 * Declares the view contract for the Phoenix study plan progress screen, covering loading,
 * refresh, network error and set-goal navigation.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix

interface IPhoenixStudyPlanProgressView : IBaseView {
    fun showTapToRefresh()
    /**
     * The data is nullable, so implementations must handle a null progress value.
     */
    fun updateUI(data: StudyPlanDetailedProgressPhoenix?)
    fun showLoading(show: Boolean)
    fun navigateToSetGoalPage()
    fun showNetworkErrorDialog()
}
