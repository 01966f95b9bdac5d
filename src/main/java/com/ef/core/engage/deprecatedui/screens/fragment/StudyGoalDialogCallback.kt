/*
 * Handles the buttons of the error dialog for a failed study-plan load. Negative finishes the host
 * activity. Positive fetches the plan again, which leads to a fresh StudyPlanInfoEvent.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog

import java.util.TimerTask

class StudyGoalDialogCallback(fragment: SetStudyGoalPhoenixFragment) : MaterialDialog.ButtonCallback() {
    private val fragment : SetStudyGoalPhoenixFragment
    override fun onNegative(materialDialog: MaterialDialog?) {
        fragment.activity!!.finish()
    }
    override fun onPositive(materialDialog: MaterialDialog?) {
        super.onPositive(materialDialog)
        // The TimerTask is never given to a Timer. Calling run() directly fetches synchronously on
        // the calling thread.
        object : TimerTask() {
            override fun run() {
                EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchStudyPlanInfo()
            }
        }.run()
    }

    init {
        this.fragment = fragment
    }
}
