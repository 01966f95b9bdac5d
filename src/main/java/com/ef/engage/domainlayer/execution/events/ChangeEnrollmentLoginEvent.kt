/*
 * Event type extending StickyEvent with true passed to its constructor.
 */
package com.ef.engage.domainlayer.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent

class ChangeEnrollmentLoginEvent : StickyEvent(true)
