package com.ef.engage.domainlayer.execution.services.interfaces;

/**
 * Level-zero operations. Every method returns void, so none reports success through its return
 * value.
 */
public interface AbstractLevelZeroService {
    void setLevelZeroGoal(int priority,int goalLevel);
    void completeLevelZero();

    void LevelZeroSyncCenterClass();

    void LevelZeroUpdateEvaluation(String openSesameResult, String kitId);

    void setLevelZeroEvaluation(int levelId, int unitId, int wave, int evaluationResult);

    void fetchLevelZeroHomePage();
}
