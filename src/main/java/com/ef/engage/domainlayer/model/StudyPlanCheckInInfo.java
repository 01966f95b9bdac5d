/*
 * Holds one month's study-plan check-in record: the year and month, the checked-in days, the
 * longest and most recent continuous-day figures, and sharing-image and badge-progress objects.
 * The constructor parses the day list from a JSON array string with Gson. It converts the two data
 * objects through the Companion helpers of SharingImageInfo and CheckinBadgeProgress, and leaves
 * either one null when its data is null. cloneFrom feeds a StudyPlanCheckInInfoData through that
 * constructor, and updateFrom copies every field of another instance into this one.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.google.gson.Gson;

public class StudyPlanCheckInInfo {

    private Integer year;
    private Integer month;
    /**
     * Filled from a JSON array of integers, so the string "[1,5,6]" becomes the array {1, 5, 6}.
     */
    private int[] checkIndays;
    private String longestCheckinPeriod;
    /**
     * Boxed Integer, so it can hold null; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer longestCheckinDays;
    private Integer recentContinousDays;
    private SharingImageInfo sharingImageInfo;
    private CheckinBadgeProgress checkinBadgeProgress;

    public StudyPlanCheckInInfo() {
    }

    public StudyPlanCheckInInfo(Integer year,
                                Integer month,
                                String checkInDays,
                                String longestCheckinPeriod,
                                Integer longestCheckinDays,
                                Integer recentContinousDays,
                                SharingImageInfoData sharingImageInfodata,
                                CheckinBadgeProgressData checkinBadgeProgressData) {

        this.year = year;
        this.month = month;
        // Gson throws JsonSyntaxException when the string is not a JSON array of integers, so a
        // bad checkInDays value aborts construction.
        this.checkIndays = new Gson().fromJson(checkInDays, int[].class);
        this.longestCheckinPeriod = longestCheckinPeriod;
        this.longestCheckinDays = longestCheckinDays;
        this.recentContinousDays = recentContinousDays;

        // Without data the field stays null, so getSharingImageInfo can return null; the same
        // holds for checkinBadgeProgress below.
        if (null != sharingImageInfodata) {
            this.sharingImageInfo = SharingImageInfo.Companion.cloneFrom(sharingImageInfodata);
        }

        if(null != checkinBadgeProgressData) {
            this.checkinBadgeProgress = CheckinBadgeProgress.Companion.clone(checkinBadgeProgressData);
        }

    }

    /**
     * Ignores this instance and returns a new one; a null argument throws NullPointerException.
     */
    public StudyPlanCheckInInfo cloneFrom(StudyPlanCheckInInfoData studyPlanCheckInInfoData){

        return new StudyPlanCheckInInfo(
                studyPlanCheckInInfoData.getYear(),
                studyPlanCheckInInfoData.getMonth(),
                studyPlanCheckInInfoData.getCheckinDays(),
                studyPlanCheckInInfoData.getLongestCheckinPeriod(),
                studyPlanCheckInInfoData.getLongestCheckinDays(),
                studyPlanCheckInInfoData.getRecentContinousDays(),
                studyPlanCheckInInfoData.getSharingImageInfoData(),
                studyPlanCheckInInfoData.getCheckinBadgeProgressData());
    }

    public int[] getCheckIndays() {
        return checkIndays;
    }

    public CheckinBadgeProgress getCheckinBadgeProgress() {
        return checkinBadgeProgress;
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

    public SharingImageInfo getSharingImageInfo() {
        return sharingImageInfo;
    }

    public Integer getYear() {
        return year;
    }

    public void setCheckIndays(int[] checkIndays) {
        this.checkIndays = checkIndays;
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

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Copies references, not contents, so afterwards both objects share the same day array and
     * nested objects, and it returns this so calls can be chained. A null argument throws
     * NullPointerException on the first read, before any field changes.
     */
    public StudyPlanCheckInInfo updateFrom(StudyPlanCheckInInfo currentCheckInInfo){
        this.year = currentCheckInInfo.year;
        this.month = currentCheckInInfo.month;
        this.checkIndays = currentCheckInInfo.checkIndays;
        this.longestCheckinPeriod = currentCheckInInfo.longestCheckinPeriod;
        this.longestCheckinDays = currentCheckInInfo.longestCheckinDays;
        this.recentContinousDays = currentCheckInInfo.recentContinousDays;
        this.sharingImageInfo = currentCheckInInfo.sharingImageInfo;
        this.checkinBadgeProgress = currentCheckInInfo.checkinBadgeProgress;

        return this;
    }
}
