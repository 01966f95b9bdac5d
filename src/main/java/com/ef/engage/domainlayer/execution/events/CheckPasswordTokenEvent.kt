/*
 * Event type extending BaseEvent whose companion holds four fixed status strings: Valid, Expired,
 * Used and Wrong.
 */
package com.ef.engage.domainlayer.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class CheckPasswordTokenEvent : BaseEvent() {
    companion object {
        val VALID_STATUS = "Valid"
        val EXPIRED_STATUS = "Expired"
        val USED_STATUS = "Used"
        val WRONG_STATUS = "Wrong"
    }
}
