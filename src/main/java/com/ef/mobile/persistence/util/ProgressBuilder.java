package com.ef.mobile.persistence.util;

import com.ef.mobile.persistence.entity.LevelMoveOnProgressEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;

/**
 * Builds progress entities and the key that ties a progress row to its user and item.
 */
public class ProgressBuilder {

    private ProgressBuilder() {
    }

    /**
     * The key of a user's progress on one item, e.g. user "42" and item 7 give "42_7".
     */
    public static String getKeyFrom(String primary, int id) {
        return primary + "_" + id;
    }

    public static ProgressEntity genProgressEntity(String userId, int progressId, int score, long startDateTime,
                                                   long completionDateTime, int state, boolean isSynced,
                                                   long updateTimeStamp) {
        return new ProgressEntity(userId, progressId, getKeyFrom(userId, progressId), score, startDateTime,
                completionDateTime, state, isSynced, updateTimeStamp);
    }

    public static LevelMoveOnProgressEntity genLevelMoveOnProgressEntity(String userId, int levelId,
                                                                         Boolean isPassedLevelTest, String levelTestUrl) {
        return new LevelMoveOnProgressEntity(getKeyFrom(userId, levelId), isPassedLevelTest, levelTestUrl);
    }
}
