/*
 * Response to a daily check-in: a success flag, a count of check-in days and badge progress. Each
 * value has a plain getter and setter, and the flag's setter is named setSuccess while the field
 * is isSuccess.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class DailyCheckInResponse extends ServiceResponse {

    private CheckinBadgeProgressDTO checkinBadgeProgress;
    private int checkinDaysNum;
    private boolean isSuccess;

    public CheckinBadgeProgressDTO getCheckinBadgeProgress() {
        return this.checkinBadgeProgress;
    }

    public int getCheckinDaysNum() {
        return this.checkinDaysNum;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setCheckinBadgeProgress(CheckinBadgeProgressDTO checkinBadgeProgress) {
        this.checkinBadgeProgress = checkinBadgeProgress;
    }

    public void setCheckinDaysNum(int checkinDaysNum) {
        this.checkinDaysNum = checkinDaysNum;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
