/*
 * Converts the two kinds of booking-list records, offline and online classes, into the common
 * ClassInfoEntity so later code handles both through one type. Each function fills a new entity
 * inside apply. The start time is split into hour, day and month through DateUtil, and the rest is
 * copied field by field. The isEcPlatform and isOnlineClass flags record which kind of record the
 * entity came from.
 */
package com.ef.efec.myec.utils

import com.ef.efec.myec.entity.ClassInfoEntity
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean

object DataMapper {

    fun fromOfflineClassRecord(data: BookingMyBookingListResponseBean.Body.ClassListOfflineClassesBean): ClassInfoEntity {
        return ClassInfoEntity().apply {
            // Offline records get platform flag 1 and online records get 0, so readers of the
            // entity can tell the two sources apart.
            isEcPlatform = 1
            classId = data.classId.toString()
            startTimeInHour = DateUtil.transformUTCDateToHour(data.startTime)
            startTimeInDay = DateUtil.transformUTCDateToDay(data.startTime)
            startTimeInMon = DateUtil.transformUTCDateToMon(data.startTime)
            startTime = data.startTime
            endTime = data.endTime
            topCategory = data.topCategory
            classCategory = data.classCategory
            // The offline record has no separate class type, so its heading text fills both
            // classType and headingDisplayText.
            classType = data.headingDisplayText
            topic = data.topicCurrentCulture
            headingDisplayText = data.headingDisplayText
            provider = data.provider
            statusFlags = data.statusFlags
            teacherName = data.teacherName
            image = data.image
            setIsHomeCenter(data.isHomeCenter)
            isContainsMaterial = data.isContainsMaterial
            isOnlineLC = data.isOnlineLC
            // onlineAttendingInfo is read only for online LC classes, so olcAppName stays unset
            // for classes held at a center.
            if (isOnlineLC) {
                olcAppName = data.onlineAttendingInfo.appName
            }
            // An offline record counts as an online class only when it is an online LC.
            isOnlineClass = isOnlineLC
        }
    }

    fun fromOnlineClassRecord(data: BookingMyBookingListResponseBean.Body.ClassListOnlineClassesBean): ClassInfoEntity {
        return ClassInfoEntity().apply {
            isEcPlatform = 0
            classId = data.classId.toString()
            startTimeInDay = DateUtil.transformUTCDateToDay(data.startTime)
            startTimeInMon = DateUtil.transformUTCDateToMon(data.startTime)
            startTimeInHour = DateUtil.transformUTCDateToHour(data.startTime)
            startTime = data.startTime
            endTime = data.endTime
            topCategory = data.topCategory
            classCategory = data.classCategory
            stageGroupName = data.stageGroupName
            classType = data.classType
            topic = data.topic
            provider = data.provider
            statusFlags = data.statusFlags
            image = data.image
            marketCode = data.marketCode
            isBilingual = data.isBilingual
            // Every online record is marked online whatever its other fields hold.
            isOnlineClass = true
        }
    }
}
