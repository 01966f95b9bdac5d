/*
 * Builds a class-booking query request: one or more filter strings and a history flag form a
 * Query, which is nested into the body, then ServiceRequest, then ECRequest.
 */
package com.ef.efec.myec.net.model

/**
 *  API - Query Class Booking
 *
 */
class ClassBookingQueryBody(private val query: Query) : RequestBody() {

    class Query(filterStrs: List<String>, private var history: Boolean? = null) {
        /**
         * Copied into a new ArrayList, so later changes to the caller's list do not reach the
         * query.
         */
        private var filter: List<String> = ArrayList<String>(filterStrs)

        constructor(filterStr: String, history: Boolean?) : this(listOf(filterStr), history)
    }

    companion object {
        fun createRequest(filterStr: String, isHistorical: Boolean): ECRequest {
            val query = Query(filterStr, isHistorical)
            return ECRequest(ServiceRequest(ClassBookingQueryBody(query)))
        }

        fun createRequest(filterStrs: List<String>, isHistorical: Boolean): ECRequest {
            val query = Query(filterStrs, isHistorical)
            return ECRequest(ServiceRequest(ClassBookingQueryBody(query)))
        }
    }
}
