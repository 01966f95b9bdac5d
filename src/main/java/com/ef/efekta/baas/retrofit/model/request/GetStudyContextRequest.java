/*
 * Builds a study context request straight from the token, culture code and session id. The
 * constructor chooses between a plain token request and a test variant that adds onlyTSTCourse set
 * to true.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetStudyContextRequest extends BaseRequest {

    public GetStudyContextRequest(String token, String culturecode, String sessionId, Boolean testService) {
        // testService is a boxed Boolean, so passing null throws NullPointerException on unboxing
        // here.
        if (testService) {
            this.serviceRequest = new TestServiceRequest(token, culturecode, sessionId);
        } else {
            this.serviceRequest = new BaseTokenRequest(token, culturecode, sessionId);
        }
    }

    static class TestServiceRequest extends BaseTokenRequest {
        final boolean onlyTSTCourse;

        public TestServiceRequest(String token, String culturecode, String sessionId) {
            super(token, culturecode, sessionId);
            this.onlyTSTCourse = true;
        }
    }

}
