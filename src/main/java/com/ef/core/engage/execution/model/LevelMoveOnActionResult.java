/*
 * Immutable result of a level move-on action: whether moving on is allowed and the next level's
 * id, both fixed at construction.
 */
package com.ef.core.engage.execution.model;

public class LevelMoveOnActionResult {
    private boolean canMoveOn;
    private int nextLevelId;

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
