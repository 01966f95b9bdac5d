/*
 * Records one module's completion: module id, score, pass flag, start and completion times as
 * longs, and a list of writing activity answers. The constructor creates the answer list, and
 * addWritingActivity and setWritingActivities only append to it, so the list starts empty rather
 * than null and earlier answers are kept.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;

import java.util.ArrayList;
import java.util.List;

public class ProgressToPush {

    private int moduleId;
    private long startDateTime;
    private long completionDateTime;
    private int score;
    private boolean hasPassed;
    private List<WritingActivityAnswer> writingActivities;

    /**
     * Takes score and the pass flag before the two times, an order that differs from the field
     * declarations.
     */
    public ProgressToPush(int moduleId, int score, boolean hasPassed, long startDateTime, long completionDateTime) {
        this.writingActivities = new ArrayList<>();
        this.moduleId = moduleId;
        this.score = score;
        this.hasPassed = hasPassed;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
    }

    public void addWritingActivity(WritingActivityAnswer answer) {
        writingActivities.add(answer);
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this object's answers.
     */
    public List<WritingActivityAnswer> getWritingActivities() {
        return writingActivities;
    }

    public boolean isHasPassed() {
        return hasPassed;
    }

    public void setCompletionDateTime(long completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    public void setHasPassed(boolean hasPassed) {
        this.hasPassed = hasPassed;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Appends rather than replaces: with two answers already present, passing a list of three
     * leaves five; a null or empty argument changes nothing.
     */
    public void setWritingActivities(List<WritingActivityAnswer> writingActivities) {
        if (writingActivities != null && writingActivities.size() > 0) {
            this.writingActivities.addAll(writingActivities);
        }
    }

    /**
     * Omits writingActivities, so the text shows only the scalar fields.
     */
    @Override
    public String toString() {
        return "ProgressToPush{" +
                "moduleId=" + moduleId +
                ", score=" + score +
                ", hasPassed=" + hasPassed +
                ", startDateTime=" + startDateTime +
                ", completionDateTime=" + completionDateTime +
                '}';
    }

}
