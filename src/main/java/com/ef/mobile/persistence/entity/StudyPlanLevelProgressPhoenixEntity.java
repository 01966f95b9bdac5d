package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STUDY_PLAN_LEVEL_PROGRESS_PHOENIX_ENTITY".
 */
public class StudyPlanLevelProgressPhoenixEntity {

    /**
     * Primary key (LEVEL_ID). It stays null until the row is inserted; then the DAO's
     * updateKeyAfterInsert fills it from the row id. It is also the value used to load this
     * level's unit progress.
     */
    private Long levelId;
    private Integer levelNo;
    private String levelTestDisplayText;
    private Integer levelTestState;
    /**
     * Primitive because STAGE_NO is NOT NULL. An unset entity stores 0. The DAO matches this value
     * when it loads the levels of a stage.
     */
    private long stageNo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudyPlanLevelProgressPhoenixEntityDao myDao;

    /**
     * Cached to-many result. Null means it has not been loaded yet, or it was reset.
     */
    private List<StudyPlanUnitProgressPhoenixEntity> studyPlanUnitProgressPhoenix;

    public StudyPlanLevelProgressPhoenixEntity() {
    }

    public StudyPlanLevelProgressPhoenixEntity(Long levelId) {
        this.levelId = levelId;
    }

    public StudyPlanLevelProgressPhoenixEntity(Long levelId, Integer levelNo, String levelTestDisplayText, Integer levelTestState, long stageNo) {
        this.levelId = levelId;
        this.levelNo = levelNo;
        this.levelTestDisplayText = levelTestDisplayText;
        this.levelTestState = levelTestState;
        this.stageNo = stageNo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getStudyPlanLevelProgressPhoenixEntityDao() : null;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(Integer levelNo) {
        this.levelNo = levelNo;
    }

    public String getLevelTestDisplayText() {
        return levelTestDisplayText;
    }

    public void setLevelTestDisplayText(String levelTestDisplayText) {
        this.levelTestDisplayText = levelTestDisplayText;
    }

    public Integer getLevelTestState() {
        return levelTestState;
    }

    public void setLevelTestState(Integer levelTestState) {
        this.levelTestState = levelTestState;
    }

    public long getStageNo() {
        return stageNo;
    }

    public void setStageNo(long stageNo) {
        this.stageNo = stageNo;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StudyPlanUnitProgressPhoenixEntity> getStudyPlanUnitProgressPhoenix() {
        if (studyPlanUnitProgressPhoenix == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanUnitProgressPhoenixEntityDao targetDao = daoSession.getStudyPlanUnitProgressPhoenixEntityDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // finished result is kept.
            List<StudyPlanUnitProgressPhoenixEntity> studyPlanUnitProgressPhoenixNew = targetDao._queryStudyPlanLevelProgressPhoenixEntity_StudyPlanUnitProgressPhoenix(levelId);
            synchronized (this) {
                // Checked again under the lock so a list another thread already stored is not
                // replaced by a second copy.
                if(studyPlanUnitProgressPhoenix == null) {
                    studyPlanUnitProgressPhoenix = studyPlanUnitProgressPhoenixNew;
                }
            }
        }
        return studyPlanUnitProgressPhoenix;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyPlanUnitProgressPhoenix() {
        // Synchronized on the same monitor as the getter's assignment, so a reset cannot
        // interleave with storing a freshly loaded list.
        studyPlanUnitProgressPhoenix = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
