/*
 * Holds a summary record for one member, identified by memberId, which both relation queries use.
 * It carries day counts, a title, a progress percentage, three display flags, time and module
 * totals and three average scores, all boxed so that null can mean unset. The unit progresses and
 * recommendations lists are loaded lazily from their own DAOs on first get and cached until the
 * matching reset method clears them. Both lazy loads and delete, update and refresh need a session
 * set through __setDaoSession, and they throw DaoException while it is missing.
 */
package com.ef.mobile.persistence.entity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class LevelZeroHomeEntity {

    private Long memberId;

    private Integer elapsedDays;

    private Integer totalDays;
    private String title;

    private Integer completedProgressPercentage;
    private Boolean isShowingCongratulations;
    private Boolean isShowingHardSwitchPopup;
    private Boolean isShowingCountdowningTooltip;

    private Integer totalTimeSpentInMins;
    private Integer thisWeekTimeSpentInMins;
    private Integer totalPassedModules;

    private Float academicAverageScore ;
    private Float confidenceAverageScore ;
    private Float goalAverageScore ;

    /**
     * Null means not yet loaded or just reset. getUnitProgresses fills it once and returns the
     * same list afterwards.
     */
    private List<LevelZeroUnitProgressEntity> unitProgresses ;

    /**
     * Cached like unitProgresses: filled by getRecommendations and cleared by
     * resetRecommendations.
     */
    private List<LevelZeroRecommendationEntity> recommendations ;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LevelZeroHomeEntityDao myDao;

    /**
     * Takes every column value but neither relation list nor the session, so an entity built here
     * stays detached until __setDaoSession is called.
     */
    public LevelZeroHomeEntity(Long memberId, Integer elapsedDays, Integer totalDays,
            String title, Integer completedProgressPercentage,
            Boolean isShowingCongratulations, Boolean isShowingHardSwitchPopup,
            Boolean isShowingCountdowningTooltip, Integer totalTimeSpentInMins,
            Integer thisWeekTimeSpentInMins, Integer totalPassedModules,
            Float academicAverageScore, Float confidenceAverageScore,
            Float goalAverageScore) {
        this.memberId = memberId;
        this.elapsedDays = elapsedDays;
        this.totalDays = totalDays;
        this.title = title;
        this.completedProgressPercentage = completedProgressPercentage;
        this.isShowingCongratulations = isShowingCongratulations;
        this.isShowingHardSwitchPopup = isShowingHardSwitchPopup;
        this.isShowingCountdowningTooltip = isShowingCountdowningTooltip;
        this.totalTimeSpentInMins = totalTimeSpentInMins;
        this.thisWeekTimeSpentInMins = thisWeekTimeSpentInMins;
        this.totalPassedModules = totalPassedModules;
        this.academicAverageScore = academicAverageScore;
        this.confidenceAverageScore = confidenceAverageScore;
        this.goalAverageScore = goalAverageScore;
    }

    /**
     * Leaves every field null, including memberId.
     */
    public LevelZeroHomeEntity() {
    }

    /**
     * Sets only memberId, and every other field stays null.
     */
    public LevelZeroHomeEntity(Long memberId) {
        this.memberId = memberId;
    }


    public Long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Integer getElapsedDays() {
        return this.elapsedDays;
    }

    public void setElapsedDays(Integer elapsedDays) {
        this.elapsedDays = elapsedDays;
    }

    public Integer getTotalDays() {
        return this.totalDays;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCompletedProgressPercentage() {
        return this.completedProgressPercentage;
    }

    public void setCompletedProgressPercentage(Integer completedProgressPercentage) {
        this.completedProgressPercentage = completedProgressPercentage;
    }

    public Boolean getIsShowingCongratulations() {
        return this.isShowingCongratulations;
    }

    public void setIsShowingCongratulations(Boolean isShowingCongratulations) {
        this.isShowingCongratulations = isShowingCongratulations;
    }

    public Boolean getIsShowingHardSwitchPopup() {
        return this.isShowingHardSwitchPopup;
    }

    public void setIsShowingHardSwitchPopup(Boolean isShowingHardSwitchPopup) {
        this.isShowingHardSwitchPopup = isShowingHardSwitchPopup;
    }

    public Boolean getIsShowingCountdowningTooltip() {
        return this.isShowingCountdowningTooltip;
    }

    public void setIsShowingCountdowningTooltip(Boolean isShowingCountdowningTooltip) {
        this.isShowingCountdowningTooltip = isShowingCountdowningTooltip;
    }

    public Integer getTotalTimeSpentInMins() {
        return this.totalTimeSpentInMins;
    }

    public void setTotalTimeSpentInMins(Integer totalTimeSpentInMins) {
        this.totalTimeSpentInMins = totalTimeSpentInMins;
    }

    public Integer getThisWeekTimeSpentInMins() {
        return this.thisWeekTimeSpentInMins;
    }

    public void setThisWeekTimeSpentInMins(Integer thisWeekTimeSpentInMins) {
        this.thisWeekTimeSpentInMins = thisWeekTimeSpentInMins;
    }

    public Integer getTotalPassedModules() {
        return this.totalPassedModules;
    }

    public void setTotalPassedModules(Integer totalPassedModules) {
        this.totalPassedModules = totalPassedModules;
    }

    public Float getAcademicAverageScore() {
        return this.academicAverageScore;
    }

    public void setAcademicAverageScore(Float academicAverageScore) {
        this.academicAverageScore = academicAverageScore;
    }

    public Float getConfidenceAverageScore() {
        return this.confidenceAverageScore;
    }

    public void setConfidenceAverageScore(Float confidenceAverageScore) {
        this.confidenceAverageScore = confidenceAverageScore;
    }

    public Float getGoalAverageScore() {
        return this.goalAverageScore;
    }

    public void setGoalAverageScore(Float goalAverageScore) {
        this.goalAverageScore = goalAverageScore;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LevelZeroUnitProgressEntity> getUnitProgresses() {
        // Only a null cache triggers a query; once the list is set, the same list is returned
        // until resetUnitProgresses.
        if (unitProgresses == null) {
            // Read into a local once, so the null check and the DAO lookup use the same session
            // even if __setDaoSession runs in between.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroUnitProgressEntityDao targetDao = daoSession.getLevelZeroUnitProgressEntityDao();
            // The query runs outside the lock, so two threads arriving together may both query;
            // the lock below keeps only the first result.
            List<LevelZeroUnitProgressEntity> unitProgressesNew = targetDao
                    ._queryLevelZeroHomeEntity_UnitProgresses(memberId);
            synchronized (this) {
                // Checked again under the lock, so a list already stored by another thread is kept
                // and this thread's result is dropped.
                if (unitProgresses == null) {
                    unitProgresses = unitProgressesNew;
                }
            }
        }
        // Changing memberId after the first call does not reload the list; call
        // resetUnitProgresses so the next get queries with the new id.
        return unitProgresses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUnitProgresses() {
        // Takes the same lock as the store in getUnitProgresses, and the next get runs a fresh
        // query by memberId.
        unitProgresses = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LevelZeroRecommendationEntity> getRecommendations() {
        // Same lazy pattern as getUnitProgresses: it queries the recommendation DAO by memberId
        // and throws DaoException when no session is set.
        if (recommendations == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LevelZeroRecommendationEntityDao targetDao = daoSession.getLevelZeroRecommendationEntityDao();
            List<LevelZeroRecommendationEntity> recommendationsNew = targetDao
                    ._queryLevelZeroHomeEntity_Recommendations(memberId);
            synchronized (this) {
                if (recommendations == null) {
                    recommendations = recommendationsNew;
                }
            }
        }
        // As with unitProgresses, the list is not reloaded when memberId later changes until
        // resetRecommendations is called.
        return recommendations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRecommendations() {
        recommendations = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession is called with a non-null session, so an entity made
        // with new cannot delete itself.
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
        // A null session also clears myDao, so the active-entity methods throw and relations that
        // are not yet cached cannot load.
        myDao = daoSession != null ? daoSession.getLevelZeroHomeEntityDao() : null;
    }

}
