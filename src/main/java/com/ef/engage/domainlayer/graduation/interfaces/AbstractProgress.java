package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.ModuleScoreUpdateStatus;
import com.ef.engage.domainlayer.graduation.ScoreRecord;

import java.util.List;
import java.util.Map;

/**
 * resetProgress supplies the level, unit and lesson layout keyed by id; the shouldPass checks take
 * those same ids.
 */
public interface AbstractProgress {

    /**
     * Resetting the progress data
     *
     * @param levels             current course progress graduation levels
     * @param numOfUnitsInLevels current course progress graduation units size in each level
     * @param unitIdsInLevels    current course progress graduation unitIds in each level
     * @param numOfLessonInUnits current course progress graduation lessons size in each unit
     */
    void resetProgress(List<Integer> levels,
                       Map<Integer, Integer> numOfUnitsInLevels,
                       Map<Integer, List<Integer>> unitIdsInLevels,
                       Map<Integer, Integer> numOfLessonInUnits);

    /** Pass the module to set flag of finished module on runtime */
    ModuleScoreUpdateStatus onPassModule(ScoreRecord scoreRecord, boolean isReviewingContent);

    /** Check whether to pass lesson for graduation */
    boolean shouldPassLesson(Integer lessonId);

    /** Check whether to pass unit for graduation */
    boolean shouldPassUnit(Integer unitId);

    /** Check whether to pass level for graduation */
    boolean shouldPassLevel(Integer levelId);
}
