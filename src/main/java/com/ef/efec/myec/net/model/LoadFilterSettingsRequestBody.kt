/*
 * Builds a filter-settings request from a date display count, nested through ServiceRequest into
 * ECRequest.
 */
package com.ef.efec.myec.net.model

class LoadFilterSettingsRequestBody(val query: Query) : RequestBody() {


    class Query(private val dateDisplayCount: Int)

    companion object {
        fun createRequest(count: Int): ECRequest {
            return ECRequest(ServiceRequest(LoadFilterSettingsRequestBody(Query(count))))
        }
    }



}
