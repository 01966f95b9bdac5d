/*
 * Has the same shape as WritingStatusResponse: the inherited error fields plus a list of Feedback,
 * each about one writing activity.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.model.writing.Feedback;

import java.util.List;

public class WritingSubmissionResponse extends ServiceResponse {
    private List<Feedback> feedbacks;

    public List<Feedback> getFeedbacks() {
        return feedbacks;
    }
}
