/*
 * Marker sticky event with no fields, built through StickyEvent's default construction.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class PreCheckLevelMoveOnStatusEvent extends StickyEvent{
}
