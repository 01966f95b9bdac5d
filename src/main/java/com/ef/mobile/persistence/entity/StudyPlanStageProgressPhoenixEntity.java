package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STUDY_PLAN_STAGE_PROGRESS_PHOENIX_ENTITY".
 */
public class StudyPlanStageProgressPhoenixEntity {

    private Long stageNo;
    private Boolean isStageLocked;
    private String stageNameDisplayText;
    private long id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudyPlanStageProgressPhoenixEntityDao myDao;

    private List<StudyPlanClassProgressPhoenixEntity> studyPlanClassProgressPhoenix;
    private List<StudyPlanLevelProgressPhoenixEntity> studyPlanLevelProgressPhoenix;

    public StudyPlanStageProgressPhoenixEntity() {
    }

    public StudyPlanStageProgressPhoenixEntity(Long stageNo) {
        this.stageNo = stageNo;
    }

    public StudyPlanStageProgressPhoenixEntity(Long stageNo, Boolean isStageLocked, String stageNameDisplayText, long id) {
        this.stageNo = stageNo;
        this.isStageLocked = isStageLocked;
        this.stageNameDisplayText = stageNameDisplayText;
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudyPlanStageProgressPhoenixEntityDao() : null;
    }

    public Long getStageNo() {
        return stageNo;
    }

    public void setStageNo(Long stageNo) {
        this.stageNo = stageNo;
    }

    public Boolean getIsStageLocked() {
        return isStageLocked;
    }

    public void setIsStageLocked(Boolean isStageLocked) {
        this.isStageLocked = isStageLocked;
    }

    public String getStageNameDisplayText() {
        return stageNameDisplayText;
    }

    public void setStageNameDisplayText(String stageNameDisplayText) {
        this.stageNameDisplayText = stageNameDisplayText;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StudyPlanClassProgressPhoenixEntity> getStudyPlanClassProgressPhoenix() {
        if (studyPlanClassProgressPhoenix == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanClassProgressPhoenixEntityDao targetDao = daoSession.getStudyPlanClassProgressPhoenixEntityDao();
            List<StudyPlanClassProgressPhoenixEntity> studyPlanClassProgressPhoenixNew = targetDao._queryStudyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenix(stageNo);
            synchronized (this) {
                if (studyPlanClassProgressPhoenix == null) {
                    studyPlanClassProgressPhoenix = studyPlanClassProgressPhoenixNew;
                }
            }
        }
        return studyPlanClassProgressPhoenix;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyPlanClassProgressPhoenix() {
        studyPlanClassProgressPhoenix = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StudyPlanLevelProgressPhoenixEntity> getStudyPlanLevelProgressPhoenix() {
        if (studyPlanLevelProgressPhoenix == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanLevelProgressPhoenixEntityDao targetDao = daoSession.getStudyPlanLevelProgressPhoenixEntityDao();
            List<StudyPlanLevelProgressPhoenixEntity> studyPlanLevelProgressPhoenixNew = targetDao._queryStudyPlanStageProgressPhoenixEntity_StudyPlanLevelProgressPhoenix(stageNo);
            synchronized (this) {
                if (studyPlanLevelProgressPhoenix == null) {
                    studyPlanLevelProgressPhoenix = studyPlanLevelProgressPhoenixNew;
                }
            }
        }
        return studyPlanLevelProgressPhoenix;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyPlanLevelProgressPhoenix() {
        studyPlanLevelProgressPhoenix = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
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
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
