/*
 * Builds a reschedule-action request. createRequest takes plain Longs and maps each optional id
 * that is not positive to null. It then puts the ids in a Query and nests it in this body,
 * ServiceRequest and ECRequest.
 */
package com.ef.efec.myec.net.model

class BookingRescheduleActionRequestBody(param: Query) : RequestBody() {
    val param: Query = param

    companion object {
        fun createRequest(
            classId: Long,
            originalClassId : Long,
            reservationId : Long,
            topicId : Long
        ): ECRequest {
            // These locals shadow the parameters with nullable copies: originalClassId 0 or -1
            // becomes null and 57 stays 57. classId is never converted, so a classId of 0 passes
            // through as 0.
            var originalClassId : Long? = if (originalClassId > 0) originalClassId else null
            var reservationId : Long? = if (reservationId > 0) reservationId else null
            var topicId : Long? = if (topicId > 0) topicId else null
            return ECRequest(
                ServiceRequest(
                    BookingRescheduleActionRequestBody(
                        Query(classId, originalClassId , reservationId, topicId)
                    )
                )
            )
        }
    }

    class Query(
        val classId: Long,
        var originalClassId : Long?,
        var reservationId : Long?,
        var topicId : Long?
    )
}
