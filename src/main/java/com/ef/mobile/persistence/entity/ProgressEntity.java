/*
 * Plain holder for one row of PROGRESS_ENTITY, read and written by ProgressEntityDao. The DAO
 * builds instances through the nine-argument constructor in column order and binds the getters
 * back when saving. A row is identified by userProgressKey, not by a numeric id, so that field
 * must be set before the entity can be inserted or looked up by key.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "PROGRESS_ENTITY".
 */
public class ProgressEntity {

    private String userId;
    private int progressId;
    /**
     * Text primary key of the row. ProgressEntityDao.hasKey treats null here as "no key", and
     * updateKeyAfterInsert returns this value unchanged rather than taking the SQLite row id.
     */
    private String userProgressKey;
    private int score;
    private long startDateTime;
    private long completionDateTime;
    private int state;
    /**
     * Persisted as 1 or 0 in IS_SYNCED and read back as true for any non-zero value.
     */
    private boolean isSynced;
    private long updateTimeStamp;

    public ProgressEntity() {
    }

    /**
     * Sets only the key; every other field keeps its Java default (null, 0 or false), and those
     * defaults are what gets stored if the entity is saved as is.
     */
    public ProgressEntity(String userProgressKey) {
        this.userProgressKey = userProgressKey;
    }

    public ProgressEntity(String userId, int progressId, String userProgressKey, int score, long startDateTime, long completionDateTime, int state, boolean isSynced, long updateTimeStamp) {
        this.userId = userId;
        this.progressId = progressId;
        this.userProgressKey = userProgressKey;
        this.score = score;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
        this.state = state;
        this.isSynced = isSynced;
        this.updateTimeStamp = updateTimeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getProgressId() {
        return progressId;
    }

    public void setProgressId(int progressId) {
        this.progressId = progressId;
    }

    public String getUserProgressKey() {
        return userProgressKey;
    }

    public void setUserProgressKey(String userProgressKey) {
        this.userProgressKey = userProgressKey;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public long getCompletionDateTime() {
        return completionDateTime;
    }

    public void setCompletionDateTime(long completionDateTime) {
        this.completionDateTime = completionDateTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

}
