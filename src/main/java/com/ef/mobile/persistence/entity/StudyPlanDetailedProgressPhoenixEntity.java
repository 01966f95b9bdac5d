/*
 * Holds one row of detailed study-plan progress, with every value field nullable, plus a lazily
 * loaded list of stage-progress rows fetched by this entity's id. The DAO hands it a DaoSession
 * through __setDaoSession when it attaches the entity. The relation getter and the delete, update
 * and refresh shortcuts all depend on that session and throw DaoException on an entity that was
 * only constructed. The list is cached after its first read until
 * resetStudyPlanStageProgressPhoenix clears it.
 */
package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_ENTITY".
 */
public class StudyPlanDetailedProgressPhoenixEntity {

    /**
     * Primary key. It is also the value passed to the stage-progress query when the relation is
     * first read.
     */
    private Long id;
    private Integer stageNo;
    private String stageNameDisplayText;
    private Integer passedDays;
    private Integer targetDaysLeft;
    private Integer weeklyStudyHours;
    private Integer targetLessonCount;
    private Integer targetClassCount;
    private Integer stageLessonCompleted;
    private Integer stageClassCompleted;
    private Integer initStageNo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudyPlanDetailedProgressPhoenixEntityDao myDao;

    /**
     * Cached relation result; null means it has not been loaded yet or was reset. Writes to it
     * happen under this object's monitor.
     */
    private List<StudyPlanStageProgressPhoenixEntity> stageProgressList;

    public StudyPlanDetailedProgressPhoenixEntity() {
    }

    public StudyPlanDetailedProgressPhoenixEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that the DAO's readEntity uses when it calls this
     * constructor.
     */
    public StudyPlanDetailedProgressPhoenixEntity(Long id, Integer stageNo, String stageNameDisplayText, Integer passedDays, Integer targetDaysLeft, Integer weeklyStudyHours, Integer targetLessonCount, Integer targetClassCount, Integer stageLessonCompleted, Integer stageClassCompleted, Integer initStageNo) {
        this.id = id;
        this.stageNo = stageNo;
        this.stageNameDisplayText = stageNameDisplayText;
        this.passedDays = passedDays;
        this.targetDaysLeft = targetDaysLeft;
        this.weeklyStudyHours = weeklyStudyHours;
        this.targetLessonCount = targetLessonCount;
        this.targetClassCount = targetClassCount;
        this.stageLessonCompleted = stageLessonCompleted;
        this.stageClassCompleted = stageClassCompleted;
        this.initStageNo = initStageNo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity so the active-entity
        // shortcuts throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudyPlanDetailedProgressPhoenixEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStageNo() {
        return stageNo;
    }

    public void setStageNo(Integer stageNo) {
        this.stageNo = stageNo;
    }

    public String getStageNameDisplayText() {
        return stageNameDisplayText;
    }

    public void setStageNameDisplayText(String stageNameDisplayText) {
        this.stageNameDisplayText = stageNameDisplayText;
    }

    public Integer getPassedDays() {
        return passedDays;
    }

    public void setPassedDays(Integer passedDays) {
        this.passedDays = passedDays;
    }

    public Integer getTargetDaysLeft() {
        return targetDaysLeft;
    }

    public void setTargetDaysLeft(Integer targetDaysLeft) {
        this.targetDaysLeft = targetDaysLeft;
    }

    public Integer getWeeklyStudyHours() {
        return weeklyStudyHours;
    }

    public void setWeeklyStudyHours(Integer weeklyStudyHours) {
        this.weeklyStudyHours = weeklyStudyHours;
    }

    public Integer getTargetLessonCount() {
        return targetLessonCount;
    }

    public void setTargetLessonCount(Integer targetLessonCount) {
        this.targetLessonCount = targetLessonCount;
    }

    public Integer getTargetClassCount() {
        return targetClassCount;
    }

    public void setTargetClassCount(Integer targetClassCount) {
        this.targetClassCount = targetClassCount;
    }

    public Integer getStageLessonCompleted() {
        return stageLessonCompleted;
    }

    public void setStageLessonCompleted(Integer stageLessonCompleted) {
        this.stageLessonCompleted = stageLessonCompleted;
    }

    public Integer getStageClassCompleted() {
        return stageClassCompleted;
    }

    public void setStageClassCompleted(Integer stageClassCompleted) {
        this.stageClassCompleted = stageClassCompleted;
    }

    public Integer getInitStageNo() {
        return initStageNo;
    }

    public void setInitStageNo(Integer initStageNo) {
        this.initStageNo = initStageNo;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<StudyPlanStageProgressPhoenixEntity> getStudyPlanStageProgressPhoenix() {
        // The query runs outside the lock, so a slow read does not block other synchronized calls
        // on this entity. If two threads race, only the first result to reach the synchronized
        // block is stored, and both return that stored list.
        if (stageProgressList == null) {
            // Checked only on the first load; a list already cached is returned even after the
            // session is gone.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanStageProgressPhoenixEntityDao targetDao = daoSession.getStudyPlanStageProgressPhoenixEntityDao();
            List<StudyPlanStageProgressPhoenixEntity> stageProgressListNew = targetDao._queryStudyPlanDetailedProgressPhoenixEntity_StudyPlanStageProgressPhoenix(id);
            synchronized (this) {
                if(stageProgressList == null) {
                    stageProgressList = stageProgressListNew;
                }
            }
        }
        return stageProgressList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyPlanStageProgressPhoenix() {
        // The next getStudyPlanStageProgressPhoenix call queries again. A list already returned to
        // callers is not changed.
        stageProgressList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity created with new and never attached
        // fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
