package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ACTION_BADGE_ENTITY".
 */
public class ActionBadgeEntity {

    private Long actionBadgeType;
    private Integer continuous;
    private Integer actionOrder;
    private Long memberId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActionBadgeEntityDao myDao;

    private List<MaterialBadgeEntity> studyPlanBadges;

    public ActionBadgeEntity() {
    }

    public ActionBadgeEntity(Long actionBadgeType) {
        this.actionBadgeType = actionBadgeType;
    }

    public ActionBadgeEntity(Long actionBadgeType, Integer continuous, Integer actionOrder, Long memberId) {
        this.actionBadgeType = actionBadgeType;
        this.continuous = continuous;
        this.actionOrder = actionOrder;
        this.memberId = memberId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActionBadgeEntityDao() : null;
    }

    public Long getActionBadgeType() {
        return actionBadgeType;
    }

    public void setActionBadgeType(Long actionBadgeType) {
        this.actionBadgeType = actionBadgeType;
    }

    public Integer getContinuous() {
        return continuous;
    }

    public void setContinuous(Integer continuous) {
        this.continuous = continuous;
    }

    public Integer getActionOrder() {
        return actionOrder;
    }

    public void setActionOrder(Integer actionOrder) {
        this.actionOrder = actionOrder;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MaterialBadgeEntity> getStudyPlanBadges() {
        if (studyPlanBadges == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MaterialBadgeEntityDao targetDao = daoSession.getMaterialBadgeEntityDao();
            List<MaterialBadgeEntity> studyPlanBadgesNew = targetDao._queryActionBadgeEntity_StudyPlanBadges(actionBadgeType);
            synchronized (this) {
                if (studyPlanBadges == null) {
                    studyPlanBadges = studyPlanBadgesNew;
                }
            }
        }
        return studyPlanBadges;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyPlanBadges() {
        studyPlanBadges = null;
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
