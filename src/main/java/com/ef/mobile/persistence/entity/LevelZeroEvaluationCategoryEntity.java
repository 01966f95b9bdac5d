package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY".
 */
public class LevelZeroEvaluationCategoryEntity {

    private String categoryId;
    private String category;
    private String name;
    private String description;
    private Integer selectedOptionId;
    private Long unitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LevelZeroEvaluationCategoryEntityDao myDao;

    private List<LevelZeroEvaluationOptionEntity> options;

    public LevelZeroEvaluationCategoryEntity() {
    }

    public LevelZeroEvaluationCategoryEntity(String categoryId) {
        this.categoryId = categoryId;
    }

    public LevelZeroEvaluationCategoryEntity(String categoryId, String category, String name, String description, Integer selectedOptionId, Long unitId) {
        this.categoryId = categoryId;
        this.category = category;
        this.name = name;
        this.description = description;
        this.selectedOptionId = selectedOptionId;
        this.unitId = unitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLevelZeroEvaluationCategoryEntityDao() : null;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSelectedOptionId() {
        return selectedOptionId;
    }

    public void setSelectedOptionId(Integer selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LevelZeroEvaluationOptionEntity> getOptions() {
        if (options == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroEvaluationOptionEntityDao targetDao = daoSession.getLevelZeroEvaluationOptionEntityDao();
            List<LevelZeroEvaluationOptionEntity> optionsNew = targetDao._queryLevelZeroEvaluationCategoryEntity_Options(categoryId);
            synchronized (this) {
                if (options == null) {
                    options = optionsNew;
                }
            }
        }
        return options;
    }

    public void setOptions(List<LevelZeroEvaluationOptionEntity> options) {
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
