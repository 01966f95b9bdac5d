/*
 * Holds a level's progress as lookup tables keyed by id: unit and lesson state codes, module
 * scores, and the list of level ids counted as passed. It is filled either through the constructor
 * or by cloneFrom, which rebuilds every table from a progress response and returns the same
 * instance. Getters and setters hand out and take the live collections without copying them.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.repository.data.progress.UnitProgress;
import com.ef.engage.domainlayer.model.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressBundle
{
    private List<Integer> levelIds       = null;
    private Map<Integer, Integer>   unitStateMap  = null;
    private Map<Integer, Integer>   lessonStateMap = null;
    private Map<Integer, Integer>   moduleIdScores = null;

    public ProgressBundle(final List<Integer> levelIds, final Map<Integer, Integer> unitStates,
            final Map<Integer, Integer> lessonStates, final Map<Integer, Integer> moduleIdScores)
    {
        this.levelIds = levelIds;
        this.unitStateMap = unitStates;
        this.lessonStateMap = lessonStates;
        this.moduleIdScores = moduleIdScores;
    }

    /**
     * Leaves all four collections null until cloneFrom or the setters fill them.
     */
    public ProgressBundle()
    {
        super();
    }

    public ProgressBundle cloneFrom(final Level level, final ProgressResponseData data)
    {
        // Each table is replaced rather than merged, so earlier contents are dropped; if the
        // response repeats an id, the last value seen for it is kept.
        unitStateMap = new HashMap<Integer, Integer>();
        for (UnitProgress progress : data.getUnitProgresses())
        {
            unitStateMap.put(progress.getUnitId(), progress.getUnitState());
        }
        lessonStateMap = new HashMap<Integer, Integer>();
        for (LessonProgress progress : data.getLessons())
        {
            lessonStateMap.put(progress.getLessonId(), progress.getLessonState());
        }
        moduleIdScores = new HashMap<Integer, Integer>();
        for (ModuleProgress progress : data.getModuleProgresses())
        {
            moduleIdScores.put(progress.getModuleId(), progress.getScore());
        }
        levelIds = new ArrayList<Integer>();
        // The level id is listed only when the level's unit count equals the response's unit count
        // and the response reports every unit passed. For example, a level with 4 unit ids and a
        // response with 3 units adds nothing, and the list stays empty.
        if (level.getUnitIds().size() == data.getUnits().size() && data.isUnitAllPassed())
        {
            levelIds.add(level.getLevelId());
        }
        return this;
    }

    public Map<Integer, Integer> getLessonStateMap()
    {
        return this.lessonStateMap;
    }

    public List<Integer> getLevelIds()
    {
        return this.levelIds;
    }

    public Map<Integer, Integer> getModuleIdScores()
    {
        return this.moduleIdScores;
    }

    public Map<Integer, Integer> getUnitStateMap()
    {
        return this.unitStateMap;
    }

    public void setLessonStateMap(final Map<Integer, Integer> lessonStateMap)
    {
        this.lessonStateMap = lessonStateMap;
    }

    public void setLevelIds(final List<Integer> levelIds)
    {
        this.levelIds = levelIds;
    }

    public void setModuleIdScores(final Map<Integer, Integer> moduleIdScores)
    {
        this.moduleIdScores = moduleIdScores;
    }

    public void setUnitStateMap(final Map<Integer, Integer> unitStateMap)
    {
        this.unitStateMap = unitStateMap;
    }
}
