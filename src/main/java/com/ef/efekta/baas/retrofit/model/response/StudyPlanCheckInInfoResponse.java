/*
 * Response describing check-in history: a badge progress object, the list of check-in days, the
 * longest check-in day count and period, the recent continuous day count and sharing image info.
 * The int fields read as 0 and the object fields as null until filled. Only the days list and the
 * three streak values have setters, so badge progress and sharing image info can be read but not
 * changed through this class.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanCheckInInfoResponse extends ServiceResponse {


    CheckinBadgeProgressDTO checkinBadgeProgress;

    List<Integer> checkinDays;

    int longestCheckinDays;

    String longestCheckinPeriod;

    int recentContinousDays;

    SharingImageInfoDTO sharingImageInfo;

    public CheckinBadgeProgressDTO getCheckinBadgeProgress() {
        return checkinBadgeProgress;
    }

    public List<Integer> getCheckinDays() {
        return checkinDays;
    }

    public int getLongestCheckinDays() {
        return longestCheckinDays;
    }

    public String getLongestCheckinPeriod() {
        return longestCheckinPeriod;
    }

    public int getRecentContinousDays() {
        return recentContinousDays;
    }

    public SharingImageInfoDTO getSharingImageInfo() {
        return sharingImageInfo;
    }

    public void setCheckinDays(List<Integer> checkinDays) {
        this.checkinDays = checkinDays;
    }

    public void setLongestCheckinDays(int longestCheckinDays) {
        this.longestCheckinDays = longestCheckinDays;
    }

    public void setLongestCheckinPeriod(String longestCheckinPeriod) {
        this.longestCheckinPeriod = longestCheckinPeriod;
    }

    public void setRecentContinousDays(int recentContinousDays) {
        this.recentContinousDays = recentContinousDays;
    }


}
