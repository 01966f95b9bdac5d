package com.ef.core.engage.ui.smartplus

import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean

/**
 * data class holding the details shown on an upcoming class card
 */
data class UpcomingClassData(
    val topic: String,
    val classStartedTime: String,
    val timeDate: String,
    val category: String,
    val timeIconResId: Int,
    val locationIconResId: Int,
    val location: String,
    val centerClass: Boolean,
    var centerClassInfo: BookingLoadClassListResponseBean.Body.ClassInfoBean?,
    var onlineClassInfo: BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean?
)
