/*
 * Holds one weekly progress record for a course: classes finished so far, classes that should be
 * finished, a numeric type, and the owning course. WeeklyProgressEntityDao builds instances
 * through the five-argument constructor when reading rows, and reads the getters when binding
 * inserts and updates.
 */
package com.ef.mobile.persistence.entity;

public class WeeklyProgressEntity {
    /**
     * Null until the row is inserted; the DAO then sets it from the row id SQLite assigns.
     */
    private Long id;
    private Integer currentFinishedClasses;
    private Integer shouldFinishedClasses;
    private Integer finishedClassesType;
    /**
     * Primitive, so it is 0 when never set, and the DAO always writes it to the NOT NULL COURSE_ID
     * column.
     */
    private long courseId;

    public long getCourseId() {
        return courseId;
    }

    public Integer getCurrentFinishedClasses() {
        return currentFinishedClasses;
    }

    public Integer getFinishedClassesType() {
        return finishedClassesType;
    }

    public Long getId() {
        return id;
    }

    public Integer getShouldFinishedClasses() {
        return shouldFinishedClasses;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCurrentFinishedClasses(Integer currentFinishedClasses) {
        this.currentFinishedClasses = currentFinishedClasses;
    }

    public void setFinishedClassesType(Integer finishedClassesType) {
        this.finishedClassesType = finishedClassesType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShouldFinishedClasses(Integer shouldFinishedClasses) {
        this.shouldFinishedClasses = shouldFinishedClasses;
    }

    public WeeklyProgressEntity(Long id) {
        this.id = id;
    }

    public WeeklyProgressEntity(Long id, Integer currentFinishedClasses, Integer shouldFinishedClasses,
            Integer finishedClassesType, long courseId) {
        this.id = id;
        this.currentFinishedClasses = currentFinishedClasses;
        this.shouldFinishedClasses = shouldFinishedClasses;
        this.finishedClassesType = finishedClassesType;
        this.courseId = courseId;
    }

    public WeeklyProgressEntity() {
    }
}
