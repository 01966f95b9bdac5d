/*
 * Marker event type extending BaseEvent, adding no fields or behaviour.
 */
package com.ef.engage.domainlayer.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ResetHimaStatusEvent : BaseEvent()
