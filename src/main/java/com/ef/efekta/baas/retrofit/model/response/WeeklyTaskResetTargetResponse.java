/*
 * A service answer with a success flag besides the inherited error fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class WeeklyTaskResetTargetResponse extends ServiceResponse {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
