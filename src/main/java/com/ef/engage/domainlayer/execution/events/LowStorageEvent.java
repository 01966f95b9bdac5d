/*
 * Sticky event that always passes code 0 to the StickyEvent constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class LowStorageEvent extends StickyEvent {
    public LowStorageEvent() {
        super(0);
    }
}
