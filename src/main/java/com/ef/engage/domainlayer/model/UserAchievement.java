/*
 * Holds three achievement counters (centre classes, modules completed and total time spent),
 * filled from StudyPlanAchievementData by cloneFrom or through the setters.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;

/**
 * user achievement.
 */

public class UserAchievement {
    private int centerClasses;

    private int moduleCompleted;

    private int totalTimeSpent;


    /**
     * Overwrites all three counters and returns this, so new UserAchievement().cloneFrom(data)
     * builds one in a single expression; null data returns null and leaves the fields unchanged.
     */
    public UserAchievement cloneFrom(StudyPlanAchievementData studyPlanAchievementData) {
        if (studyPlanAchievementData == null) {
            return null;
        }

        centerClasses = studyPlanAchievementData.getCenterClasses();
        moduleCompleted = studyPlanAchievementData.getModuleCompleted();
        totalTimeSpent = studyPlanAchievementData.getTotalTimeSpent();
        return this;
    }

    public int getCenterClasses() {
        return centerClasses;
    }

    public int getModuleCompleted() {
        return moduleCompleted;
    }

    public int getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public void setCenterClasses(int centerClasses) {
        this.centerClasses = centerClasses;
    }

    public void setModuleCompleted(int moduleCompleted) {
        this.moduleCompleted = moduleCompleted;
    }

    public void setTotalTimeSpent(int totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }
}
