/*
 * Lesson view model that carries one unit's extra level info and reports itself as additional
 * info.
 */
package com.ef.core.engage.deprecatedui.viewmodels

internal class LessonExtraInfoViewModel(private val infoPreUnit: LevelExtraInfoPerUnit) :
    LessonViewModel() {

    fun getInfoPreUnit() :LevelExtraInfoPerUnit {
        return infoPreUnit
    }

    override fun isAdditionalInfo(): Boolean {
        return true
    }
}
