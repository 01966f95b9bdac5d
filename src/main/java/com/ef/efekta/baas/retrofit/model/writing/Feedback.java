/*
 * Holds read-only data for a teacher's feedback on one writing activity. The prompts reuse
 * WritingActivityAnswer.Prompt, so corrected paragraphs arrive in the same form as the learner's
 * writing.
 */
package com.ef.efekta.baas.retrofit.model.writing;

import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;

import java.util.List;

/**
 * A teacher's feedback on one writing activity: its status, score and notes, and the corrected
 * prompts. lastModifiedTime is in seconds.
 */
public class Feedback {
    private int itemId;
    /**
     * It is one of the four Status values, or null when the data leaves it out.
     */
    private Status status;
    /**
     * Java time APIs such as Date count in milliseconds, so multiply by 1000 first; for example
     * 1500 seconds becomes 1500000 ms.
     */
    private long lastModifiedTime;
    private String mainTitle;
    private String subTitle;
    private String teacher;
    private Overview overview;
    private Topic topic;
    /**
     * Each Prompt holds paragraphs whose text marks corrections with braces, and each paragraph
     * carries one TeacherInput per correction.
     */
    private List<WritingActivityAnswer.Prompt> prompts;

    public int getItemId() {
        return itemId;
    }

    public Status getStatus() {
        return status;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public Overview getOverview() {
        return overview;
    }

    public Topic getTopic() {
        return topic;
    }

    public List<WritingActivityAnswer.Prompt> getPrompts() {
        return prompts;
    }

    /**
     * score is an int, so a missing score reads as 0 and looks the same as a real zero.
     */
    public static class Overview {
        private int score;
        private String teacherNotes;

        public int getScore() {
            return score;
        }

        public String getTeacherNotes() {
            return teacherNotes;
        }
    }

    public static class Topic {
        private String topicDescription;

        public String getTopicDescription() {
            return topicDescription;
        }
    }
}
