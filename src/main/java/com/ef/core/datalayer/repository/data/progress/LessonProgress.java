/*
 * Mutable lesson progress made of an id and a state code; it can be built empty and set later, or
 * built whole through the two-argument constructor.
 */
package com.ef.core.datalayer.repository.data.progress;

public class LessonProgress {

    private int lessonId;
    private int lessonState;

    /**
     * Leaves both values at 0 until the setters run.
     */
    public LessonProgress() {
    }

    public LessonProgress(int lessonId, int lessonState) {
        this.lessonId = lessonId;
        this.lessonState = lessonState;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonState() {
        return lessonState;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonState(int lessonState) {
        this.lessonState = lessonState;
    }
}
