/*
 * Holds one month's check-in summary for a study plan: the year and month, the check-in days, the
 * longest and most recent streaks, plus badge progress and sharing-image data. cloneFrom copies
 * the six scalar values from a persistence entity into a fresh instance through the six-argument
 * constructor. The badge progress and sharing-image fields are never set by that path and stay
 * null until their setters are called. An empty instance made with the no-argument constructor
 * serves only as the receiver for cloneFrom and is not changed by it.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;

public class StudyPlanCheckInInfoData {
    private CheckinBadgeProgressData checkinBadgeProgressData;
    private SharingImageInfoData sharingImageInfoData;
    private Integer year;
    private Integer month;
    /**
     * Kept as the string the entity supplies, as is the longest period below; nothing here parses
     * or checks its format.
     */
    private String checkinDays;
    private String longestCheckinPeriod;
    private Integer longestCheckinDays;
    private Integer recentContinousDays;

    public StudyPlanCheckInInfoData() {
    }

    /**
     * Returns a new object instead of filling this one, so the caller must keep the return value.
     * A null entity throws NullPointerException on the first getter call.
     */
    public StudyPlanCheckInInfoData cloneFrom(StudyPlanCheckInInfoEntity entity) {
        return new StudyPlanCheckInInfoData(
                entity.getYear(),
                entity.getMonth(),
                entity.getCheckinDays(),
                entity.getLongestCheckinPeriod(),
                entity.getLongestCheckinDays(),
                entity.getRecentContinousDays());
    }

    public CheckinBadgeProgressData getCheckinBadgeProgressData() {
        return checkinBadgeProgressData;
    }

    public String getCheckinDays() {
        return checkinDays;
    }

    public Integer getLongestCheckinDays() {
        return longestCheckinDays;
    }

    public String getLongestCheckinPeriod() {
        return longestCheckinPeriod;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getRecentContinousDays() {
        return recentContinousDays;
    }

    public SharingImageInfoData getSharingImageInfoData() {
        return sharingImageInfoData;
    }

    public Integer getYear() {
        return year;
    }

    public void setCheckinBadgeProgressData(CheckinBadgeProgressData checkinBadgeProgressData) {
        this.checkinBadgeProgressData = checkinBadgeProgressData;
    }

    public void setCheckinDays(String checkinDays) {
        this.checkinDays = checkinDays;
    }

    public void setLongestCheckinDays(Integer longestCheckinDays) {
        this.longestCheckinDays = longestCheckinDays;
    }

    public void setLongestCheckinPeriod(String longestCheckinPeriod) {
        this.longestCheckinPeriod = longestCheckinPeriod;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setRecentContinousDays(Integer recentContinousDays) {
        this.recentContinousDays = recentContinousDays;
    }

    public void setSharingImageInfoData(SharingImageInfoData sharingImageInfoData) {
        this.sharingImageInfoData = sharingImageInfoData;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Sets only the six scalar fields, so the badge progress and sharing-image references of an
     * object built here are null.
     */
    public StudyPlanCheckInInfoData(Integer year, Integer month, String checkinDays, String longestCheckinPeriod, Integer longestCheckinDays, Integer recentContinousDays) {
        this.year = year;
        this.month = month;
        this.checkinDays = checkinDays;
        this.longestCheckinPeriod = longestCheckinPeriod;
        this.longestCheckinDays = longestCheckinDays;
        this.recentContinousDays = recentContinousDays;
    }
}
