/*
 * Request body for setting a reminder; its param carries provider, top category, and start and end
 * times, all nullable strings.
 */
package com.ef.efec.myec.net.model

class SetReminderRequestBody(val param: Param) : RequestBody() {

    /**
     * Abstract, so the param must be a subclass such as SetReminderParam.
     */
    abstract class Param

    class SetReminderParam(
            strProvider: String?,
            strTopCategory: String?,
            strStartTime: String?,
            strEndTime: String?) : Param() {
        val provider: String? = strProvider
        val topCategory: String? = strTopCategory
        val startTime: String? = strStartTime
        val endTime: String? = strEndTime
    }
}
