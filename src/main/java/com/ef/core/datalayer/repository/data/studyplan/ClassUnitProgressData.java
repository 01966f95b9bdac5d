/*
 * Counts of finished and total units for one named class, with a sequence order. cloneFrom copies
 * these values from a StudyPlanClassUnitProgressEntity.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntity;

public class ClassUnitProgressData {

    private String className;
    private int totalCount;
    private int finishedCount;
    private int sequenceOrder;

    public ClassUnitProgressData() {
    }

    public ClassUnitProgressData(
            String className, int totalCount, int finishedCount, int sequenceOrder) {
        this.className = className;
        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
        this.sequenceOrder = sequenceOrder;
    }

    /**
     * Builds and returns a new object and leaves the receiver untouched, which is why
     * LevelProgressData calls it on a throwaway new ClassUnitProgressData(). Each count is unboxed
     * with intValue, so a null count on the entity throws NullPointerException.
     */
    public ClassUnitProgressData cloneFrom(StudyPlanClassUnitProgressEntity progress) {
        //@formatter:off
        return new ClassUnitProgressData(
                progress.getClassName(), // className
                progress.getTotalCount().intValue(),  // totalCount
                progress.getFinishedCount().intValue(), // finishedCount
                progress.getSequenceOrder().intValue()); // sequenceOrder
        //@formatter:on
    }

    public String getClassName() {
        return className;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getSequenceOrder() {
        return sequenceOrder;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setSequenceOrder(int sequenceOrder) {
        this.sequenceOrder = sequenceOrder;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
