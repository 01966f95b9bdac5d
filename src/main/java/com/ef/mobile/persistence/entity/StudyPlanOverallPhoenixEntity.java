package com.ef.mobile.persistence.entity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(
    nameInDb = "STUDY_PLAN_OVERALL_PHOENIX_ENTITY",
    active = true
)
public class StudyPlanOverallPhoenixEntity {

    @Id
    @Property(
        nameInDb = "COURSE_ID"
    )
    private Long courseId;
    @Property(
        nameInDb = "STUDYPLAN_STAGE_NO"
    )
    private Integer studyplanStageNo;

    /**
     * 是否加入了 group
     */
    @Property(
        nameInDb = "JOINED_GROUP"
    )
    private Boolean joinedGroup;

    /**
     * 是否签到过
     */
    @Property(
        nameInDb = "IS_CHECKED_IN_TODAY"
    )
    private Boolean isCheckedInToday;

    /**
     * 连续签到的 天数
     */
    @Property(
        nameInDb = "CONTINUOUSLY_CHECKIN_DAYS"
    )
    private Integer continuouslyCheckinDays;

    @ToOne(
        joinProperty = "weeklyTaskProgressId"
    )
    private WeeklyTaskProgressEntity weeklyTaskProgress;
    @Property(
        nameInDb = "WEEKLY_TASK_PROGRESS_ID"
    )
    @NotNull
    private long weeklyTaskProgressId;

    @ToOne(
        joinProperty = "studyPlanRankingEntityId"
    )
    private StudyPlanRankingEntity studyPlanRanking;
    @Property(
        nameInDb = "STUDY_PLAN_RANKING_ENTITY_ID"
    )
    @NotNull
    private long studyPlanRankingEntityId;

    @ToOne(
        joinProperty = "lastEnrolledGElessonsEntityId"
    )
    private LastEnrolledGElessonsEntity lastEnrolledGElessons;
    @Property(
        nameInDb = "LAST_ENROLLED_GELESSONS_ENTITY_ID"
    )
    @NotNull
    private long lastEnrolledGElessonsEntityId;

    /** Used to resolve relations. */
    @Generated
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated
    private transient StudyPlanOverallPhoenixEntityDao myDao;
    @Generated
    private transient Long weeklyTaskProgressKey;
    @Generated
    private transient Long studyPlanRankingKey;
    @Generated
    private transient Long lastEnrolledGElessonsKey;


    public StudyPlanOverallPhoenixEntity() {
    }

    public StudyPlanOverallPhoenixEntity(Long courseId) {
        this.courseId = courseId;
    }

