/*
 * Builds a reschedule-info request for a topic by wrapping a Query in this body, ServiceRequest
 * and ECRequest.
 */
package com.ef.efec.myec.net.model

class BookingRescheduleInfoRequestBody(param: Query) : RequestBody() {
    val param: Query = param

    companion object {
        fun createRequest(
            topicId: Long,
            classId : Long,
            reservationId : Long
        ): ECRequest {
            // A classId or reservationId that is zero or negative becomes null (classId 0 → null,
            // 12 → 12). topicId is passed as given, even when it is zero.
            return ECRequest(
                ServiceRequest(
                    BookingRescheduleInfoRequestBody(
                        Query(topicId,
                            if(classId > 0) classId else null,
                            if(reservationId > 0) reservationId else null)
                    )
                )
            )
        }
    }

    class Query(
        val topicId: Long,
        var classId : Long?,
        var reservationId : Long?
    )
}
