/*
 * Builds a pulled-notification query from a limit, last message ID, unread-only flag and optional
 * channel.
 */
package com.ef.efec.myec.net.model

class QueryPulledNotificationBody(val query: Query) : RequestBody() {
    companion object {
        fun createRequest(limit: Int, lastMessageId: Long, unreadOnly: Boolean, channel: String? = null): ECRequest {
            // A null channel gives a null list rather than an empty one; any other channel gives a
            // list holding just that value.
            val channelList: ArrayList<String>? = if (channel == null) null else arrayListOf<String>(channel)
            val query = Query(limit, lastMessageId, unreadOnly, channelList)
            val body = QueryPulledNotificationBody(query =query)
            val request = ServiceRequest(body)
            return ECRequest(request)
        }
    }

    class Query(val limit: Int, val lastMessageId: Long, val unreadOnly: Boolean, var channels: List<String>? = null)
}
