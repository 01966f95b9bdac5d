/*
 * Sticky event without fields whose no-argument constructor always hands true to StickyEvent.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class GetCouponsEvent extends StickyEvent {

    public GetCouponsEvent() {
        super(true);
    }
}
