package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ENROLLABLE_COURSE_NEW_ENTITY".
 */
public class EnrollableCourseNewEntity {

    private Long courseId;
    private Integer orderId;
    private Long userId;
    private String courseTypeCode;
    private String courseName;
    private Boolean isAccessible;
    private Boolean isToShowMoreLevel;
    private String targetUrlForInaccessible;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EnrollableCourseNewEntityDao myDao;

    private List<EnrollableLevelNewEntity> enrollableLevels;

    public EnrollableCourseNewEntity() {
    }

    public EnrollableCourseNewEntity(Long courseId) {
        this.courseId = courseId;
    }

    public EnrollableCourseNewEntity(Long courseId, Integer orderId, Long userId, String courseTypeCode, String courseName, Boolean isAccessible, Boolean isToShowMoreLevel, String targetUrlForInaccessible) {
        this.courseId = courseId;
        this.orderId = orderId;
        this.userId = userId;
        this.courseTypeCode = courseTypeCode;
        this.courseName = courseName;
        this.isAccessible = isAccessible;
        this.isToShowMoreLevel = isToShowMoreLevel;
        this.targetUrlForInaccessible = targetUrlForInaccessible;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEnrollableCourseNewEntityDao() : null;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Boolean getIsAccessible() {
        return isAccessible;
    }

    public void setIsAccessible(Boolean isAccessible) {
        this.isAccessible = isAccessible;
    }

    public Boolean getIsToShowMoreLevel() {
        return isToShowMoreLevel;
    }

    public void setIsToShowMoreLevel(Boolean isToShowMoreLevel) {
        this.isToShowMoreLevel = isToShowMoreLevel;
    }

    public String getTargetUrlForInaccessible() {
        return targetUrlForInaccessible;
    }

    public void setTargetUrlForInaccessible(String targetUrlForInaccessible) {
        this.targetUrlForInaccessible = targetUrlForInaccessible;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EnrollableLevelNewEntity> getEnrollableLevels() {
        if (enrollableLevels == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EnrollableLevelNewEntityDao targetDao = daoSession.getEnrollableLevelNewEntityDao();
            List<EnrollableLevelNewEntity> enrollableLevelsNew = targetDao._queryEnrollableCourseNewEntity_EnrollableLevels(courseId);
            synchronized (this) {
                if (enrollableLevels == null) {
                    enrollableLevels = enrollableLevelsNew;
                }
            }
        }
        return enrollableLevels;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEnrollableLevels() {
        enrollableLevels = null;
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
