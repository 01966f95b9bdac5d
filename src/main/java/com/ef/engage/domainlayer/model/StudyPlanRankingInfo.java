/*
 * Holds two ranks, one for daily check-in and one for study plan progress, and cloneFrom copies
 * them from a StudyPlanRankingInfoData into a new instance. StudyPlanOverall unboxes both values
 * in its rank accessors, so they must be non-null there.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingInfoData;

public class StudyPlanRankingInfo {

    private Integer dailyCheckinRank;
    private Integer studyPlanProgressRank;

    public StudyPlanRankingInfo() {
    }

    /**
     * The order is the daily check-in rank, then the progress rank; both are Integer, so a swap
     * still compiles.
     */
    public StudyPlanRankingInfo(Integer dailyCheckinRank, Integer studyPlanProgressRank) {
        this.dailyCheckinRank = dailyCheckinRank;
        this.studyPlanProgressRank = studyPlanProgressRank;
    }

    public  StudyPlanRankingInfo cloneFrom(StudyPlanRankingInfoData data) {
        return new StudyPlanRankingInfo(data.getDailyCheckinRank(), data.getStudyPlanProgressRank());
    }

    public Integer getDailyCheckinRank() {
        return dailyCheckinRank;
    }

    public Integer getStudyPlanProgressRank() {
        return studyPlanProgressRank;
    }

    public void setDailyCheckinRank(Integer dailyCheckinRank) {
        this.dailyCheckinRank = dailyCheckinRank;
    }

    public void setStudyPlanProgressRank(Integer studyPlanProgressRank) {
        this.studyPlanProgressRank = studyPlanProgressRank;
    }
}
