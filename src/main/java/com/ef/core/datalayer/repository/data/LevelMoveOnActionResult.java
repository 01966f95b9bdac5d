/*
 * An immutable result saying whether the learner can move on, with the id of the next level; both
 * are fixed in the constructor.
 */
package com.ef.core.datalayer.repository.data;

public class LevelMoveOnActionResult {
    private final boolean canMoveOn;
    private final int nextLevelId;

    public LevelMoveOnActionResult(boolean canMoveOn, int nextLevelId) {
        this.canMoveOn = canMoveOn;
        this.nextLevelId = nextLevelId;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }

    public boolean isCanMoveOn() {
        return canMoveOn;
    }
}
