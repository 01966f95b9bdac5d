/*
 * Sticky event holding a level id and a unit id from its constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class GetPassedUnitAchievementEvent extends StickyEvent {
    int levelId;
    int unitId;

    /**
     * Both parameters are int, so swapping levelId and unitId at a call site compiles without
     * warning.
     */
    public GetPassedUnitAchievementEvent(int levelId, int unitId) {
        this.levelId = levelId;
        this.unitId = unitId;
    }

    public int getLevelId() {
        return this.levelId;
    }

    public int getUnitId() {
        return this.unitId;
    }
}
