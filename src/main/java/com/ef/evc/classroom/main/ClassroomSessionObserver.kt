/*
 * Applies a classroom session update to the fragment, acting on each non-null field in a fixed
 * order: classEnd, destroy, refresh, jsReady, then userJoined. One update can carry several
 * fields, and each present field is handled in that order.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.TAG
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.log
import com.ef.evc.classroom.main.viewdata.ClassroomSessionViewData
import com.ef.evc.classroom.tracking.EtownTrackingHelper

internal class ClassroomSessionObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<ClassroomSessionViewData> {
    override fun onChanged(classroomSessionViewData: ClassroomSessionViewData) {
        log.i(TAG, "handleClassroomSessionData, $classroomSessionViewData")
        classroomSessionViewData.classEnd?.let {
            // Setting classroomShowing to false also stops the classroom service through
            // ClassroomShowingObservable.
            fragment.classroomShowing = false
            fragment.layoutView.onDestroy()
        }

        classroomSessionViewData.destroy?.let {
            // onExitingClassroom already destroys the layout delegate before the activity is
            // finished.
            fragment.onExitingClassroom()
            fragment.layoutView.onDestroy()
            fragment.requireActivity().finish()
        }

        classroomSessionViewData.refresh?.let {
            fragment.refresh()
        }

        classroomSessionViewData.jsReady?.let {
            fragment.jsReady = true
        }

        // Dismissing the tips view here ends the loading phase, the same as a completed whiteboard
        // download in WhiteBoardDownloadListener.
        classroomSessionViewData.userJoined?.let {
            fragment.tipsView.dismiss(fragment.viewModel.tipsCallback)
            log.i(TAG, "ClassroomShown")
            fragment.viewModel.track(EtownTrackingHelper.Behavior.LoadRoomFinish)
        }
    }
}
