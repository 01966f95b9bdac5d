/*
 * Marker event type extending BaseEvent; it declares no fields or methods.
 */
package com.ef.engage.domainlayer.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ChangeEnrollmentLoginEventCompletion : BaseEvent()
