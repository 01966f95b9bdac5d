/*
 * Event object with onlineClass and filteringEnabled flags, both false unless set.
 */
package com.ef.core.basecomponent.event

class EcScheduleShownEvent(val onlineClass: Boolean = false, val filteringEnabled: Boolean = false)
