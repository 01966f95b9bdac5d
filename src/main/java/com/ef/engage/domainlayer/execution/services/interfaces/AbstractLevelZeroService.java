/*
 * Declares the level-zero operations: setting a unit's goal or evaluation options, updating one
 * evaluation setting, syncing center class, completing level zero and fetching its home page, all
 * returning nothing.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

public interface AbstractLevelZeroService {
    void setLevelZeroGoal(int unitId,int optionId);
    void completeLevelZero();

    void LevelZeroSyncCenterClass();

    void LevelZeroUpdateEvaluation(String setting, String optionValue);

    void setLevelZeroEvaluation(int unitId, int academicBackgroundoptionId, int confidenceOptionId, int goalOptionId);

    void fetchLevelZeroHomePage();
}
