/*
 * Builds a suspended-seats request for one reservation. createRequest wraps the reservation id in
 * a Query, this body, ServiceRequest and ECRequest.
 */
package com.ef.efec.myec.net.model

class BookingSuspendedSeatsRequestBody(param: Query) : RequestBody() {
    val param: Query = param

    companion object {
        /**
         * Any Long is accepted, zero and negative included, unlike the reschedule builders, which
         * turn such ids into null.
         */
        fun createRequest(reservationId: Long): ECRequest {
            return ECRequest(
                ServiceRequest(
                    BookingSuspendedSeatsRequestBody(
                        Query(reservationId)
                    )
                )
            )
        }
    }

    class Query(
        var reservationId: Long
    )
}
