/*
 * Carries a pair of weekly class counts, finished so far and expected, plus a class type, copied
 * from a WeeklyProgressEntity by cloneFrom or set field by field.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.WeeklyProgressEntity;

public class WeeklyProgressData {

    private Integer currentFinishedClasses;
    private Integer shouldFinishedClasses;
    private Integer classType;

    public WeeklyProgressData() {
    }

    /**
     * Returns a fresh object and leaves this one unchanged. The entity's finished-classes type
     * becomes classType, and all three values stay boxed, so nulls pass through.
     */
    public WeeklyProgressData cloneFrom(WeeklyProgressEntity StudyPlanWeeklyProgressEntity) {
        return new WeeklyProgressData(StudyPlanWeeklyProgressEntity.getCurrentFinishedClasses(),
                StudyPlanWeeklyProgressEntity.getShouldFinishedClasses(),
                StudyPlanWeeklyProgressEntity.getFinishedClassesType());
    }

    public Integer getClassType() {
        return classType;
    }

    public Integer getCurrentFinishedClasses() {
        return currentFinishedClasses;
    }

    public Integer getShouldFinishedClasses() {
        return shouldFinishedClasses;
    }

    public void setClassType(Integer classType) {
        this.classType = classType;
    }

    public void setCurrentFinishedClasses(Integer currentFinishedClasses) {
        this.currentFinishedClasses = currentFinishedClasses;
    }

    public void setShouldFinishedClasses(Integer shouldFinishedClasses) {
        this.shouldFinishedClasses = shouldFinishedClasses;
    }

    /**
     * Argument order is finished count, expected count, then type, matching the order in which
     * cloneFrom passes them.
     */
    public WeeklyProgressData(Integer currentFinishedClasses, Integer shouldFinishedClasses, Integer classType) {
        this.currentFinishedClasses = currentFinishedClasses;
        this.shouldFinishedClasses = shouldFinishedClasses;
        this.classType = classType;
    }
}
