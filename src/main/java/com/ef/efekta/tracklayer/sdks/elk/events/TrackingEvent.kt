/*
 * Collects properties in a mutable map; each init call merges in more entries, and a repeated key
 * takes the newer value.
 */
package com.ef.efekta.tracklayer.sdks.elk.events

class TrackingEvent : BaseEvent() {

    var map = mutableMapOf<String, Any>()

    fun init(properties: Map<String, Any>) {
        map.putAll(properties)
    }
}
