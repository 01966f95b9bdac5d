/*
 * Event type extending StickyEvent through its no-argument constructor, unlike LoginEvent.
 */
package com.ef.engage.domainlayer.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent

class LevelZeroCompleteEvent : StickyEvent()
