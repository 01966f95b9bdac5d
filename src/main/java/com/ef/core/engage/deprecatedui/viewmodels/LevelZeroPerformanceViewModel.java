/*
 * Carries level-zero performance figures: three average scores as floats, total and this-week time
 * in whole minutes, and the count of passed modules. All values come from the constructor, and
 * only the passed-module count can change afterwards, through its setter. Unlike the other
 * level-zero models it does not extend LevelZeroBaseViewModel, so it has none of BaseViewModel's
 * members.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public class LevelZeroPerformanceViewModel
{
    private float academicAverageScore;
    private float confidenceAverageScore;
    private float goalAverageScore;
    private int totalTimeSpentInMins;
    private int thisWeekTimeSpentInMins;
    private int totalPassedModules;

    /**
     * Arguments follow the field order, with the three scores first and the passed-module count
     * last.
     */
    public LevelZeroPerformanceViewModel(float academicAverageScore, float confidenceAverageScore, float goalAverageScore, 
        int totalTimeSpentInMins, int thisWeekTimeSpentInMins, int totalPassedModules)
    {
        this.academicAverageScore = academicAverageScore;
        this.confidenceAverageScore = confidenceAverageScore;
        this.goalAverageScore = goalAverageScore;
        this.totalTimeSpentInMins = totalTimeSpentInMins;
        this.thisWeekTimeSpentInMins = thisWeekTimeSpentInMins;
        this.totalPassedModules = totalPassedModules;
    }

    public float getAcademicAverageScore()
    {
        return academicAverageScore;
    }

    public float getConfidenceAverageScore()
    {
        return confidenceAverageScore;
    }

    public float getGoalAverageScore()
    {
        return goalAverageScore;
    }

    public int getThisWeekTimeSpentInMins()
    {
        return thisWeekTimeSpentInMins;
    }

    public int getTotalPassedModules()
    {
        return totalPassedModules;
    }
    
    public int getTotalTimeSpentInMins()
    {
        return totalTimeSpentInMins;
    }

    public void setTotalPassedModules(int totalPassedModules)
    {
        this.totalPassedModules = totalPassedModules;
    }
}
