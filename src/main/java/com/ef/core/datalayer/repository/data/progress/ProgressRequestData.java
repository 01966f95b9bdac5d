/*
 * An immutable snapshot of one item's progress; all five values are set in the constructor and
 * only read afterwards.
 */
package com.ef.core.datalayer.repository.data.progress;

/**
 * Progress of one course item to be stored locally: its state, score and start/completion times
 * in milliseconds.
 */
public class ProgressRequestData {
    private final int id;
    private final int score;
    private final int state;
    /**
     * Both times are longs because a millisecond count such as 1,700,000,000,000 exceeds the int
     * maximum of 2,147,483,647.
     */
    private final long startDateTime;
    private final long completionDateTime;

    public ProgressRequestData(int id, int score, int state, long startDateTime, long completionDateTime) {
        this.id = id;
        this.score = score;
        this.state = state;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public int getState() {
        return state;
    }
}
