/*
 * Session flags held as nullable booleans, all null by default; the companion's DEFAULT getter
 * returns the same shared all-null instance.
 */
package com.ef.evc.classroom.main.viewdata

data class ClassroomSessionViewData(
    val classEnd: Boolean? = null,
    val destroy: Boolean? = null,
    val refresh: Boolean? = null,
    val jsReady: Boolean? = null,
    val userJoined: Boolean? = null
) {
    companion object {
        private val defaultInstance = ClassroomSessionViewData()
        val DEFAULT: ClassroomSessionViewData
            get() = defaultInstance
    }
}
