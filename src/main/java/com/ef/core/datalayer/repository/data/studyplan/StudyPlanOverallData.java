/*
 * Aggregates the state of a study plan into one snapshot: online and offline progress percentages,
 * remaining days, check-in streak, group and target-level details, the weekly task index and a
 * monthly-report flag. It also holds nested data for the last enrolled lessons, rankings, a weekly
 * progress list and a blurb map. cloneFrom builds the snapshot from a persistence entity in three
 * steps: it passes the scalar values plus the converted monthly report and target level to the
 * long constructor, sets the lessons and ranking through setters, then appends the weekly progress
 * entries one by one. The blurb map is never filled by cloneFrom; entries arrive later through
 * addBlurbDataMap.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.TargetLevelData;
import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyPlanOverallData {
    private LastEnrolledGElessonsData lastEnrolledGElessonsData;
    private StudyPlanRankingInfoData rankingData;
    /**
     * Created empty at construction and never reassigned, because no setter exists for it, so it
     * is never null. It grows only through addWeeklyProgressData.
     */
    private List<WeeklyProgressData> weeklyProgressDatas = new ArrayList<>();
    /**
     * Created empty and never reassigned, so it is never null. Entries are only merged in, never
     * removed by this class.
     */
    private Map<Integer, String> blurbDataMap = new HashMap<>();
    /**
     * The percentages and other numbers are boxed, so a null from the source is stored as is, and
     * unboxing it into an int later throws NullPointerException.
     */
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
    private Integer progressStatus;
    private Integer weeklyTaskIndex;
    private Boolean needToShowMonthlyReport;
    private StudyPlanMonthlyReportData currentMonthlyReports;
    private TargetLevelData targetLevelData;

    /**
     * Leaves the lessons and ranking references null and the list and map empty; cloneFrom fills
     * the first three after calling this.
     */
    public StudyPlanOverallData(Integer currentFinishedPercentage, Integer shouldFinishedPercentage, Integer currentFinishedOfflinePercentage, Integer shouldFinishedOfflinePercentage, Boolean isSupportOffline, Integer remainDays, Integer continuouslyCheckinDays, Boolean isCheckedInToday, Boolean joinedGroup, String targetLevelName, Integer progressStatus, Integer weeklyTaskIndex, Boolean needToShowMonthlyReport, StudyPlanMonthlyReportData currentMonthlyReports, TargetLevelData targetLevelData) {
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
        this.progressStatus = progressStatus;
        this.weeklyTaskIndex = weeklyTaskIndex;
        this.needToShowMonthlyReport = needToShowMonthlyReport;
        this.currentMonthlyReports = currentMonthlyReports;
        this.targetLevelData = targetLevelData;
    }

    /**
     * Merges through putAll, so a key already present takes the new value. For example, merging
     * {1:"a"} and then {1:"b"} leaves 1 mapped to "b". A null argument throws
     * NullPointerException.
     */
    public void addBlurbDataMap(Map<Integer, String> blurbData) {
        this.blurbDataMap.putAll(blurbData);
    }

    /**
     * Appends in call order; cloneFrom relies on this to keep the entity's weekly order.
     */
    public void addWeeklyProgressData(WeeklyProgressData data) {
        this.weeklyProgressDatas.add(data);
    }

    /**
     * Returns a new instance and leaves the receiver as it was, so the result must be kept. A null
     * entity throws at the first getter call.
     */
    public StudyPlanOverallData cloneFrom(StudyPlanOverallEntity entity) {
        // The monthly report and target level are converted inline here, the target level through
        // the Kotlin companion object's cloneFrom.
        StudyPlanOverallData data = new StudyPlanOverallData(
                entity.getCurrentFinishedPercentage(),
                entity.getShouldFinishedPercentage(),
                entity.getCurrentFinishedOfflinePercentage(),
                entity.getShouldFinishedOfflinePercentage(),
                entity.getIsSupportOffline(),
                entity.getRemainDays(),
                entity.getContinuouslyCheckinDays(),
                entity.getIsCheckedInToday(),
                entity.getJoinedGroup(),
                entity.getTargetLevelName(),
                entity.getProgressStatus(),
                entity.getWeeklyTaskIndex(),
                entity.getNeedToShowMonthlyReport(),
                (new StudyPlanMonthlyReportData()).cloneFrom(entity.getCurrentMonthlyReports()),
                TargetLevelData.Companion.cloneFrom(entity.getTargetLevel()));

        // The lessons and ranking have no constructor parameters, so they are converted and
        // attached by setter after construction.
        LastEnrolledGElessonsEntity lastEnrolledGElessonsEntity = entity.getLastEnrolledGElessons();
        data.setLastEnrolledGElessonsData((new LastEnrolledGElessonsData()).cloneFrom(lastEnrolledGElessonsEntity));

        // An enhanced for loop over a null list throws NullPointerException, so the entity must
        // return a list here; an empty list leaves weeklyProgressDatas empty.
        for (WeeklyProgressEntity weeklyProgressEntity : entity.getWeeklyProgress()) {
            data.addWeeklyProgressData((new WeeklyProgressData()).cloneFrom(weeklyProgressEntity));
        }
        StudyPlanRankingEntity studyPlanRankingEntity = entity.getStudyPlanRanking();
        data.setRankingData((new StudyPlanRankingInfoData()).cloneFrom(studyPlanRankingEntity));
        return data;
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it change this object.
     */
    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public Boolean getCheckedInToday() {
        return isCheckedInToday;
    }

    public Integer getContinuouslyCheckinDays() {
        return continuouslyCheckinDays;
    }

    public Integer getCurrentFinishedOfflinePercentage() {
        return currentFinishedOfflinePercentage;
    }

    public Integer getCurrentFinishedPercentage() {
        return currentFinishedPercentage;
    }

    public StudyPlanMonthlyReportData getCurrentMonthlyReports() {
        return currentMonthlyReports;
    }

    public Boolean getJoinedGroup() {
        return joinedGroup;
    }

    public LastEnrolledGElessonsData getLastEnrolledGElessonsData() {
        return lastEnrolledGElessonsData;
    }

    public Boolean getNeedToShowMonthlyReport() {
        return needToShowMonthlyReport;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public StudyPlanRankingInfoData getRankingData() {
        return rankingData;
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

    public Boolean getSupportOffline() {
        return isSupportOffline;
    }

    public TargetLevelData getTargetLevelData() {
        return targetLevelData;
    }

    public String getTargetLevelName() {
        return targetLevelName;
    }

    /**
     * Returns the live list; adding to it directly has the same effect as addWeeklyProgressData.
     */
    public List<WeeklyProgressData> getWeeklyProgressDatas() {
        return weeklyProgressDatas;
    }

    public Integer getWeeklyTaskIndex() {
        return weeklyTaskIndex;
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

    public void setCurrentMonthlyReports(StudyPlanMonthlyReportData currentMonthlyReports) {
        this.currentMonthlyReports = currentMonthlyReports;
    }

    public void setJoinedGroup(Boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public void setLastEnrolledGElessonsData(LastEnrolledGElessonsData lastEnrolledGElessonsData) {
        this.lastEnrolledGElessonsData = lastEnrolledGElessonsData;
    }

    public void setNeedToShowMonthlyReport(Boolean needToShowMonthlyReport) {
        this.needToShowMonthlyReport = needToShowMonthlyReport;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setRankingData(StudyPlanRankingInfoData rankingData) {
        this.rankingData = rankingData;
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

    public void setSupportOffline(Boolean supportOffline) {
        isSupportOffline = supportOffline;
    }

    public void setTargetLevelData(TargetLevelData targetLevelData) {
        this.targetLevelData = targetLevelData;
    }

    public void setTargetLevelName(String targetLevelName) {
        this.targetLevelName = targetLevelName;
    }

    public void setWeeklyTaskIndex(Integer weeklyTaskIndex) {
        this.weeklyTaskIndex = weeklyTaskIndex;
    }

    /**
     * Leaves every scalar and nested reference null, with an empty list and map; such an instance
     * is what cloneFrom is called on.
     */
    public StudyPlanOverallData() {
    }
}
