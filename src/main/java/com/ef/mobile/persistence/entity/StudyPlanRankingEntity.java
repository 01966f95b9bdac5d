package com.ef.mobile.persistence.entity;

/**
 * Entity class for study plan ranking
 */
public class StudyPlanRankingEntity {
    /**
     * The DAO uses courseId as the primary key. A null value lets the insert assign one, which is
     * then written back here.
     */
    private Long courseId;
    /**
     * Both ranks are boxed Integers, so null is kept apart from 0 and is stored as SQL NULL.
     */
    private Integer dailyCheckinRank;
    private Integer studyPlanProgressRank;
    
    /**
     * Constructor
     */
    public StudyPlanRankingEntity() {
    }

    /**
     * Get course id
     * @return course id
     */
    public Long getCourseId() {
        return courseId;
    }

    /**
     * Get daily check in ranking
     * @return daily check in ranking
     */
    public Integer getDailyCheckinRank() {
        return dailyCheckinRank;
    }

    /**
     * Get study plan progress ranking
     * @return study plan progress ranking
     */
    public Integer getStudyPlanProgressRank() {
        return studyPlanProgressRank;
    }

    /**
     * Set course id
     * @param courseId course id
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Set daily check in ranking
     * @param dailyCheckinRank daily check in ranking
     */
    public void setDailyCheckinRank(Integer dailyCheckinRank) {
        this.dailyCheckinRank = dailyCheckinRank;
    }

    /**
     * Set study plan progress ranking
     * @param studyPlanProgressRank study plan progress ranking
     */
    public void setStudyPlanProgressRank(Integer studyPlanProgressRank) {
        this.studyPlanProgressRank = studyPlanProgressRank;
    }

    /**
     * Constructor
     * @param courseId course id
     */
    public StudyPlanRankingEntity(Long courseId) {
        // Both ranks stay null, which the DAO writes as NULL columns.
        this.courseId = courseId;
    }

    /**
     * Constructor
     * @param courseId course id
     * @param dailyCheckinRank daily check in ranking
     * @param studyPlanProgressRank study plan progress ranking
     */
    public StudyPlanRankingEntity(Long courseId, Integer dailyCheckinRank,
            Integer studyPlanProgressRank) {
        this.courseId = courseId;
        this.dailyCheckinRank = dailyCheckinRank;
        this.studyPlanProgressRank = studyPlanProgressRank;
    }
}
