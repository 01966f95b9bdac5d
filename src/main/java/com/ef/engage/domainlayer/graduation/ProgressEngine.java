/*
 * Tracks which units, lessons and modules remain unpassed and answers, tier by tier, whether
 * something now passes. resetProgress loads the pending sets and the known module scores, and
 * onPassModule then classifies each result as new, improved or unchanged. The shouldPass methods
 * consume the pending sets, removing entries as tiers complete. Their answers therefore depend on
 * call order: lesson before unit before level.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProgressEngine implements AbstractProgress
{
    private List<Integer>              nonPassedUnits                  = new ArrayList<Integer>();
    /**
     * Keyed by lesson id with the owning unit id as the value: shouldPassLesson removes entries by
     * lesson, and shouldPassUnit searches the values.
     */
    private Map<Integer, Integer>         nonPassedLessonsPerNonPassedUnit = new LinkedHashTreeMap<Integer, Integer>();
    /**
     * Maps each lesson id to the module ids still unpassed in it; an empty list means the lesson
     * is ready to pass.
     */
    private Map<Integer, List<Integer>> nonPassedModulesPerNonPassedLesson = new LinkedHashTreeMap<Integer,List<Integer>>();
    private Map<Integer, Integer>  passedModules                    = new LinkedHashTreeMap<Integer, Integer>();

    @Override
    public ModuleScoreUpdateStatus onPassModule(final ScoreRecord scoreRecord, final boolean
            isReviewingContent)
    {
        ModuleScoreUpdateStatus moduleScoreUpdateStatus = ModuleScoreUpdateStatus.NOT_UPDATE;
        final Integer lessonId = scoreRecord.getLessonId();
        final Integer moduleId = scoreRecord.getId();
        final int newScore = scoreRecord.getPercentageScore();
        // A known module changes only when the new score beats the stored one. With 70 stored, a
        // new 70 returns NOT_UPDATE, or UPDATE when reviewing, and stores nothing; a new 80 stores
        // 80 and returns UPDATE.
        if (passedModules.containsKey(moduleId))
        {
            if (scoreRecord.getPercentageScore() <= passedModules.get(moduleId))
            {
                if (isReviewingContent)
                {
                    moduleScoreUpdateStatus = ModuleScoreUpdateStatus.UPDATE;
                }
                return moduleScoreUpdateStatus;
            }
            moduleScoreUpdateStatus = ModuleScoreUpdateStatus.UPDATE;
            passedModules.put(moduleId, newScore);
        }
        else
        {
            // Every unseen module returns CREATE, but its score is stored only if it passed and
            // its lesson is still pending. A failed module therefore reports CREATE again on its
            // next attempt.
            moduleScoreUpdateStatus = ModuleScoreUpdateStatus.CREATE;
            if (scoreRecord.isPassed())
            {
                if (nonPassedModulesPerNonPassedLesson.containsKey(lessonId)){
                    // remove receives an Integer, so it removes that module id by value, not by
                    // index.
                    nonPassedModulesPerNonPassedLesson.get(lessonId).remove
                            (moduleId);
                    passedModules.put(moduleId, newScore);
                }
            }
        }
        return moduleScoreUpdateStatus;
    }

    @Override
    public void resetProgress(final List<Integer> unitIds, final Map<Integer, Integer> lessonIds,
            final Map<Integer, List<Integer>> moduleIds, final Map<Integer, Integer> modulesScore)
    {
        nonPassedUnits.clear();
        nonPassedUnits.addAll(unitIds);
        nonPassedModulesPerNonPassedLesson.clear();
        nonPassedModulesPerNonPassedLesson.putAll(moduleIds);
        passedModules.clear();
        passedModules.putAll(modulesScore);
        nonPassedLessonsPerNonPassedUnit.clear();
        nonPassedLessonsPerNonPassedUnit.putAll(lessonIds);
    }

    @Override
    public boolean shouldPassLesson(final Integer lessonId)
    {
        if (nonPassedModulesPerNonPassedLesson.containsKey(lessonId) && (nonPassedModulesPerNonPassedLesson.get(lessonId).size() == 0))
        {
            nonPassedModulesPerNonPassedLesson.remove(lessonId);
            if (nonPassedLessonsPerNonPassedUnit.containsKey(lessonId))
            {
                nonPassedLessonsPerNonPassedUnit.remove(lessonId);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldPassLevel(final Integer levelId)
    {
        // Ignores its argument: any level passes once no unit is pending.
        return (nonPassedUnits.size() == 0);
    }

    @Override
    public boolean shouldPassUnit(final Integer unitId)
    {
        // A unit that is not in the pending list counts as already passed and returns true.
        if (nonPassedUnits.contains(unitId))
        {
            // can't pass unit until all the lessons associated with it are passed. 
            if(nonPassedLessonsPerNonPassedUnit.containsValue(unitId)){
                return false;
            }
            nonPassedUnits.remove(unitId);
        }
        return true;
    }
}
