/*
 * Builds a recommendation-booking request from a single transaction id and nests its Query in this
 * body, ServiceRequest and ECRequest.
 */
package com.ef.efec.myec.net.model

class BookingRecommendationRequestBody(val param: Query) : RequestBody() {

    companion object {
        /**
         * Leading and trailing whitespace is trimmed before the id is stored, so " T1 " is sent as
         * "T1".
         */
        fun createRequest(recommendationTransactionId: String): ECRequest {
            return ECRequest(
                ServiceRequest(
                    BookingRecommendationRequestBody(Query(recommendationTransactionId.trim()))
                )
            )
        }
    }

    class Query(
        var recommendationTransactionId: String
    )

}