    @Generated
    public StudyPlanOverallPhoenixEntity(Long courseId, Integer studyplanStageNo, Boolean joinedGroup,
            Boolean isCheckedInToday, Integer continuouslyCheckinDays, long weeklyTaskProgressId,
            long studyPlanRankingEntityId, long lastEnrolledGElessonsEntityId) {
        this.courseId = courseId;
        this.studyplanStageNo = studyplanStageNo;
        this.joinedGroup = joinedGroup;
        this.isCheckedInToday = isCheckedInToday;
        this.continuouslyCheckinDays = continuouslyCheckinDays;
        this.weeklyTaskProgressId = weeklyTaskProgressId;
        this.studyPlanRankingEntityId = studyPlanRankingEntityId;
        this.lastEnrolledGElessonsEntityId = lastEnrolledGElessonsEntityId;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getStudyplanStageNo() {
        return this.studyplanStageNo;
    }

    public void setStudyplanStageNo(Integer studyplanStageNo) {
        this.studyplanStageNo = studyplanStageNo;
    }

    public Boolean getJoinedGroup() {
        return this.joinedGroup;
    }

    public void setJoinedGroup(Boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public Boolean getIsCheckedInToday() {
        return this.isCheckedInToday;
    }

    public void setIsCheckedInToday(Boolean isCheckedInToday) {
        this.isCheckedInToday = isCheckedInToday;
    }

    public Integer getContinuouslyCheckinDays() {
        return this.continuouslyCheckinDays;
    }

    public void setContinuouslyCheckinDays(Integer continuouslyCheckinDays) {
        this.continuouslyCheckinDays = continuouslyCheckinDays;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public WeeklyTaskProgressEntity getWeeklyTaskProgress() {
        long __key = this.weeklyTaskProgressId;
        if (weeklyTaskProgressKey == null || !weeklyTaskProgressKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeeklyTaskProgressEntityDao targetDao =
                    daoSession.getWeeklyTaskProgressEntityDao();
            WeeklyTaskProgressEntity weeklyTaskProgressNew = targetDao.load(__key);
            synchronized (this) {
                weeklyTaskProgress = weeklyTaskProgressNew;
                weeklyTaskProgressKey = __key;
            }
        }
        return weeklyTaskProgress;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setWeeklyTaskProgress(
            @NotNull WeeklyTaskProgressEntity weeklyTaskProgress) {
        if (weeklyTaskProgress == null) {
            throw new DaoException(
                    "To-one property 'weeklyTaskProgressId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.weeklyTaskProgress = weeklyTaskProgress;
            weeklyTaskProgressId = weeklyTaskProgress.getCourseId();
            weeklyTaskProgressKey = weeklyTaskProgressId;
        }
    }

    public long getWeeklyTaskProgressId() {
        return this.weeklyTaskProgressId;
    }

    public void setWeeklyTaskProgressId(long weeklyTaskProgressId) {
        this.weeklyTaskProgressId = weeklyTaskProgressId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public StudyPlanRankingEntity getStudyPlanRanking() {
        long __key = this.studyPlanRankingEntityId;
        if (studyPlanRankingKey == null || !studyPlanRankingKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanRankingEntityDao targetDao = daoSession.getStudyPlanRankingEntityDao();
            StudyPlanRankingEntity studyPlanRankingNew = targetDao.load(__key);
            synchronized (this) {
                studyPlanRanking = studyPlanRankingNew;
                studyPlanRankingKey = __key;
            }
        }
        return studyPlanRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setStudyPlanRanking(@NotNull StudyPlanRankingEntity studyPlanRanking) {
        if (studyPlanRanking == null) {
            throw new DaoException(
                    "To-one property 'studyPlanRankingEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.studyPlanRanking = studyPlanRanking;
            studyPlanRankingEntityId = studyPlanRanking.getCourseId();
            studyPlanRankingKey = studyPlanRankingEntityId;
        }
    }

    public long getStudyPlanRankingEntityId() {
        return this.studyPlanRankingEntityId;
    }

    public void setStudyPlanRankingEntityId(long studyPlanRankingEntityId) {
        this.studyPlanRankingEntityId = studyPlanRankingEntityId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public LastEnrolledGElessonsEntity getLastEnrolledGElessons() {
        long __key = this.lastEnrolledGElessonsEntityId;
        if (lastEnrolledGElessonsKey == null
                || !lastEnrolledGElessonsKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LastEnrolledGElessonsEntityDao targetDao =
                    daoSession.getLastEnrolledGElessonsEntityDao();
            LastEnrolledGElessonsEntity lastEnrolledGElessonsNew =
                    targetDao.load(__key);
            synchronized (this) {
                lastEnrolledGElessons = lastEnrolledGElessonsNew;
                lastEnrolledGElessonsKey = __key;
            }
        }
        return lastEnrolledGElessons;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setLastEnrolledGElessons(
            @NotNull LastEnrolledGElessonsEntity lastEnrolledGElessons) {
        if (lastEnrolledGElessons == null) {
            throw new DaoException(
                    "To-one property 'lastEnrolledGElessonsEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.lastEnrolledGElessons = lastEnrolledGElessons;
            lastEnrolledGElessonsEntityId = lastEnrolledGElessons.getCourseId();
            lastEnrolledGElessonsKey = lastEnrolledGElessonsEntityId;
        }
    }

    public long getLastEnrolledGElessonsEntityId() {
        return this.lastEnrolledGElessonsEntityId;
    }

    public void setLastEnrolledGElessonsEntityId(
            long lastEnrolledGElessonsEntityId) {
        this.lastEnrolledGElessonsEntityId = lastEnrolledGElessonsEntityId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudyPlanOverallPhoenixEntityDao() : null;
    }

}
