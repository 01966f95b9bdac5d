/*
 * Sticky event with no own fields, built through the implicit constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class UmbracoByKeyEvent extends StickyEvent {
}
