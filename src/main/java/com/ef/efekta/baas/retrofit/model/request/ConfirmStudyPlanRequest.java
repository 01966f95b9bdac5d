/*
 * Confirms a study plan in one of two shapes, chosen by which SubRequest constructor is called;
 * both keep only the token, culture code and session id of the given request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ConfirmStudyPlanRequest extends BaseRequest {

    public ConfirmStudyPlanRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        int levelId;
        int hoursPerWeek;
        int targetStudyDays;
        int targetWeeklyLessons;
        int targetWeeklyClasses;
        boolean isPhoenix;

        /**
         * Level form: only levelId is set, so the four weekly targets stay 0 and isPhoenix stays
         * false.
         */
        public SubRequest(BaseTokenRequest request, int levelId) {
            super(request.token, request.culturecode, request.sessionId);
            this.levelId = levelId;
        }

        /**
         * Target form: sets the four weekly targets and isPhoenix to true, leaving levelId at 0.
         */
        public SubRequest(BaseTokenRequest request, int hoursPerWeek, int targetStudyDays, int targetWeeklyLessons, int targetWeeklyClasses) {
            super(request.token, request.culturecode, request.sessionId);
            this.hoursPerWeek = hoursPerWeek;
            this.targetStudyDays = targetStudyDays;
            this.targetWeeklyLessons = targetWeeklyLessons;
            this.targetWeeklyClasses = targetWeeklyClasses;
            this.isPhoenix = true;
        }
    }
}
