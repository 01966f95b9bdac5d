package com.ef.engage.domainlayer.graduation;

/**
 * Progress of one course item (module, lesson, unit or level) to be stored: score, state and the start and
 * completion times.
 */
public class ProgressRecord {
    private final int id;
    private final int score;
    private final int state;
    private final long startTime;
    private final long completionTime;

    public ProgressRecord(int id, int score, int state, long startTime, long completionTime) {
        this.id = id;
        this.score = score;
        this.state = state;
        this.startTime = startTime;
        this.completionTime = completionTime;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCompletionTime() {
        return completionTime;
    }
}
