/*
 * A mutable holder for an enrollment update: a string id and integer course, level and unit
 * values. With the no-argument constructor, the numbers stay 0 and the id stays null until the
 * setters run. The full constructor takes the id first, then course, level and unit.
 */
package com.ef.core.datalayer.repository.data;

public class EnrollmentUpdatedData {
    private int course;
    private String id;
    private int level;
    private int unit;

    public EnrollmentUpdatedData() {
    }

    public EnrollmentUpdatedData(String id, int course, int level, int unit) {
        this.id = id;
        this.course = course;
        this.level = level;
        this.unit = unit;
    }

    public int getCourse() {
        return this.course;
    }

    public String getId() {
        return this.id;
    }

    public int getLevel() {
        return this.level;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
