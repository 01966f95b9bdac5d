package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Record keyed by unitId. The evaluations list is not passed to any constructor; it loads lazily
 * through the attached DaoSession.
 */
public class LevelZeroEvaluationEntity {

    private Long unitId;

    private Integer unitNo;

    private Boolean hasSkiped;

    private List<LevelZeroEvaluationCategoryEntity> evaluations;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LevelZeroEvaluationEntity(Long unitId, Integer unitNo,
            Boolean hasSkiped) {
        this.unitId = unitId;
        this.unitNo = unitNo;
        this.hasSkiped = hasSkiped;
    }

    public LevelZeroEvaluationEntity() {
    }

    /** Used for active entity operations. */
    private transient LevelZeroEvaluationEntityDao myDao;

    public Long getUnitId() {
        return this.unitId;
    }
    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }
    public Integer getUnitNo() {
        return this.unitNo;
    }
    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }
    public Boolean getHasSkiped() {
        return this.hasSkiped;
    }
    public void setHasSkiped(Boolean hasSkiped) {
        this.hasSkiped = hasSkiped;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LevelZeroEvaluationCategoryEntity> getEvaluations() {
        // A null list means not loaded yet or reset. Once loaded, it is returned even if the
        // session was later cleared.
        if (evaluations == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroEvaluationCategoryEntityDao targetDao = daoSession.getLevelZeroEvaluationCategoryEntityDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // stored result is kept, so every caller sees the same list instance.
            List<LevelZeroEvaluationCategoryEntity> evaluationsNew = targetDao
                    ._queryLevelZeroEvaluationEntity_Evaluations(unitId);
            synchronized (this) {
                if (evaluations == null) {
                    evaluations = evaluationsNew;
                }
            }
        }
        return evaluations;
    }

    /**
     * This only replaces the cached list and writes nothing to the database. Later getEvaluations
     * calls return it until resetEvaluations.
     */
    public LevelZeroEvaluationEntity setEvaluations(List<LevelZeroEvaluationCategoryEntity> evaluations) {
        this.evaluations = evaluations;
        return this;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEvaluations() {
        evaluations = null;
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
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, so delete, update, refresh and unloaded
        // relations then throw DaoException.
        myDao = daoSession != null ? daoSession.getLevelZeroEvaluationEntityDao() : null;
    }

    /**
     * Key-only constructor; unitNo and hasSkiped stay null.
     */
    public LevelZeroEvaluationEntity(Long unitId) {
        this.unitId = unitId;
    }

}
