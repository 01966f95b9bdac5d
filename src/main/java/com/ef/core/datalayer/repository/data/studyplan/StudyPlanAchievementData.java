/*
 * Three achievement counters: total time spent, center classes and completed modules. cloneFrom
 * fills them from a StudyPlanAchievementEntity.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;

public class StudyPlanAchievementData {
    private int totalTimeSpent;
    private int centerClasses;
    private int moduleCompleted;

    public StudyPlanAchievementData() {
    }

    /**
     * Unlike the other cloneFrom methods here, this one writes into the receiver and returns it. A
     * null entity returns null and leaves the receiver's counters unchanged, so callers using the
     * result must check for null.
     */
    public StudyPlanAchievementData cloneFrom(StudyPlanAchievementEntity studyPlanAchievementEntity) {
        if (studyPlanAchievementEntity == null) return null;
        centerClasses = studyPlanAchievementEntity.getCenterClasses();
        moduleCompleted = studyPlanAchievementEntity.getModuleCompleted();
        totalTimeSpent = studyPlanAchievementEntity.getTotalTimeSpent();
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
