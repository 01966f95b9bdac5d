package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LEVEL_ZERO_UNIT_TARGET_ENTITY".
 */
public class LevelZeroUnitTargetEntity {

    private String categoryId;
    private String category;
    private String title;
    private Boolean isGoalSet;
    private String description;
    private Long unitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LevelZeroUnitTargetEntityDao myDao;

    private List<LevelZeroUnitOptionEntity> options;

    public LevelZeroUnitTargetEntity() {
    }

    public LevelZeroUnitTargetEntity(String categoryId) {
        this.categoryId = categoryId;
    }

    public LevelZeroUnitTargetEntity(String categoryId, String category, String title, Boolean isGoalSet, String description, Long unitId) {
        this.categoryId = categoryId;
        this.category = category;
        this.title = title;
        this.isGoalSet = isGoalSet;
        this.description = description;
        this.unitId = unitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLevelZeroUnitTargetEntityDao() : null;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsGoalSet() {
        return isGoalSet;
    }

    public void setIsGoalSet(Boolean isGoalSet) {
        this.isGoalSet = isGoalSet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LevelZeroUnitOptionEntity> getOptions() {
        if (options == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroUnitOptionEntityDao targetDao = daoSession.getLevelZeroUnitOptionEntityDao();
            List<LevelZeroUnitOptionEntity> optionsNew = targetDao._queryLevelZeroUnitTargetEntity_Options(categoryId);
            synchronized (this) {
                if (options == null) {
                    options = optionsNew;
                }
            }
        }
        return options;
    }

    public void setOptions(List<LevelZeroUnitOptionEntity> options) {
        this.options = options;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOptions() {
        options = null;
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
