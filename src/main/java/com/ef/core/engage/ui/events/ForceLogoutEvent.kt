/*
 * Declares a bare event that adds nothing beyond what BaseEvent provides.
 */
package com.ef.core.engage.ui.events

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ForceLogoutEvent : BaseEvent()
