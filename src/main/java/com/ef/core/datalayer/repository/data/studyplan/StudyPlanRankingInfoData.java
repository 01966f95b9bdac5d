/*
 * Holds two rank values, the daily check-in rank and the study plan progress rank. cloneFrom
 * copies both from a persistence entity into a new instance; StudyPlanOverallData.cloneFrom uses
 * it for its ranking data.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.StudyPlanRankingEntity;

public class StudyPlanRankingInfoData {
    private Integer dailyCheckinRank;
    private Integer studyPlanProgressRank;

    public StudyPlanRankingInfoData() {
    }

    /**
     * Builds a new instance and leaves the receiver as it was; a null entity throws
     * NullPointerException.
     */
    public StudyPlanRankingInfoData cloneFrom(StudyPlanRankingEntity entity) {
        return new StudyPlanRankingInfoData(entity.getDailyCheckinRank(), entity.getStudyPlanProgressRank());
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

    public StudyPlanRankingInfoData(Integer dailyCheckinRank, Integer studyPlanProgressRank) {
        this.dailyCheckinRank = dailyCheckinRank;
        this.studyPlanProgressRank = studyPlanProgressRank;
    }
}
