/*
 * Sticky marker event with no members beyond those of StickyEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class GetGoalLevelInfoAndProverbEvent extends StickyEvent {
}
