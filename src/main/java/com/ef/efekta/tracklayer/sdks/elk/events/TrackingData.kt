/*
 * Holds a user id, an event name and private raw data; the second constructor fills rawData by
 * serializing a map with one shared Gson instance.
 */
package com.ef.efekta.tracklayer.sdks.elk.events

import com.google.gson.Gson

data class TrackingData (val userId: String, private val rawData: String, val eventName: String = "") {

    companion object {
        private val gson = Gson()
    }

    constructor(
        userId: String,
        map: Map<String, Any>,
        eventName: String
    ) : this(userId, rawData = gson.toJson(map), eventName)
}
