package com.ef.evc2015.gl.web;

/**
 * Today's group lesson: its topic, the countdown to the next class and the class categories the
 * student may join, whether a tech check is required, and a past class still waiting for its survey.
 */
public class LoadGLClassResponse {
    public Topic topic;
    public Countdown countdown;
    public boolean requireTechCheck;
    public ClassForSurvey classForSurvey;

    public static class Topic {
        public String date;
        public String title;
    }

    public static class Countdown {
        public boolean hasEvcClass;
        public boolean hasAvailableClass;
        public long secondsToClassStart;
        public long secondsToClassFreeze;
        public Category[] normalCategories;
        public Category[] bilingualCategories;
    }

    /** A kind of class the student may join now, on its EVC server. */
    public static class Category {
        public String code;
        public String evcServer;
        public String startTime;
    }

    public static class ClassForSurvey {
        public int classId;
        public int teacherId;
        public String teacherName;
        public String surveyName;
    }
}
