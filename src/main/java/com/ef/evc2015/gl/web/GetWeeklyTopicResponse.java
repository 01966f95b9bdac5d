package com.ef.evc2015.gl.web;

/**
 * The group lesson topics of the week, one per day.
 */
public class GetWeeklyTopicResponse {
    public WeeklyTopic[] topics;

    public static class WeeklyTopic {
        /** 1 Monday ... 7 Sunday. */
        public int dayOfWeek;
        /** The day, in the same form as LoadGLClassResponse.Topic.date. */
        public String date;
        public String topic;
    }
}
