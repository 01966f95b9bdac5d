/*
 * Builds the request that marks notifications read, filtered by message ids and/or one channel.
 */
package com.ef.efec.myec.net.model

class ReadNotificationBody(var param: Query?) : RequestBody() {

    class Query(private val messageIdList: List<Long>?, private var channels: List<String>? = null)

    companion object {
        fun createRequest(messageIdList: List<Long>?, channel: String?): ECRequest {
            // The query is null only when both inputs are null; a non-null channel c becomes
            // listOf(c).
            val query = if (null == messageIdList && null == channel) null else Query(messageIdList, if (null == channel) null else listOf(channel))
            val body = ReadNotificationBody(query)
            val serviceRequest = ServiceRequest(body)
            return ECRequest(serviceRequest)
        }
    }
}
