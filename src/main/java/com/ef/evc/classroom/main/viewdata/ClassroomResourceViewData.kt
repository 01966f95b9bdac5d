/*
 * Path and event id pair, both empty by default, with one shared default instance.
 */
package com.ef.evc.classroom.main.viewdata

data class ClassroomResourceViewData(val path: String = "", val eventId: String = "") {
    companion object {
        private val defaultInstance = ClassroomResourceViewData()
        val DEFAULT: ClassroomResourceViewData
            get() = defaultInstance
    }
}
