/*
 * Carries one class entry's ids, category, provider, status, topic, schedule, location, image,
 * link and two display flags. cloneFrom builds it from a LevelZeroClassProgressEntity. Every field
 * has a default, so an instance that was never filled has empty strings, zero ids, the no-schedule
 * flag set and clickable set.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity

class CenterClassProgressData {
    var unitId: Int = 0
    var classId: Int = 0
    var topCategory: String = ""
    var provider: String = ""
    var status: String = ""
    var statusString: String = ""
    var topic: String = ""
    var schedule: String = ""
    var location: String = ""
    var image: String = ""
    var classLink: String = ""
    /**
     * Both flags start as true, and cloneFrom overwrites them with the entity's values.
     */
    var isShowingNoClassSchedule: Boolean = true
    var isClassClickable: Boolean = true

    companion object {
        fun cloneFrom(levelZeroClassProgressEntity: LevelZeroClassProgressEntity): CenterClassProgressData {
            val centerClassData = CenterClassProgressData()
            // unitId is passed through toInt() before it is stored. classId and every other field
            // are copied as they are.
            centerClassData.unitId = levelZeroClassProgressEntity.unitId.toInt()
            centerClassData.classId = levelZeroClassProgressEntity.classId
            centerClassData.topCategory = levelZeroClassProgressEntity.topCategory
            centerClassData.provider = levelZeroClassProgressEntity.provider
            centerClassData.status = levelZeroClassProgressEntity.status
            centerClassData.statusString = levelZeroClassProgressEntity.statusString
            centerClassData.topic = levelZeroClassProgressEntity.topic
            centerClassData.schedule = levelZeroClassProgressEntity.schedule
            centerClassData.location = levelZeroClassProgressEntity.location
            centerClassData.image = levelZeroClassProgressEntity.image
            centerClassData.classLink = levelZeroClassProgressEntity.classLink
            centerClassData.isShowingNoClassSchedule = levelZeroClassProgressEntity.isShowingNoClassSchedule
            centerClassData.isClassClickable = levelZeroClassProgressEntity.isClassClickable

            return centerClassData
        }
    }
}
