/*
 * Declares an empty login event type that inherits all its behaviour from StickyEvent.
 */
package com.ef.core.engage.execution.events

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent

class MyEcLoginEvent : StickyEvent() {

}
