/*
 * Domain copy of one class progress record, filled field by field from CenterClassProgressData.
 * Every property has a non-null default, so an instance created without cloneFrom holds zeros,
 * empty strings and true for both flags.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.CenterClassProgressData

class CenterClassProgress {
    var classId: Int = 0
    var unitId: Int = 0
    var topCategory: String = ""
    var provider: String = ""
    var status: String = ""
    var statusString: String = ""
    var topic: String = ""
    var schedule: String = ""
    var location: String = ""
    var image: String = ""
    var classLink: String = ""
    var isShowingNoClassSchedule = true
    var isClassClickable = true

    companion object {
        /**
         * Copies all thirteen fields one to one with no conversion; the order of assignments does
         * not matter because none reads another.
         */
        fun cloneFrom(centerClassProgressData: CenterClassProgressData) = CenterClassProgress().apply {
            unitId = centerClassProgressData.unitId
            classId = centerClassProgressData.classId
            topCategory = centerClassProgressData.topCategory
            provider = centerClassProgressData.provider
            status = centerClassProgressData.status
            statusString = centerClassProgressData.statusString
            topic = centerClassProgressData.topic
            schedule = centerClassProgressData.schedule
            location = centerClassProgressData.location
            image = centerClassProgressData.image
            classLink = centerClassProgressData.classLink
            isShowingNoClassSchedule = centerClassProgressData.isShowingNoClassSchedule
            isClassClickable = centerClassProgressData.isClassClickable
        }
    }
}
