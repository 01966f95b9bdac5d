/*
 * Ignores the emitted value; any tips callback emission marks the classroom as showing, which
 * starts the classroom service.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.TAG
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.log

internal class TipsCallbackObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<Any> {
    override fun onChanged(nothing: Any) {
        fragment.classroomShowing = true
        log.i(TAG, "tipsCallback onSuccess, Video view shown")
    }
}
