/*
 * A course id, a title and the ids of its levels; with no setters or constructor arguments, the
 * fields keep their defaults unless filled from outside.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

public class CourseData {
    private int courseId;
    private String title;
    private List<Integer> levelIds;

    public int getCourseId() {
        return courseId;
    }

    public List<Integer> getLevelIds() {
        return levelIds;
    }

    public String getTitle() {
        return title;
    }
}
