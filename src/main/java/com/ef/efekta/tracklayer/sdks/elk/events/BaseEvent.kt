/*
 * Open base that gives subclasses such as TrackingEvent a mutable empty flag, false by default.
 */
package com.ef.efekta.tracklayer.sdks.elk.events

open class BaseEvent {
    var empty = false
}
