package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

/**
 * Told of each change to the progress or score of the module being studied.
 */
public interface ScoreUpdateListener {
    void onModuleProgressUpdated(ScoreRecord scoreRecord);

    void onModuleScoreUpdated(ScoreRecord scoreRecord);
}
