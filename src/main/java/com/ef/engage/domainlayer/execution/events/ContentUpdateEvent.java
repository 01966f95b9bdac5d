/*
 * Sticky event whose only constructor passes true to the StickyEvent constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class ContentUpdateEvent extends StickyEvent {
    public ContentUpdateEvent() {
        super(true);
    }
}
