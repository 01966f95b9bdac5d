package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

public interface AbstractScore {

    /**
     * Later score and progress calls give positions within the module opened here.
     */
    void startModule(long memberId, int courseId, int levelId, int unitId, int lessonId, int[] numsOfQuestions, ScoreUpdateListener bridge);

    void updateScore(int questionId, int positionInModule, float normalizedScore);

    void updateProgress(int positionInModule, int positionInBlock, float moduleProgress);

    void processModuleCompletion(int unitId, boolean isMCWMR2Passed);

    /**
     * Score records, resets and completion are all keyed by unitId.
     */
    ScoreRecord getScoreRecord(int unitId);

    void resetModule(int unitId);

    void clearProgress();

    void removeScoreListener();

}
