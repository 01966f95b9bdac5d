package com.ef.efekta.baas.retrofit.model.response;

/**
 * Result of moving on to the next level.
 */
public class ActionLevelMoveOnResponse extends ServiceResponse {
    private boolean canMoveOn;
    private int nextLevelId;

    public boolean isCanMoveOn() {
        return canMoveOn;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }
}
