/*
 * Marker event that extends BaseEvent and adds no state or behaviour.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class GetCouponsEventCompletion extends BaseEvent {
}
