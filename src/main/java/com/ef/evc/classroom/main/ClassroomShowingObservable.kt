/*
 * Links the fragment's classroomShowing flag to ClassroomService, starting it when set to true and
 * stopping it when set to false. afterChange runs after every assignment, even when the value is
 * unchanged, and does nothing while the fragment has no context.
 */
package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.TAG
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.log
import com.ef.evc.classroom.service.ClassroomService
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * ClassroomShowingObservable stands for the status of classroom showing
 */
internal class ClassroomShowingObservable(
    private val fragment: ClassroomMainWebFragment,
    initialValue: Boolean
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        log.i(TAG, "isClassroomShowing change from $oldValue to $newValue")
        fragment.context?.let {
            if (newValue) {
                ClassroomService.startClassroomService(it)
            } else if (!newValue) {
                ClassroomService.stopClassroomService()
            }
        }
    }
}
