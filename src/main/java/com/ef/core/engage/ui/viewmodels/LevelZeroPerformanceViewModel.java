/*
 * Value holder for level-zero performance figures: three float average scores, total and this-week
 * study time in minutes, and a count of passed modules. Values are stored exactly as passed, with
 * no range or consistency checks. Only totalPassedModules has a setter, so it is the one field
 * that can change after construction.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroPerformanceViewModel {
    private float academicAverageScore;
    private float confidenceAverageScore;
    private float goalAverageScore;
    private int totalTimeSpentInMins;
    private int thisWeekTimeSpentInMins;
    private int totalPassedModules;

    /**
     * Arguments map one to one, in order, onto the fields; the two time arguments are both int
     * minutes, so swapping them still compiles.
     */
    public LevelZeroPerformanceViewModel(float academicAverageScore, float confidenceAverageScore, float goalAverageScore, int totalTimeSpentInMins, int thisWeekTimeSpentInMins, int totalPassedModules) {
        this.academicAverageScore = academicAverageScore;
        this.confidenceAverageScore = confidenceAverageScore;
        this.goalAverageScore = goalAverageScore;
        this.totalTimeSpentInMins = totalTimeSpentInMins;
        this.thisWeekTimeSpentInMins = thisWeekTimeSpentInMins;
        this.totalPassedModules = totalPassedModules;
    }

    public float getAcademicAverageScore() {
        return academicAverageScore;
    }

    public float getConfidenceAverageScore() {
        return confidenceAverageScore;
    }

    public float getGoalAverageScore() {
        return goalAverageScore;
    }

    public int getThisWeekTimeSpentInMins() {
        return thisWeekTimeSpentInMins;
    }

    public int getTotalPassedModules() {
        return totalPassedModules;
    }

    public int getTotalTimeSpentInMins() {
        return totalTimeSpentInMins;
    }

    public void setTotalPassedModules(int totalPassedModules) {
        this.totalPassedModules = totalPassedModules;
    }
}
