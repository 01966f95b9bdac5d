/*
 * Gathers a study plan summary: completion percentages, the check-in streak, group and offline
 * flags, a progress status, and nested parts for the last enrolled lessons, weekly progress per
 * class type, ranking, the current monthly report and the target level. cloneFrom builds the whole
 * tree from a StudyPlanOverallData, creating each nested part through that type's own cloneFrom.
 * The primitive accessors required by IStudyPlanOverall unbox the wrapper fields or read through
 * ranking, so those values must be set before they are called. Weekly progress is kept in an
 * ordered list and looked up by class type.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyProgressData;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanOverall implements IStudyPlanOverall {

    private Integer currentFinishedPercentage;
    private Integer shouldFinishedPercentage;
    private Integer currentFinishedOfflinePercentage;
    private Integer shouldFinishedOfflinePercentage;
    private Boolean isSupportOffline;
    private Integer remainDays;
    private Integer continuouslyCheckinDays;
    private Boolean isCheckedInToday;
    private Boolean joinedGroup;
    private String targetLevelName;
    //Transformed from the integer progress status type
    private ProgressStatus progressStatus;
    private Integer weeklyTaskIndex;
    private Boolean needToShowMonthlyReport;

    private LastEnrolledGElessons lastEnrolledGElessons;
    /**
     * Starts as an empty list, so addWeeklyProgress works on an object made by either constructor.
     */
    private List<WeeklyProgress> weeklyProgresses = new ArrayList<>();
    /**
     * Read by getDailyCheckinRankNumber and getStudyPlanProgressRankNumber, which throw
     * NullPointerException while this is null.
     */
    private StudyPlanRankingInfo ranking;
    private StudyPlanReport currentMonthlyReport;
    private StudyPlanTargetLevel studyPlanTargetLevel;

    public StudyPlanOverall(Integer currentFinishedPercentage,
                            Integer shouldFinishedPercentage,
                            Integer currentFinishedOfflinePercentage,
                            Integer shouldFinishedOfflinePercentage,
                            Boolean isSupportOffline,
                            Integer remainDays,
                            Integer continuouslyCheckinDays,
                            Boolean isCheckedInToday,
                            Boolean joinedGroup,
                            String targetLevelName,
                            Integer progressStatusType,
                            Integer weeklyTaskIndex,
                            Boolean needToShowMonthlyReport) {
        this.currentFinishedPercentage = currentFinishedPercentage;
        this.shouldFinishedPercentage = shouldFinishedPercentage;
        this.currentFinishedOfflinePercentage = currentFinishedOfflinePercentage;
        this.shouldFinishedOfflinePercentage = shouldFinishedOfflinePercentage;
        this.isSupportOffline = isSupportOffline;
        this.remainDays = remainDays;
        this.continuouslyCheckinDays = continuouslyCheckinDays;
        this.isCheckedInToday = isCheckedInToday;
        this.joinedGroup = joinedGroup;
        this.targetLevelName = targetLevelName;
        // progressStatusType is unboxed into fromType, so a null type throws NullPointerException,
        // and any value outside 0 to 2 is stored as ON_TRACK.
        this.progressStatus = ProgressStatus.fromType(progressStatusType);
        this.weeklyTaskIndex = weeklyTaskIndex;
        this.needToShowMonthlyReport = needToShowMonthlyReport;
    }

    /**
     * Leaves every field null except weeklyProgresses, which keeps the empty list from its
     * initializer.
     */
    public StudyPlanOverall() {
    }

    /**
     * Appends in insertion order and keeps duplicates of a class type; getWeeklyProgressByType
     * then returns the first one added.
     */
    public void addWeeklyProgress(WeeklyProgress progress) {
        weeklyProgresses.add(progress);
    }

    /**
     * Ignores this instance and returns a new one. The scalar values go through the main
     * constructor, so the progress status int is mapped there. Each nested part then comes from
     * its own type's cloneFrom on a fresh instance, and the target level comes through
     * StudyPlanTargetLevel.Companion. The weekly list is walked in order, so the data's list must
     * be non-null; an empty list leaves weeklyProgresses empty.
     */
    public StudyPlanOverall cloneFrom(StudyPlanOverallData data) {
        StudyPlanOverall studyPlan = new StudyPlanOverall(
                data.getCurrentFinishedPercentage(),
                data.getShouldFinishedPercentage(),
                data.getCurrentFinishedOfflinePercentage(),
                data.getShouldFinishedOfflinePercentage(),
                data.getSupportOffline(),
                data.getRemainDays(),
                data.getContinuouslyCheckinDays(),
                data.getCheckedInToday(),
                data.getJoinedGroup(),
                data.getTargetLevelName(),
                data.getProgressStatus(),
                data.getWeeklyTaskIndex(),
                data.getNeedToShowMonthlyReport()
        );

        studyPlan.setLastEnrolledGElessons(new LastEnrolledGElessons().cloneFrom(data.getLastEnrolledGElessonsData()));

        for (WeeklyProgressData weeklyProgressData : data.getWeeklyProgressDatas()) {
            studyPlan.addWeeklyProgress(new WeeklyProgress().cloneFrom(weeklyProgressData));
        }

        studyPlan.setRanking(new StudyPlanRankingInfo().cloneFrom(data.getRankingData()));
        studyPlan.setCurrentMonthlyReport(new StudyPlanReport().cloneFrom(data.getCurrentMonthlyReports()));
        studyPlan.setStudyPlanTargetLevel(StudyPlanTargetLevel.Companion.cloneFrom(data.getTargetLevelData()));
        return studyPlan;
    }

    public Boolean getCheckedInToday() {
        return isCheckedInToday;
    }

    public Integer getContinuouslyCheckinDays() {
        return continuouslyCheckinDays;
    }

    @Override
    public int getContinuouslyCheckinDaysNumber() {
        // Unboxes the Integer, so this throws NullPointerException when the streak was never set.
        return getContinuouslyCheckinDays();
    }

    public Integer getCurrentFinishedOfflinePercentage() {
        return currentFinishedOfflinePercentage;
    }

    public Integer getCurrentFinishedPercentage() {
        return currentFinishedPercentage;
    }

    public StudyPlanReport getCurrentMonthlyReport() {
        return currentMonthlyReport;
    }

    @Override
    public int getDailyCheckinRankNumber() {
        // Unboxes the ranking's Integer, so both ranking and its dailyCheckinRank must be
        // non-null.
        return ranking.getDailyCheckinRank();
    }

    public Boolean getJoinedGroup() {
        return joinedGroup;
    }
    @Override
    public LastEnrolledGElessons getLastEnrolledGElessons() {
        return lastEnrolledGElessons;
    }

    public Boolean getNeedToShowMonthlyReport() {
        return needToShowMonthlyReport;
    }

    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public StudyPlanRankingInfo getRanking() {
        return ranking;
    }

    public Integer getRemainDays() {
        return remainDays;
    }

    public Integer getShouldFinishedOfflinePercentage() {
        return shouldFinishedOfflinePercentage;
    }

    public Integer getShouldFinishedPercentage() {
        return shouldFinishedPercentage;
    }

    @Override
    public int getStudyPlanProgressRankNumber() {
        // Has the same precondition as getDailyCheckinRankNumber, here applied to
        // studyPlanProgressRank.
        return ranking.getStudyPlanProgressRank();
    }

    public StudyPlanTargetLevel getStudyPlanTargetLevel() {
        return studyPlanTargetLevel;
    }

    public Boolean getSupportOffline() {
        return isSupportOffline;
    }

    public String getTargetLevelName() {
        return targetLevelName;
    }

    /**
     * Scans the list in order and returns the first entry whose class type equals type. It returns
     * null when nothing matches or the list is empty. Each entry's getClassType() must be
     * non-null, because equals is called on it.
     */
    public WeeklyProgress getWeeklyProgressByType(WeeklyProgress.ProgressType type) {
        for (WeeklyProgress weeklyProgress: weeklyProgresses) {
            if (weeklyProgress.getClassType().equals(type)) {
                return weeklyProgress;
            }
        }

        return null;
    }

    /**
     * Returns the live list, so any change the caller makes shows up in this object.
     */
    public List<WeeklyProgress> getWeeklyProgresses() {
        return weeklyProgresses;
    }

    public Integer getWeeklyTaskIndex() {
        return weeklyTaskIndex;
    }

    @Override
    public boolean isCheckedInToday() {
        // Unboxes the Boolean field, so an unset value throws NullPointerException rather than
        // returning false.
        return getCheckedInToday();
    }

    @Override
    public boolean isJoinedGroup() {
        // Unboxes joinedGroup with the same null rule as isCheckedInToday.
        return getJoinedGroup();
    }

    public void setCheckedInToday(Boolean checkedInToday) {
        isCheckedInToday = checkedInToday;
    }

    public void setContinuouslyCheckinDays(Integer continuouslyCheckinDays) {
        this.continuouslyCheckinDays = continuouslyCheckinDays;
    }

    public void setCurrentFinishedOfflinePercentage(Integer currentFinishedOfflinePercentage) {
        this.currentFinishedOfflinePercentage = currentFinishedOfflinePercentage;
    }

    public void setCurrentFinishedPercentage(Integer currentFinishedPercentage) {
        this.currentFinishedPercentage = currentFinishedPercentage;
    }

    public void setCurrentMonthlyReport(StudyPlanReport currentMonthlyReport) {
        this.currentMonthlyReport = currentMonthlyReport;
    }

    public void setJoinedGroup(Boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public void setLastEnrolledGElessons(LastEnrolledGElessons lastEnrolledGElessons) {
        this.lastEnrolledGElessons = lastEnrolledGElessons;
    }

    public void setNeedToShowMonthlyReport(Boolean needToShowMonthlyReport) {
        this.needToShowMonthlyReport = needToShowMonthlyReport;
    }

    /**
     * Takes the raw integer rather than a ProgressStatus and maps it through fromType: 2 stores
     * AHEAD_SCHEDULE, 7 stores ON_TRACK, and null throws NullPointerException.
     */
    public void setProgressStatus(Integer progressStatusType) {
        this.progressStatus = ProgressStatus.fromType(progressStatusType);
    }

    public void setRanking(StudyPlanRankingInfo ranking) {
        this.ranking = ranking;
    }

    public void setRemainDays(Integer remainDays) {
        this.remainDays = remainDays;
    }

    public void setShouldFinishedOfflinePercentage(Integer shouldFinishedOfflinePercentage) {
        this.shouldFinishedOfflinePercentage = shouldFinishedOfflinePercentage;
    }

    public void setShouldFinishedPercentage(Integer shouldFinishedPercentage) {
        this.shouldFinishedPercentage = shouldFinishedPercentage;
    }

    public void setStudyPlanTargetLevel(StudyPlanTargetLevel studyPlanTargetLevel) {
        this.studyPlanTargetLevel = studyPlanTargetLevel;
    }

    public void setSupportOffline(Boolean supportOffline) {
        isSupportOffline = supportOffline;
    }

    public void setTargetLevelName(String targetLevelName) {
        this.targetLevelName = targetLevelName;
    }

    /**
     * Stores the given list itself, so later additions go into the caller's list; with null,
     * addWeeklyProgress and getWeeklyProgressByType throw.
     */
    public void setWeeklyProgresses(List<WeeklyProgress> weeklyProgresses) {
        this.weeklyProgresses = weeklyProgresses;
    }

    public void setWeeklyTaskIndex(Integer weeklyTaskIndex) {
        this.weeklyTaskIndex = weeklyTaskIndex;
    }

    public enum ProgressStatus {
        BEHIND_SCHEDULE,
        ON_TRACK,
        AHEAD_SCHEDULE;

        /**
         * Maps 0, 1 and 2 to the constants in declaration order; any other int, negative or large,
         * falls back to ON_TRACK instead of failing, e.g. fromType(3) gives ON_TRACK.
         */
        public static ProgressStatus fromType(int type) {
            switch (type) {
                case 0: return BEHIND_SCHEDULE;
                case 1: return ON_TRACK;
                case 2: return AHEAD_SCHEDULE;
                default: return ON_TRACK;
            }
        }
    }
}
