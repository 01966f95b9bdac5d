/*
 * Holds one week's count of finished classes against the count that should be finished, plus
 * whether those classes are online or offline. It is built from the data-layer WeeklyProgressData
 * record or filled through setters.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.WeeklyProgressData;

public class WeeklyProgress {
    private Integer currentFinishedClasses;
    private Integer shouldFinishedClasses;
    private ProgressType classType;


    /**
     * Builds and returns a new instance from the record and leaves this one unchanged; the
     * record's integer class type goes through ProgressType.getType.
     */
    public WeeklyProgress cloneFrom(WeeklyProgressData dto) {
        return new WeeklyProgress(dto.getCurrentFinishedClasses(), dto.getShouldFinishedClasses(), dto.getClassType());
    }

    public ProgressType getClassType() {
        return classType;
    }

    public Integer getCurrentFinishedClasses() {
        return currentFinishedClasses;
    }

    public Integer getShouldFinishedClasses() {
        return shouldFinishedClasses;
    }

    /**
     * Takes the raw integer code rather than the enum and converts it the same way the constructor
     * does.
     */
    public void setClassType(Integer type) {
        this.classType = ProgressType.getType(type);
    }

    public void setCurrentFinishedClasses(Integer currentFinishedClasses) {
        this.currentFinishedClasses = currentFinishedClasses;
    }

    public void setShouldFinishedClasses(Integer shouldFinishedClasses) {
        this.shouldFinishedClasses = shouldFinishedClasses;
    }

    public WeeklyProgress() {

    }

    public WeeklyProgress(Integer currentFinishedClasses, Integer shouldFinishedClasses, Integer classType) {
        this.currentFinishedClasses = currentFinishedClasses;
        this.shouldFinishedClasses = shouldFinishedClasses;
        this.classType = ProgressType.getType(classType);
    }

    public enum ProgressType {
        ONLINE,
        OFFLINE;

        /**
         * Maps 1 to OFFLINE and every other value to ONLINE, including null, 0 and an unknown code
         * such as 7, so the result is never null.
         */
        public static ProgressType getType(Integer type) {
            if (type == null) return ONLINE;
            switch (type) {
                case 0:
                    return ONLINE;
                case 1:
                    return OFFLINE;
                default:
                    return ONLINE;
            }
        }

    }


}
