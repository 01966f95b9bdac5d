/*
 * Declares study-plan operations: check-in and progress queries, plan confirmation, badges,
 * rankings, reports, sharing, weekly and monthly settings, onboarding tasks and a legal
 * disclaimer. Queries mostly return a DataLoadedResult wrapping the payload, while commands return
 * void or boolean and declare DataAccessException. A few methods, such as getUserAchievementInfo
 * and getWeeklyResetInfo, do both. Several overall and onboarding queries take a useCache flag.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.GetLegalDisclaimer;
import com.ef.engage.domainlayer.model.Proverb;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.StudyPlanRankings;
import com.ef.engage.domainlayer.model.StudyPlanReports;

import java.util.List;
import java.util.Map;

public interface AbstractStudyPlanUtilities {

    /**
     * Takes a year and a month as plain ints plus a flag for extra data, and the result wraps
     * StudyPlanCheckInInfoData.
     */
    DataLoadedResult<StudyPlanCheckInInfoData> getStudyPlanCheckInInfo(int year, int month, boolean needExtraData);

    DataLoadedResult<Map<Integer, String>> fetchOnboardingTodoList(boolean useCache);

    DataLoadedResult<StudyPlanProgressData> getStudyPlanProgress();

    /**
     * Overloaded: this form takes only a level id, while the other form takes four weekly targets
     * as ints.
     */
    void confirmStudyPlan(int levelId) throws DataAccessException;

    /**
     * Takes hours per week, target study days, target weekly lessons and target weekly classes,
     * all plain ints, so the argument order must be kept.
     */
    void confirmStudyPlan(int hoursPerWeek, int targetStudyDays, int targetWeeklyLessons, int targetWeeklyClasses) throws DataAccessException;

    /**
     * Returns nothing, so no data comes back to the caller through this call, and failure surfaces
     * only as DataAccessException.
     */
    void getStudyPlanInfo() throws DataAccessException;

    void getStudyPlanInfoPhoenix() throws DataAccessException;

    DailyCheckIn dailyCheckIn() throws DataAccessException;

    ScholarBadge getScholarBadgeProgress() throws DataAccessException;

    /**
     * Wraps its result in DataLoadedResult and also declares DataAccessException, so callers must
     * catch the checked exception as well as inspect the wrapped result.
     */
    DataLoadedResult<StudyPlanAchievementData> getUserAchievementInfo() throws DataAccessException;

    /**
     * pageSize and pageNum are plain ints. This signature does not state whether pageNum
     * counts from zero or one.
     */
    DataLoadedResult<StudyPlanRankings> getStudyPlanRanking(RankingType rankingType, int pageSize, int pageNum, boolean onlyShowFollowed);

    /**
     * memberId is a long, unlike the int ids used elsewhere in this interface.
     */
    void likeBuddy(long memberId, RankingType rankingType, boolean isLiked) throws DataAccessException;

    DataLoadedResult<BadgesShareData> getBadgesShareInfo(int badgeType, int badgeLevel);

    /**
     * Page size and page number are passed as separate ints.
     */
    DataLoadedResult<StudyPlanReports> getStudyPlanReports(int pageSize, int pageNumber);

    DataLoadedResult<String> getUmbracoByKey(String umbracoKey);

    void uploadStudyPlanShare(ShareTypeCode type) throws DataAccessException;

    void switchGeTuiClientToken(boolean enable) throws DataAccessException;

    void switchGroup(boolean status) throws DataAccessException;

    void setWeeklyResetInfo(int goalLessonsNum) throws DataAccessException;

    DataLoadedResult<WeeklyResetInfoData> getWeeklyResetInfo() throws DataAccessException;

    /**
     * The Phoenix and non-Phoenix variants share the same useCache parameter, and both return a
     * wrapped Integer-to-String map.
     */
    DataLoadedResult<Map<Integer, String>> getStudyPlanOverallPhoenix(boolean useCache);

    DataLoadedResult<Map<Integer, String>> getStudyPlanOverall(boolean useCache);

    DataLoadedResult<StudyPlanBadgesData> getActionBadgeDataList() throws DataAccessException;

    /**
     * Takes an actionType String and returns a list of ActionBadgeInfoData, whereas
     * getActionBadgeDataList takes no argument.
     */
    DataLoadedResult<List<ActionBadgeInfoData>> getActionBadgeInfoDataList(String actionType);

    DataLoadedResult<StudyPlanDetailedProgressPhoenixData> getStudyPlanDetailedProgressPhoenix();

    /**
     * Identifies the onboarding task by an int id and the new status by a String key, and returns
     * a boolean.
     */
    boolean updateOnboardingTodoStatus(int taskId, String statusKey) throws DataAccessException;

    /**
     * Takes a report year and month as ints and wraps a Boolean result, while still declaring
     * DataAccessException.
     */
    DataLoadedResult<Boolean> setMonthlyReportStatus(int reportYear, int reportMonth) throws DataAccessException;

    DataLoadedResult<GetLegalDisclaimer> getLegalDisclaimer();

    boolean confirmLegalDisclaimer() throws DataAccessException;

    DataLoadedResult<Proverb> getProverb();
}
