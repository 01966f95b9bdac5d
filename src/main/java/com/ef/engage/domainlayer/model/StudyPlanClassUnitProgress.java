/*
 * Holds progress for one class: its name, total and finished counts, and a sequence order, built
 * directly or from a ClassUnitProgressData. The counts are stored as given, and nothing here
 * checks them against each other.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.ClassUnitProgressData;

public class StudyPlanClassUnitProgress {
    private String className;
    private int totalCount;
    private int finishedCount;
    /**
     * Only stored and returned; no sorting by this value happens in this class.
     */
    private int sequenceOrder;

    public StudyPlanClassUnitProgress() {
    }

    public StudyPlanClassUnitProgress(String className,
                                      int totalCount,
                                      int finishedCount,
                                      int sequenceOrder){
        this.className = className;
        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
        this.sequenceOrder = sequenceOrder;
    }

    /**
     * Returns a new object and leaves this one as it is; a null argument throws
     * NullPointerException.
     */
    public StudyPlanClassUnitProgress cloneFrom(ClassUnitProgressData progressData){
        return new StudyPlanClassUnitProgress(
                progressData.getClassName(),
                progressData.getTotalCount(),
                progressData.getFinishedCount(),
                progressData.getSequenceOrder());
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
