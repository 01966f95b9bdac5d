/*
 * Response whose only added value is a success flag, false by default.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ConfirmStudyPlanResponse extends ServiceResponse {
    boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }
}
