package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(
    nameInDb = "STUDY_PLAN_PROGRESS_ENTITY",
    active = true
)
public class StudyPlanProgressEntity {

    @Id
    @Property(
        nameInDb = "LEVEL_ID"
    )
    private Long levelId;
    @Property(
        nameInDb = "COURSE_ID"
    )
    private Long courseId;
    @Property(
        nameInDb = "LEVEL_NAME"
    )
    private String levelName;
    @Property(
        nameInDb = "LEVEL_STATUS"
    )
    private Integer levelStatus;
    @Property(
        nameInDb = "IS_CURRENT"
    )
    private Boolean isCurrent;
    @Property(
        nameInDb = "LEVEL_NO"
    )
    private Integer levelNo;

    @ToMany(
        referencedJoinProperty = "levelId"
    )
    private List<StudyPlanUnitProgressEntity> studyPlanUnitProgresses;

    @ToMany(
        referencedJoinProperty = "levelId"
    )
    private List<StudyPlanClassUnitProgressEntity> studyPlanClassUnitProgresses;

    /** Used to resolve relations. */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient StudyPlanProgressEntityDao myDao;

    @Generated
    public StudyPlanProgressEntity(Long courseId, Long levelId, String levelName,
            Integer levelStatus, Boolean isCurrent, Integer levelNo) {
        this.courseId = courseId;
        this.levelId = levelId;
        this.levelName = levelName;
        this.levelStatus = levelStatus;
        this.isCurrent = isCurrent;
        this.levelNo = levelNo;
    }

    @Generated
    public StudyPlanProgressEntity() {
    }

    public StudyPlanProgressEntity(Long levelId) {
        this.levelId = levelId;
    }

    public Long getLevelId() {
        return this.levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Integer getLevelStatus() {
        return this.levelStatus;
    }

    public void setLevelStatus(Integer levelStatus) {
        this.levelStatus = levelStatus;
    }

    public Boolean getIsCurrent() {
        return this.isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public Integer getLevelNo() {
        return this.levelNo;
    }

    public void setLevelNo(Integer levelNo) {
        this.levelNo = levelNo;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<StudyPlanUnitProgressEntity> getStudyPlanUnitProgresses() {
        if (studyPlanUnitProgresses == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanUnitProgressEntityDao targetDao = daoSession.getStudyPlanUnitProgressEntityDao();
            List<StudyPlanUnitProgressEntity> studyPlanUnitProgressesNew = targetDao
                    ._queryStudyPlanProgressEntity_StudyPlanUnitProgresses(levelId);
            synchronized (this) {
                if (studyPlanUnitProgresses == null) {
                    studyPlanUnitProgresses = studyPlanUnitProgressesNew;
                }
            }
        }
        return studyPlanUnitProgresses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetStudyPlanUnitProgresses() {
        studyPlanUnitProgresses = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<StudyPlanClassUnitProgressEntity> getStudyPlanClassUnitProgresses() {
        if (studyPlanClassUnitProgresses == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanClassUnitProgressEntityDao targetDao = daoSession.getStudyPlanClassUnitProgressEntityDao();
            List<StudyPlanClassUnitProgressEntity> studyPlanClassUnitProgressesNew = targetDao
                    ._queryStudyPlanProgressEntity_StudyPlanClassUnitProgresses(levelId);
            synchronized (this) {
                if (studyPlanClassUnitProgresses == null) {
                    studyPlanClassUnitProgresses = studyPlanClassUnitProgressesNew;
                }
            }
        }
        return studyPlanClassUnitProgresses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetStudyPlanClassUnitProgresses() {
        studyPlanClassUnitProgresses = null;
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
        myDao = daoSession != null ? daoSession.getStudyPlanProgressEntityDao() : null;
    }

}
