/*
 * Holds one course's study-plan summary as a greenDAO entity keyed by courseId, with progress
 * numbers and flags stored as columns and four long foreign keys that each name one related row.
 * Each to-one getter loads its target through the attached DaoSession and reloads only when the
 * stored key differs from the key it last resolved; each to-one setter updates target, key and key
 * cache together. The weekly progress list is queried by courseId on first access and kept until
 * reset. The session arrives through __setDaoSession; until then, loading a relation or calling
 * delete, update or refresh throws DaoException.
 */
package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Entity managed by {@link StudyPlanOverallEntityDao}.
 */
public class StudyPlanOverallEntity {

    /**
     * Primary key; getWeeklyProgress also uses it to select the weekly progress rows belonging to
     * this course.
     */
    private Long courseId;
    private Integer currentFinishedPercentage;
    private Integer shouldFinishedPercentage;
    private Integer remainDays;
    private String weeklyTask;
    private Integer weeklyTaskIndex;
    private String targetLevelName;
    /**
     * Foreign key of the lastEnrolledGElessons relation; as a primitive it can never be null and
     * defaults to 0.
     */
    private long lastEnrolledGElessonsEntityId;
    private Integer currentFinishedOfflinePercentage;
    private Integer shouldFinishedOfflinePercentage;
    private Boolean isSupportOffline;
    private Integer continuouslyCheckinDays;
    private Boolean isCheckedInToday;
    private Boolean joinedGroup;
    private Integer progressStatus;
    private Boolean needToShowMonthlyReport;
    /**
     * Foreign key read by getCurrentMonthlyReports; the relation's name differs from this key's
     * name.
     */
    private long currentStudyPlanReportEntityId;
    private long studyPlanRankingEntityId;
    private long targetLevelEntityId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudyPlanOverallEntityDao myDao;

    /**
     * Last loaded or set target, valid only while lastEnrolledGElessonsIdCache equals
     * lastEnrolledGElessonsEntityId.
     */
    private LastEnrolledGElessonsEntity lastEnrolledGElessons;
    /**
     * Key that lastEnrolledGElessons was resolved for; null means it has not been resolved. Being
     * transient, it is not serialized, so a deserialized copy resolves again.
     */
    private transient Long lastEnrolledGElessonsIdCache;

    /**
     * Cached target of currentStudyPlanReportEntityId, checked against
     * currentStudyPlanReportIdCache below.
     */
    private CurrentStudyPlanReportEntity currentMonthlyReports;
    private transient Long currentStudyPlanReportIdCache;

    private StudyPlanRankingEntity studyPlanRanking;
    private transient Long studyPlanRankingIdCache;

    private StudyPlanTargetLevelEntity targetLevel;
    private transient Long targetLevelIdCache;

    /**
     * Null until the first getWeeklyProgress call and again after resetWeeklyProgress.
     */
    private List<WeeklyProgressEntity> weeklyProgress;

    public StudyPlanOverallEntity() {
    }

