/*
 * Lesson view model carrying per-unit extra info, flagged as additional info.
 */
package com.ef.core.engage.ui.viewmodels

class LessonExtraInfoViewModel(val infoPreUnit: LevelExtraInfoPerUnit): LessonViewModel() {
    override fun isAdditionalInfo() = true
}
