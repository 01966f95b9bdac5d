/*
 * Builds a seat-grab request. createRequest puts the class id, passed here as a String, and a
 * message id into a Query, then nests it as this body inside ServiceRequest inside ECRequest.
 */
package com.ef.efec.myec.net.model

class BookingGrabSeatRequestBody(param: Query) : RequestBody() {
    val param: Query = param

    companion object {
        fun createRequest(classId: String, messageId: Long): ECRequest {
            return ECRequest(
                ServiceRequest(
                    BookingGrabSeatRequestBody(
                        Query(classId, messageId)
                    )
                )
            )
        }
    }

    class Query(
        val classId: String,
        var messageId: Long
    )
}
