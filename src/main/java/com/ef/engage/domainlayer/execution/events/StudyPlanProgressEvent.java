/*
 * Sticky marker event with no members beyond StickyEvent's.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class StudyPlanProgressEvent extends StickyEvent {
}
