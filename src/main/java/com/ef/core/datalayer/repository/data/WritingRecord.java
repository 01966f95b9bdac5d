package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;

import java.util.List;

/**
 * A learner's answers to a writing activity, its review status and the teacher's feedback. A new
 * record is NotSubmitted.
 */
public class WritingRecord {
    private int activityId;
    private List<String> answers;
    private Status status = Status.NotSubmitted;
    private Feedback feedback;

    public WritingRecord(int activityId) {
        this.activityId = activityId;
    }

    public WritingRecord(int activityId, List<String> answers) {
        this.activityId = activityId;
        this.answers = answers;
    }

    public int getActivityId() {
        return activityId;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    /**
     * The activity id as text, the key the record is stored under.
     */
    public String getId() {
        return String.valueOf(activityId);
    }

    public Status getStatus() {
        return status;
    }

    public boolean hasAnswer() {
        return answers != null && !answers.isEmpty();
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
