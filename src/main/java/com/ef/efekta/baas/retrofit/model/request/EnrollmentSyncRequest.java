/*
 * Syncs an enrollment: the constructor and SubRequest are package-private, so from() is the public
 * way to build one. It spreads the content request's token, culture, session, partner and country
 * codes into a SubRequest with the level, course type code and update flag.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class EnrollmentSyncRequest extends BaseRequest {

    EnrollmentSyncRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static EnrollmentSyncRequest from(BaseGetContentRequest request, int levelId, String courseTypeCode, boolean update) {
        return new EnrollmentSyncRequest(new SubRequest(
                request.token,
                request.culturecode,
                request.sessionId,
                request.partnercode,
                request.countrycode,
                levelId,
                courseTypeCode,
                update
        ));
    }

    static class SubRequest extends BaseTokenRequest {
        private final int levelId;
        private final String courseTypeCode;
        private final boolean update;
        private String partnercode;
        private String countrycode;

        /**
         * The parameter levelNo is stored in the field levelId; the base token constructor
         * receives only token, culture code and session id, so partnercode and countrycode are
         * kept in this class's own fields.
         */
        public SubRequest(String token, String culturecode, String sessionId, String partnercode, String countrycode, int levelNo, String courseTypeCode, boolean update) {
            super(token, culturecode, sessionId);
            this.partnercode = partnercode;
            this.countrycode = countrycode;
            this.levelId = levelNo;
            this.courseTypeCode = courseTypeCode;
            this.update = update;
        }
    }
}