    public StudyPlanOverallEntity(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Sets only column values; relation fields and key caches stay empty, so the first getter call
     * for each relation queries the database.
     */
    public StudyPlanOverallEntity(Long courseId, Integer currentFinishedPercentage, Integer shouldFinishedPercentage, Integer remainDays, String weeklyTask, Integer weeklyTaskIndex, String targetLevelName, long lastEnrolledGElessonsEntityId, Integer currentFinishedOfflinePercentage, Integer shouldFinishedOfflinePercentage, Boolean isSupportOffline, Integer continuouslyCheckinDays, Boolean isCheckedInToday, Boolean joinedGroup, Integer progressStatus, Boolean needToShowMonthlyReport, long currentStudyPlanReportEntityId, long studyPlanRankingEntityId, long targetLevelEntityId) {
        this.courseId = courseId;
        this.currentFinishedPercentage = currentFinishedPercentage;
        this.shouldFinishedPercentage = shouldFinishedPercentage;
        this.remainDays = remainDays;
        this.weeklyTask = weeklyTask;
        this.weeklyTaskIndex = weeklyTaskIndex;
        this.targetLevelName = targetLevelName;
        this.lastEnrolledGElessonsEntityId = lastEnrolledGElessonsEntityId;
        this.currentFinishedOfflinePercentage = currentFinishedOfflinePercentage;
        this.shouldFinishedOfflinePercentage = shouldFinishedOfflinePercentage;
        this.isSupportOffline = isSupportOffline;
        this.continuouslyCheckinDays = continuouslyCheckinDays;
        this.isCheckedInToday = isCheckedInToday;
        this.joinedGroup = joinedGroup;
        this.progressStatus = progressStatus;
        this.needToShowMonthlyReport = needToShowMonthlyReport;
        this.currentStudyPlanReportEntityId = currentStudyPlanReportEntityId;
        this.studyPlanRankingEntityId = studyPlanRankingEntityId;
        this.targetLevelEntityId = targetLevelEntityId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity, and myDao becomes null with it.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudyPlanOverallEntityDao() : null;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getCurrentFinishedPercentage() {
        return currentFinishedPercentage;
    }

    public void setCurrentFinishedPercentage(Integer currentFinishedPercentage) {
        this.currentFinishedPercentage = currentFinishedPercentage;
    }

    public Integer getShouldFinishedPercentage() {
        return shouldFinishedPercentage;
    }

    public void setShouldFinishedPercentage(Integer shouldFinishedPercentage) {
        this.shouldFinishedPercentage = shouldFinishedPercentage;
    }

    public Integer getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(Integer remainDays) {
        this.remainDays = remainDays;
    }

    public String getWeeklyTask() {
        return weeklyTask;
    }

    public void setWeeklyTask(String weeklyTask) {
        this.weeklyTask = weeklyTask;
    }

    public Integer getWeeklyTaskIndex() {
        return weeklyTaskIndex;
    }

    public void setWeeklyTaskIndex(Integer weeklyTaskIndex) {
        this.weeklyTaskIndex = weeklyTaskIndex;
    }

    public String getTargetLevelName() {
        return targetLevelName;
    }

    public void setTargetLevelName(String targetLevelName) {
        this.targetLevelName = targetLevelName;
    }

    public long getLastEnrolledGElessonsEntityId() {
        return lastEnrolledGElessonsEntityId;
    }

    public void setLastEnrolledGElessonsEntityId(long lastEnrolledGElessonsEntityId) {
        this.lastEnrolledGElessonsEntityId = lastEnrolledGElessonsEntityId;
    }

    public Integer getCurrentFinishedOfflinePercentage() {
        return currentFinishedOfflinePercentage;
    }

    public void setCurrentFinishedOfflinePercentage(Integer currentFinishedOfflinePercentage) {
        this.currentFinishedOfflinePercentage = currentFinishedOfflinePercentage;
    }

    public Integer getShouldFinishedOfflinePercentage() {
        return shouldFinishedOfflinePercentage;
    }

    public void setShouldFinishedOfflinePercentage(Integer shouldFinishedOfflinePercentage) {
        this.shouldFinishedOfflinePercentage = shouldFinishedOfflinePercentage;
    }

    public Boolean getIsSupportOffline() {
        return isSupportOffline;
    }

    public void setIsSupportOffline(Boolean isSupportOffline) {
        this.isSupportOffline = isSupportOffline;
    }

    public Integer getContinuouslyCheckinDays() {
        return continuouslyCheckinDays;
    }

    public void setContinuouslyCheckinDays(Integer continuouslyCheckinDays) {
        this.continuouslyCheckinDays = continuouslyCheckinDays;
    }

    public Boolean getIsCheckedInToday() {
        return isCheckedInToday;
    }

    public void setIsCheckedInToday(Boolean isCheckedInToday) {
        this.isCheckedInToday = isCheckedInToday;
    }

    public Boolean getJoinedGroup() {
        return joinedGroup;
    }

    public void setJoinedGroup(Boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public Boolean getNeedToShowMonthlyReport() {
        return needToShowMonthlyReport;
    }

    public void setNeedToShowMonthlyReport(Boolean needToShowMonthlyReport) {
        this.needToShowMonthlyReport = needToShowMonthlyReport;
    }

    public long getCurrentStudyPlanReportEntityId() {
        return currentStudyPlanReportEntityId;
    }

    public void setCurrentStudyPlanReportEntityId(long currentStudyPlanReportEntityId) {
        this.currentStudyPlanReportEntityId = currentStudyPlanReportEntityId;
    }

    public long getStudyPlanRankingEntityId() {
        return studyPlanRankingEntityId;
    }

    public void setStudyPlanRankingEntityId(long studyPlanRankingEntityId) {
        this.studyPlanRankingEntityId = studyPlanRankingEntityId;
    }

    public long getTargetLevelEntityId() {
        return targetLevelEntityId;
    }

    public void setTargetLevelEntityId(long targetLevelEntityId) {
        this.targetLevelEntityId = targetLevelEntityId;
    }

    /** To-one relationship, resolved on first access. */
    public LastEnrolledGElessonsEntity getLastEnrolledGElessons() {
        // The key is read once so the check, the load and the cache all use the same value.
        long __key = this.lastEnrolledGElessonsEntityId;
        // The long is boxed to Long for equals, so keys compare by value. Example: cache 5 and key
        // changed to 7 by setLastEnrolledGElessonsEntityId; 5 differs from 7, so the row with key
        // 7 is loaded and 7 becomes the cache.
        if (lastEnrolledGElessonsIdCache == null || !lastEnrolledGElessonsIdCache.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LastEnrolledGElessonsEntityDao targetDao = daoSession.getLastEnrolledGElessonsEntityDao();
            // The load runs outside the lock; when no row has this key, load returns null and that
            // null is cached for the key.
            LastEnrolledGElessonsEntity lastEnrolledGElessonsNew = targetDao.load(__key);
            // Target and key cache are written as a pair under the entity's lock, the same lock
            // the setter takes.
            synchronized (this) {
                lastEnrolledGElessons = lastEnrolledGElessonsNew;
            	lastEnrolledGElessonsIdCache = __key;
            }
        }
        return lastEnrolledGElessons;
    }

    public void setLastEnrolledGElessons(LastEnrolledGElessonsEntity lastEnrolledGElessons) {
        // Null is refused because the key is a primitive long in a NOT NULL column; the relation
        // can be changed but not cleared.
        if (lastEnrolledGElessons == null) {
            throw new DaoException("To-one property 'lastEnrolledGElessonsEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.lastEnrolledGElessons = lastEnrolledGElessons;
            // The new key is taken from the target's getCourseId, and the cache is set to match,
            // so the next getter returns this same object without a query.
            lastEnrolledGElessonsEntityId = lastEnrolledGElessons.getCourseId();
            lastEnrolledGElessonsIdCache = lastEnrolledGElessonsEntityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CurrentStudyPlanReportEntity getCurrentMonthlyReports() {
        // Same resolve-and-cache steps as getLastEnrolledGElessons, driven by
        // currentStudyPlanReportEntityId.
        long __key = this.currentStudyPlanReportEntityId;
        if (currentStudyPlanReportIdCache == null || !currentStudyPlanReportIdCache.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CurrentStudyPlanReportEntityDao targetDao = daoSession.getCurrentStudyPlanReportEntityDao();
            CurrentStudyPlanReportEntity currentMonthlyReportsNew = targetDao.load(__key);
            synchronized (this) {
                currentMonthlyReports = currentMonthlyReportsNew;
            	currentStudyPlanReportIdCache = __key;
            }
        }
        return currentMonthlyReports;
    }

    public void setCurrentMonthlyReports(CurrentStudyPlanReportEntity currentMonthlyReports) {
        if (currentMonthlyReports == null) {
            throw new DaoException("To-one property 'currentStudyPlanReportEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.currentMonthlyReports = currentMonthlyReports;
            // Key comes from the report's getCourseId; the cache is set with it so
            // getCurrentMonthlyReports skips the query.
            currentStudyPlanReportEntityId = currentMonthlyReports.getCourseId();
            currentStudyPlanReportIdCache = currentStudyPlanReportEntityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public StudyPlanRankingEntity getStudyPlanRanking() {
        // Same caching steps, keyed by studyPlanRankingEntityId; changing that id alone forces a
        // reload on the next call.
        long __key = this.studyPlanRankingEntityId;
        if (studyPlanRankingIdCache == null || !studyPlanRankingIdCache.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanRankingEntityDao targetDao = daoSession.getStudyPlanRankingEntityDao();
            StudyPlanRankingEntity studyPlanRankingNew = targetDao.load(__key);
            synchronized (this) {
                studyPlanRanking = studyPlanRankingNew;
            	studyPlanRankingIdCache = __key;
            }
        }
        return studyPlanRanking;
    }

    public void setStudyPlanRanking(StudyPlanRankingEntity studyPlanRanking) {
        if (studyPlanRanking == null) {
            throw new DaoException("To-one property 'studyPlanRankingEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.studyPlanRanking = studyPlanRanking;
            // Key and cache follow the ranking's getCourseId, keeping the getter's cache check
            // true.
            studyPlanRankingEntityId = studyPlanRanking.getCourseId();
            studyPlanRankingIdCache = studyPlanRankingEntityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public StudyPlanTargetLevelEntity getTargetLevel() {
        // Same caching steps, keyed by targetLevelEntityId; a key with no matching row yields a
        // cached null.
        long __key = this.targetLevelEntityId;
        if (targetLevelIdCache == null || !targetLevelIdCache.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyPlanTargetLevelEntityDao targetDao = daoSession.getStudyPlanTargetLevelEntityDao();
            StudyPlanTargetLevelEntity targetLevelNew = targetDao.load(__key);
            synchronized (this) {
                targetLevel = targetLevelNew;
            	targetLevelIdCache = __key;
            }
        }
        return targetLevel;
    }

    public void setTargetLevel(StudyPlanTargetLevelEntity targetLevel) {
        if (targetLevel == null) {
            throw new DaoException("To-one property 'targetLevelEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.targetLevel = targetLevel;
            // Key and cache follow the target level's getCourseId; targetLevelName is a separate
            // column and is not changed here.
            targetLevelEntityId = targetLevel.getCourseId();
            targetLevelIdCache = targetLevelEntityId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<WeeklyProgressEntity> getWeeklyProgress() {
        // The first check runs without the lock so later calls return the cached list at once; the
        // query itself also runs unlocked.
        if (weeklyProgress == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeeklyProgressEntityDao targetDao = daoSession.getWeeklyProgressEntityDao();
            // Selects weekly progress rows by this entity's courseId; example: courseId 42 lists
            // the rows linked to course 42.
            List<WeeklyProgressEntity> weeklyProgressNew = targetDao._queryStudyPlanOverallEntity_WeeklyProgress(courseId);
            synchronized (this) {
                // Re-checked under the lock: if two threads queried at once, the first list stored
                // is kept and both calls return it.
                if(weeklyProgress == null) {
                    weeklyProgress = weeklyProgressNew;
                }
            }
        }
        return weeklyProgress;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWeeklyProgress() {
        // Clears only the cached list; database rows are untouched, and the next getWeeklyProgress
        // queries again.
        weeklyProgress = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so an entity that was
        // never attached fails here.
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
        // Writes every column of this entity to the row whose key is courseId.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every column from the row with this courseId, overwriting field changes that
        // were not saved.
        myDao.refresh(this);
    }

}
