package com.ef.mobile.persistence.vo;

/**
 * One progress row of a course item, with the type of the relation it belongs to.
 */
public class ProgressItem {

    private final int progressId;
    private final int type;
    private final int score;
    private final int state;

    public ProgressItem(int progressId, int type, int score, int state) {
        this.progressId = progressId;
        this.type = type;
        this.score = score;
        this.state = state;
    }

    public int getProgressId() {
        return progressId;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getState() {
        return state;
    }
}
