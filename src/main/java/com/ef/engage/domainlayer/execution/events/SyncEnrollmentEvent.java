/*
 * Sticky event that always requires a completion step, because its only constructor passes true to
 * StickyEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class SyncEnrollmentEvent extends StickyEvent {
        public SyncEnrollmentEvent() {
            super(true);
        }
}
