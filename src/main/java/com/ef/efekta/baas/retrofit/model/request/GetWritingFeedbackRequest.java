/*
 * Asks for feedback on written answers: both from() overloads build a SubRequest that copies a
 * content request and gathers the answers into its own list.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetWritingFeedbackRequest extends BaseRequest {

    public GetWritingFeedbackRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    /**
     * Arrays.asList makes a one-element list, so a single answer takes the same path as the list
     * overload.
     */
    public static GetWritingFeedbackRequest from(BaseGetContentRequest request, WritingActivityAnswer answer) {
        return new GetWritingFeedbackRequest(new SubRequest(request, Arrays.asList(answer)));
    }

    public static GetWritingFeedbackRequest from(BaseGetContentRequest request, List<WritingActivityAnswer> list) {
        return new GetWritingFeedbackRequest(new SubRequest(request, list));
    }

    public static class SubRequest extends BaseGetContentRequest {
        private List<WritingActivityAnswer> activities = new ArrayList<>();

        public SubRequest(BaseGetContentRequest request, List<WritingActivityAnswer> list) {
            super(request);
            // Answers are copied into this SubRequest's own ArrayList, so later changes to the
            // caller's list do not show here; a null list throws NullPointerException.
            activities.addAll(list);
        }

    }

}
