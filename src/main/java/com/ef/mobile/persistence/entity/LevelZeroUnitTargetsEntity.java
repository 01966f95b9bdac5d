package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LEVEL_ZERO_UNIT_TARGETS_ENTITY".
 */
public class LevelZeroUnitTargetsEntity {

    private Long unitId;
    private Integer unitNo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LevelZeroUnitTargetsEntityDao myDao;

    private List<LevelZeroUnitTargetEntity> targets;

    public LevelZeroUnitTargetsEntity() {
    }

    public LevelZeroUnitTargetsEntity(Long unitId) {
        this.unitId = unitId;
    }

    public LevelZeroUnitTargetsEntity(Long unitId, Integer unitNo) {
        this.unitId = unitId;
        this.unitNo = unitNo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLevelZeroUnitTargetsEntityDao() : null;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LevelZeroUnitTargetEntity> getTargets() {
        if (targets == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroUnitTargetEntityDao targetDao = daoSession.getLevelZeroUnitTargetEntityDao();
            List<LevelZeroUnitTargetEntity> targetsNew = targetDao._queryLevelZeroUnitTargetsEntity_Targets(unitId);
            synchronized (this) {
                if (targets == null) {
                    targets = targetsNew;
                }
            }
        }
        return targets;
    }

    public void setTargets(List<LevelZeroUnitTargetEntity> targets) {
        this.targets = targets;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTargets() {
        targets = null;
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
