/*
 * Sticky event that carries a level id and a unit id, both fixed when it is constructed. No setter
 * exists, so getOriginalLevelId and getOriginalUnitId return the constructor values unchanged.
 * toString renders them as ActiveUnitAdvanced{levelId=…, unitId=…}.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class ActiveUnitAdvancedEvent extends StickyEvent {

    private int levelId;
    private int unitId;

    public ActiveUnitAdvancedEvent(int levelId, int unitId) {
        this.levelId = levelId;
        this.unitId = unitId;
    }

    public int getOriginalLevelId() {
        return levelId;
    }

    public int getOriginalUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        return "ActiveUnitAdvanced{" +
                "levelId=" + levelId +
                ", unitId=" + unitId +
                '}';
    }
}
