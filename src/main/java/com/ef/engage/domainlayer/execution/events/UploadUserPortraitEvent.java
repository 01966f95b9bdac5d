/*
 * Sticky event with only the implicit constructor, so its status starts as DEFAULT.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class UploadUserPortraitEvent extends StickyEvent {
}
