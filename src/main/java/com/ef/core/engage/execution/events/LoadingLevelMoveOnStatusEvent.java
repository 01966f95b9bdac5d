/*
 * Sticky event holding one active level id, which stays 0 until setActiveLevelId is called. The
 * setter returns this, so it can be chained straight after construction.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class LoadingLevelMoveOnStatusEvent extends StickyEvent {
    private int activeLevelId;

    public int getActiveLevelId() {
        return activeLevelId;
    }

    public LoadingLevelMoveOnStatusEvent setActiveLevelId(int activeLevelId) {
        this.activeLevelId = activeLevelId;
        return this;
    }
}
