/*
 * Marker BaseEvent subclass with no fields or methods of its own.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class LevelMoveOnEventCompletion extends BaseEvent {
}
