package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

/**
 * Told when a module is completed, with whether previously studied content was being reviewed.
 */
public interface ProgressUpdateListener {
    void onModuleCompletion(ScoreRecord scoreRecord, boolean isReviewingPreviousContent);
}
