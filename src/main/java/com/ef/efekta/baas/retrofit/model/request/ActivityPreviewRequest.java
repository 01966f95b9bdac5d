/*
 * Builds a preview request for one content item: from() copies the caller's content request into a
 * SubRequest, wraps the single id in a one-element contentIds array and always sets isPreview to
 * true.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ActivityPreviewRequest extends BaseRequest {

    ActivityPreviewRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static ActivityPreviewRequest from(BaseGetContentRequest request, int contentId) {
        return new ActivityPreviewRequest(new SubRequest(request, contentId));
    }

    static class SubRequest extends BaseGetContentRequest {
        final boolean isPreview;
        int[] contentIds;

        public SubRequest(BaseGetContentRequest request, int contentId ) {
            super(request);
            contentIds = new int[] { contentId };
            isPreview = true;
        }
    }
}
