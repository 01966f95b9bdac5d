/*
 * Contract for per-module scoring: startModule opens a module with its lesson, unit and level ids,
 * activity weights and a listener; score and progress updates arrive per activity as ratios;
 * completion, reset and record lookup address that module by id.
 */
package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

public interface AbstractScore {

    void startModule(long startTime, int id, int lessonId, int unitId, int levelId, int[] weights, ScoreUpdateListener listener);

    void updateScore(int moduleId, int activityIndex, float ratio);

    void updateProgress(int moduleId, int activityIndex, float ratio);

    void processModuleCompletion(int moduleId, boolean isReviewingPreviousContent);

    /**
     * Score records, resets and completion are all keyed by moduleId.
     */
    ScoreRecord getScoreRecord(int moduleId);

    void resetModule(int moduleId);

    void clearProgress();

    void removeScoreListener();

}
