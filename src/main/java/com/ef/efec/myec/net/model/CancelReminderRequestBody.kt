/*
 * Holds the parameters for cancelling a reminder. CancelReminderParam has no required value:
 * provider, top category, start time and end time are all nullable and each is kept as passed, so
 * a param built from four nulls is accepted.
 */
package com.ef.efec.myec.net.model

class CancelReminderRequestBody(val param: Param) : RequestBody() {

    class CancelReminderParam constructor(
        strProvider: String?,
        strTopCategory: String?,
        strStartTime: String?,
        strEndTime: String?
    ) :
        Param() {
        val provider: String? = if (strProvider != null) strProvider else null
        val topCategory: String? = if (strTopCategory != null) strTopCategory else null
        val startTime: String? = if (strStartTime != null) strStartTime else null
        val endTime: String? = if (strEndTime != null) strEndTime else null
    }

    abstract class Param
}
