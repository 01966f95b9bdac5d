/*
 * Sticky event with no fields whose only constructor always passes true to the StickyEvent
 * constructor.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class ContentUpgradeEvent extends StickyEvent {

    public ContentUpgradeEvent() {
        super(true);
    }
}
