/*
 * Sticky event carrying one flag, joinedGroup, which stays false until the chained setter sets it.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class SwitchStudyGroupEvent extends StickyEvent {
    private boolean joinedGroup;

    public boolean isJoinedGroup() {
        return joinedGroup;
    }

    /**
     * Returns this so the flag can be set in the same expression that builds the event.
     */
    public SwitchStudyGroupEvent setJoinedGroup(boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
        return this;
    }
}
