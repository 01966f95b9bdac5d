/*
 * Holder for two int ranks, daily check-in and study plan progress, used as the ranking field of
 * StudyPlanOverallResponse. An unset rank reads as 0.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class StudyRankingDTO {

    private int dailyCheckinRank;
    private int studyPlanProgressRank;

    public int getDailyCheckinRank() {
        return dailyCheckinRank;
    }

    public int getStudyPlanProgressRank() {
        return studyPlanProgressRank;
    }

    public void setDailyCheckinRank(int dailyCheckinRank) {
        this.dailyCheckinRank = dailyCheckinRank;
    }

    public void setStudyPlanProgressRank(int studyPlanProgressRank) {
        this.studyPlanProgressRank = studyPlanProgressRank;
    }
}
