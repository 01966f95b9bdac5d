/*
 * Builds the request that queries one push notification by message id, wrapping the body in a
 * ServiceRequest and then an ECRequest.
 */
package com.ef.efec.myec.net.model

class QueryPushNotificationBody(val query: Query) : RequestBody() {

    class Query(private val messageId: Long)

    companion object {
        fun createRequest(messageId: Long): ECRequest {
            val body: BaseRequestBody = QueryPushNotificationBody(Query(messageId))
            val servicesRequest = ServiceRequest(body)
            return ECRequest(servicesRequest)
        }
    }
}
