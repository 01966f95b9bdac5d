/*
 * Holds a mutable snapshot of one graduation pass, which the graduation engine fills and hands to
 * its listener. It records the active level, unit, lesson and module ids, a state code for each
 * tier, the module's percentage score, a list of progress records and the overall update status.
 * The record list grows with each add call until it is cleared. Its owner must therefore clear it
 * after delivering the bundle, or records from earlier passes carry over into the next one.
 */
package com.ef.engage.domainlayer.graduation;

import java.util.ArrayList;
import java.util.List;

public class GraduationBundle
{
    private Integer          activeModuleId;
    private Integer          activeLessonId;
    private Integer          activeUnitId;
    private Integer          activieLevelId;
    private int              moduleState;
    private int              lessonState;
    private int              unitState;
    private int              levelState;
    private int              moduleScore;
    /**
     * Created once in the constructor and never replaced; setProgressItems and clearProgressItems
     * change this same list in place.
     */
    private List<ProgressRecord> progressItems            = null;
    /**
     * Package-private, and starts at UPDATE_NONE, meaning nothing to report yet.
     */
    ProgressUpdateStatus graduationStatus   = ProgressUpdateStatus.UPDATE_NONE;

    public GraduationBundle()
    {
        progressItems = new ArrayList<ProgressRecord>();
    }

    public Integer getActiveLessonId()
    {
        return activeLessonId;
    }

    public Integer getActiveModuleId()
    {
        return activeModuleId;
    }

    public Integer getActiveUnitId()
    {
        return activeUnitId;
    }

    public Integer getActivieLevelId()
    {
        return activieLevelId;
    }

    public ProgressUpdateStatus getGraduationStatus()
    {
        return graduationStatus;
    }

    public int getLessonState()
    {
        return lessonState;
    }

    public int getLevelState()
    {
        return levelState;
    }

    public int getModuleScore()
    {
        return moduleScore;
    }

    public int getModuleState()
    {
        return moduleState;
    }

    public List<ProgressRecord> getProgressItems()
    {
        // Returns a fresh list, so callers cannot add to or clear the bundle's own list through
        // the result; the record objects themselves are shared.
        return (new ArrayList<ProgressRecord>(this.progressItems));
    }

    public int getUnitState()
    {
        return unitState;
    }

    public void setActiveLessonId(Integer activeLessonId)
    {
        this.activeLessonId = activeLessonId;
    }

    public void setActiveModuleId(Integer activeModuleId)
    {
        this.activeModuleId = activeModuleId;
    }

    public void setActiveUnitId(Integer activeUnitId)
    {
        this.activeUnitId = activeUnitId;
    }

    public void setActivieLevelId(Integer activieLevelId)
    {
        this.activieLevelId = activieLevelId;
    }

    public void setGraduationStatus(ProgressUpdateStatus graduationStatus)
    {
        this.graduationStatus = graduationStatus;
    }

    public void setLessonState(int lessonState)
    {
        this.lessonState = lessonState;
    }

    public void setLevelState(int levelState)
    {
        this.levelState = levelState;
    }

    public void setModuleScore(int moduleScore)
    {
        this.moduleScore = moduleScore;
    }

    public void setModuleState(int moduleState)
    {
        this.moduleState = moduleState;
    }

    public void setProgressItems(List<ProgressRecord> latestUpdates)
    {
        // Clearing first makes this a replace rather than an append; a null argument fails at
        // addAll after the old items are already gone.
        progressItems.clear();
        progressItems.addAll(latestUpdates);
    }

    public void setUnitState(int unitState)
    {
        this.unitState = unitState;
    }

    public void addProgressItem(ProgressRecord item)
    {
        progressItems.add(item);
    }

    public void clearProgressItems()
    {
        progressItems.clear();
    }
}
