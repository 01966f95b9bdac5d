/*
 * Gathers many study plan figures into one response: check-in state and streak, finished versus
 * expected percentages for online and offline work, the current monthly report, the last enrolled
 * lesson, ranking, remaining days, target level, weekly progress and blurb translations. Every
 * field has a plain getter and setter with no checks and no derived values. All fields are object
 * types, so any of them reads as null until set. Unboxing a null Boolean or Integer into a
 * primitive throws NullPointerException.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanOverallResponse extends ServiceResponse {

    private List<BlurbTranslationDTO> blurbTranslations;
    /**
     * Boolean field with an is prefix; its accessors are getCheckedInToday and setCheckedInToday,
     * not isCheckedInToday.
     */
    private Boolean isCheckedInToday;
    private Integer continuouslyCheckinDays;
    /**
     * Paired with shouldFinishedOfflinePercentage below; the class stores both without comparing
     * them or checking any range.
     */
    private Integer currentFinishedOfflinePercentage;
    /**
     * Paired with shouldFinishedPercentage; as with the offline pair, nothing here relates the two
     * values.
     */
    private Integer currentFinishedPercentage;
    /**
     * A single StudyPlanMonthlyReportDTO, not a list; the same type appears as list items in
     * StudyPlanMonthlyReportResponse.
     */
    private StudyPlanMonthlyReportDTO currentMonthlyReports;
    private Boolean joinedGroup;
    private LastEnrolledGElessonsDTO lastEnrolledLesson;
    private Boolean needToShowMonthlyReport;
    private Integer progressStatus;
    /**
     * StudyRankingDTO with two int ranks, distinct from the per-member StudyPlanRankingDTO used in
     * StudyPlanRankingResponse.
     */
    private StudyRankingDTO ranking;
    private Integer remainDays;
    private Integer shouldFinishedOfflinePercentage;
    private Integer shouldFinishedPercentage;
    /**
     * Like isCheckedInToday, this field is accessed through getSupportOffline and
     * setSupportOffline.
     */
    private Boolean isSupportOffline;
    private TargetLevelDTO targetLevel;
    /**
     * Held separately from targetLevel; the setters do not keep the name and the TargetLevelDTO in
     * step.
     */
    private String targetLevelName;
    private WeeklyProgressDTO weeklyProgress;
    private Integer weeklyTaskIndex;

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    /**
     * Returns the boxed value as is. If it is null, assigning it to a boolean throws
     * NullPointerException, so test it with Boolean.TRUE.equals instead.
     */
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

    public StudyPlanMonthlyReportDTO getCurrentMonthlyReports() {
        return currentMonthlyReports;
    }

    public Boolean getJoinedGroup() {
        return joinedGroup;
    }

    public LastEnrolledGElessonsDTO getLastEnrolledLesson() {
        return lastEnrolledLesson;
    }

    public Boolean getNeedToShowMonthlyReport() {
        return needToShowMonthlyReport;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public StudyRankingDTO getRanking() {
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

    public Boolean getSupportOffline() {
        return isSupportOffline;
    }

    public TargetLevelDTO getTargetLevel() {
        return targetLevel;
    }

    public String getTargetLevelName() {
        return targetLevelName;
    }

    public WeeklyProgressDTO getWeeklyProgress() {
        return weeklyProgress;
    }

    public Integer getWeeklyTaskIndex() {
        return weeklyTaskIndex;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getBlurbTranslations.
     */
    public void setBlurbTranslations(List<BlurbTranslationDTO> blurbTranslations) {
        this.blurbTranslations = blurbTranslations;
    }

    /**
     * No this. is needed here because the parameter name checkedInToday differs from the field
     * isCheckedInToday.
     */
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

    public void setCurrentMonthlyReports(StudyPlanMonthlyReportDTO currentMonthlyReports) {
        this.currentMonthlyReports = currentMonthlyReports;
    }

    public void setJoinedGroup(Boolean joinedGroup) {
        this.joinedGroup = joinedGroup;
    }

    public void setLastEnrolledLesson(LastEnrolledGElessonsDTO lastEnrolledLesson) {
        this.lastEnrolledLesson = lastEnrolledLesson;
    }

    public void setNeedToShowMonthlyReport(Boolean needToShowMonthlyReport) {
        this.needToShowMonthlyReport = needToShowMonthlyReport;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setRanking(StudyRankingDTO ranking) {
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

    /**
     * Needs this. because the parameter shares the field's name; without it the assignment would
     * only set the parameter.
     */
    public void setSupportOffline(Boolean isSupportOffline) {
        this.isSupportOffline = isSupportOffline;
    }

    public void setTargetLevel(TargetLevelDTO targetLevel) {
        this.targetLevel = targetLevel;
    }

    public void setTargetLevelName(String targetLevelName) {
        this.targetLevelName = targetLevelName;
    }

    public void setWeeklyProgress(WeeklyProgressDTO weeklyProgress) {
        this.weeklyProgress = weeklyProgress;
    }

    public void setWeeklyTaskIndex(Integer weeklyTaskIndex) {
        this.weeklyTaskIndex = weeklyTaskIndex;
    }
}
