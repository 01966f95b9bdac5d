/*
 * Requests enrolled courses, and from() picks the payload: a plain SubRequest, or, when
 * testService is true, a TestServiceRequest subclass that adds onlyTSTCourse set to true. Both
 * carry token, culture code and session id through the base token request, plus country code,
 * partner code and the set of course types, stored by reference.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.Set;

public class GetEnrolledCoursesRequest extends BaseRequest {

    public GetEnrolledCoursesRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    /**
     * The argument order is country code then partner code, matching the SubRequest constructor;
     * both are Strings, so swapping them would still compile but store each code in the other's
     * field.
     */
    public static GetEnrolledCoursesRequest from(String token, String culturecode, String sessionId, String countrycode, String partnercode, Set<String> courseTypes, boolean testService) {
        final SubRequest request;
        if (testService) {
            request = new TestServiceRequest(token, culturecode, sessionId, countrycode, partnercode, courseTypes);
        } else {
            request = new SubRequest(token, culturecode, sessionId, countrycode, partnercode, courseTypes);
        }

        return new GetEnrolledCoursesRequest(request);
    }

    public static class SubRequest extends BaseTokenRequest {
        String countrycode;
        String partnercode;
        Set<String> courseTypes;

        public SubRequest(String token, String culturecode, String sessionId, String countrycode, String partnercode, Set<String> courseTypes) {
            super(token, culturecode, sessionId);
            this.countrycode = countrycode;
            this.partnercode = partnercode;
            this.courseTypes = courseTypes;
        }
    }

    static class TestServiceRequest extends SubRequest {
        final boolean onlyTSTCourse;

        public TestServiceRequest(String token, String culturecode, String sessionId, String countrycode, String partnercode, Set<String> courseTypes) {
            super(token, culturecode, sessionId, countrycode, partnercode, courseTypes);
            onlyTSTCourse = true;
        }
    }

}
