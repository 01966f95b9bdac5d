/*
 * Holds the progress of one lesson: its id and an integer lesson state code.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ProgressNodeLesson {
    private int lessonId;
    private int lessonState;

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonState() {
        return lessonState;
    }
}
