package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ScoreRecord;

/**
 * Also a ProgressUpdateListener, so an engine receives progress updates as well as graduation
 * requests.
 */
public interface AbstractGraduationEngine extends ProgressUpdateListener {

    /** Register graduation update listener */
    void registerGraduationListener(GraduationUpdateListener listener);

    /** Deregister graduation update listener */
    void deregisterGraduationListener();

    void processModuleForGraduation(ScoreRecord scoreRecord, boolean isReviewingContent);

    int getPassingScorePercentage();

    /**
     * Takes the passing and maximum score percentages as separate ints.
     */
    void configureScoringLevelsForGraduation(int passingScorePercentage, int maximumScorePercentage);
}
