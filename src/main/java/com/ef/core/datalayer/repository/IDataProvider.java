package com.ef.core.datalayer.repository;

import androidx.annotation.NonNull;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CheckLevelMoveOnData;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.core.datalayer.repository.data.GetLegalDisclaimerData;
import com.ef.core.datalayer.repository.data.GetLoginHostData;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.core.datalayer.repository.data.GetThirdPartyLoginInfoData;
import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.LevelMoveOnActionResult;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.ProverbData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroSetEvaluationData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData;
import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.DailyCheckInData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.efekta.baas.retrofit.model.response.ShowCareerTrackBannerResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines the interfaces to read and persist data
 */
public interface IDataProvider {
    /*
     * Updates current user context to user preference from server.
     */
    void UpdateCurrentUserContextToDatabase();

    /**
     * Adds an authenticated user into database.
     *
     * @param userAuth the {@link AuthenticationInfo} to add.
     */
    void addAuthenticatedUser(@NonNull AuthenticationInfo userAuth);

    /**
     * Adds activity writing record
     *
     * @param activityId the activity ID
     * @param images the writing images
     */
    void addWritingRecord(int activityId, List<String> images);

    /**
     * Checks if all the templates of given activities are loaded.
     * @param activityIds activity ids.
     * @return true if all activity templates are loaded; false otherwise.
     */
    boolean areActivityTemplatesLoaded(List<Integer> activityIds);

    /**
     * <p>Authenticates the given user against server using "regular" way.</p>
     * <b>WARNING!</b>
     * <p>This API is a synchronous API and may take a long time
     * to wait for result. Calling it in UI thread may get ANR.</p>
     *
     * @param userName the user name
     * @param password the user password
     * @return {@link AuthenticationInfo} data if successful; null if we failed
     * to get the authentication info.
     * @throws DataAccessException when error occurred.
     */
    AuthenticationInfo authenticateUser(String userName, String password) throws DataAccessException;

    /**
     * Binds phone number for the given user.
     *
     * @param authCode a.k.a "verification code"
     * @return a new auth code
     */
    String bindPhone(String phone, String password, String authCode) throws DataAccessException;

    /**
     * Checks password token.  User can set the password with a token (e.g. from sms) instead of
     * (current) password.
     *
     * @param token the token to check
     * @return an error message; null or empty if no error
     */
    String checkPasswordToken(String token) throws DataAccessException;

    /**
     * Clears all the classrooms from the current user.
     */
    void clearClassrooms();

    /**
     * deletes all local certs.
     */
    void clearLocalCertificates();

    /**
     * Removes all the writings of current user from database.
     */
    void clearWritingRecords();

    /**
     * Logs the given message to server
     *
     * @param message the message to send to server.
     * @return If we successfully sent the message to server.
     * @throws DataAccessException unexpected error, e.g. HTTP error.
     */
    boolean clientLog(String message) throws DataAccessException;

    /**
     * Closes the career track banner.
     *
     * @throws DataAccessException error.
     */
    void closeCareerTrackBanner() throws DataAccessException;

    /**
     *  Confirms user having read legal disclaimer.  Return its deploy date.
     *  @return legal page deploy date, data.
     *  @throws DataAccessException when error occurred, data.
     */
    ConfirmLegalDisclaimerResponse confirmLegalDisclaimer() throws DataAccessException;

    /**
     * Confirms study plan notification.
     */
    void confirmStudyPlan(int notifyId) throws DataAccessException;

    /**
     * Confirms NPS study plan notification.
     */
    void confirmStudyPlan(int notifyId, int levelId, int unitId, int moduleId) throws DataAccessException;

    /**
     * Creates a SharedPreferences file if it does not exist
     *
     * @param fileName the SharedPreferences file name
     */
    void createSP(String fileName);

    /**
     * Creates a unit under incomplete module.
     *
     * @param levelId  the level ID of the unit to create.
     * @param moduleId the module ID of the unit to create.
     * @param unitId   the unit ID.
     * @throws DataAccessException error.
     */
    void createUnit(int levelId, int moduleId, int unitId) throws DataAccessException;

    /**
     * Checks or refreshes daily check-in.
     *
     * @return the current daily check-in status.
     * @throws DataAccessException errors.
     */
    DailyCheckInData dailyCheckIn() throws DataAccessException;

    /**
     * Remove cached passed-lesson info from database for the specified unit ID,
     * if the data exists.
     *
     * @param unitId the unit id
     */
    void deleteLocalPassedLessons(int unitId);

    /**
     * Remove progress (whatever submitted or not) from database.
     *
     * @param userId the user ID
     */
    void deleteLocalProgressByUserId(long userId);

    /**
     * Deletes progresses by user ID.
     *
     * @param userId the user id
     */
    void deleteProgressByUserId(long userId);

    /**
     * Deletes SharedPreferences file
     * @param fileName the SharedPreferences file name
     */
    void deleteSP(String fileName);

    /**
     * Enables preview mode
     *
     * @param enable true to enable; false otherwise.
     */
    void enableContentPreview(boolean enable);

    /**
     * Enables demo course
     *
     * @param enable true to enable; false otherwise.
     */
    void enableDemoCourse(boolean enable);

    /**
     * Enrolls the given stage ID.
     *
     * @param stageId the stage ID to enroll
     * @return true for success; false otherwise.
     */
    boolean enrollStage(String stageId) throws DataAccessException;

    /**
     * Obtains central sever token from 3rd part token.
     *
     * @param thirdPartyId the 3rd party login info
     * @return 3rd party token
     * @throws DataAccessException error.
     */
    String exchangeThirdPartyId(String thirdPartyId) throws DataAccessException;

    /**
     * Fetches banner from server
     *
     * @return {@link FetchBannerData} from server; null if failed to get banner
     * @throws DataAccessException error.
     */
    FetchBannerData fetchBanner() throws DataAccessException;

    /**
     * Loads certificate data from remote and update local database.
     * @return response of fetch certificate or null if error occurs.
     */
    CertificateResponse fetchCertificates() throws DataAccessException;

    /**
     * Fetches completion section in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroClassProgressData}
     * @throws DataAccessException error.
     */
    LevelZeroClassProgressData fetchLevelZeroCenterClassProgress(List<Integer> levelIds) throws DataAccessException;

    /**
     * Fetches unit assessment section in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroEvaluationsData}
     * @throws DataAccessException error.
     */
    LevelZeroEvaluationsData fetchLevelZeroEvaluations(List<Integer> levelIds) throws DataAccessException;

    /**
     * Fetches main section of professional module home page.
     *
     * @return {@link LevelZeroHomePageData}
     * @throws DataAccessException error.
     */
    LevelZeroHomePageData fetchLevelZeroHomePage() throws DataAccessException;

    /**
     * Fetches unit assessments results in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroUnitTargetsData}
     * @throws DataAccessException error.
     */
    LevelZeroUnitTargetsData fetchLevelZeroUnitTargets(List<Integer> levelIds) throws DataAccessException;

    /**
     * Fetches user's to-do list for onboarding.
     *
     * @return user to-do list for onboarding.
     * @throws DataAccessException error.
     */
    OnboardingToDoListData fetchOnboardingTodoList() throws DataAccessException;

    /**
     * Loads saved placement test questionnaire from server.
     * @return the questionnaire.
     */
    LoadQuestionnaireData fetchQuestionnaire() throws DataAccessException;

    /**
     * Fetches study plan check-in information from remote.
     *
     * @param actionType the action type.
     * @param levelId the level ID
     * @param includeAchievement whether to include achievement section or not.
     * @return the info
     * @throws DataAccessException error.
     */
    StudyPlanCheckInInfoData fetchStudyPlanCheckInInfo(int actionType, int levelId, boolean includeAchievement) throws DataAccessException;

    /**
     * Fetches study plan stage info from Remote.
     *
     * @return the info
     * @throws DataAccessException error.
     */
    StudyPlanInfoData fetchStudyPlanInfo() throws DataAccessException;

    /**
     * Fetches study plan info from Phoenix.
     *
     * @return the info
     * @throws DataAccessException error.
     */
    StudyPlanInfoPhoenixData fetchStudyPlanInfoPhoenix() throws DataAccessException;

    /**
     * Fetches study plan monthly-report events from server.
     *
     * @param olderRange how many months in advance to fetch
     * @param newerRange how many months from today to fetch
     * @return study plan monthly-report events; null if failed to fetch.
     * @throws DataAccessException error.
     */
    List<StudyPlanMonthlyReportData> fetchStudyPlanMonthlyReports(int olderRange, int newerRange) throws DataAccessException;

    /**
     * Fetches overall progress from remote.
     *
     * @return the progress data
     * @throws DataAccessException error.
     */
    StudyPlanOverallData fetchStudyPlanOverall() throws DataAccessException;

    /**
     * Fetches study plan overall info from Phoenix.
     *
     * @return the info
     * @throws DataAccessException error.
     */
    StudyPlanOverallPhoenixData fetchStudyPlanOverallPhoenix() throws DataAccessException;

    /**
     * Fetches study plan progress from remote.
     *
     * @param includeAchievement the achievement flag
     * @return {@link StudyPlanProgressData} from remote.
     * @throws DataAccessException error.
     */
    StudyPlanProgressData fetchStudyPlanProgress(boolean includeAchievement) throws DataAccessException;

    /**
     * Fetches study plan detailed progress from Phoenix.
     *
     * @return {@link StudyPlanDetailedProgressPhoenixData}
     * @throws DataAccessException error.
     */
    StudyPlanDetailedProgressPhoenixData fetchStudyPlanProgressPhoenix() throws DataAccessException;

    /**
     * Fetches study plan rankings and persist to local database
     * @param rankingType the ranking type.
     * @param theStage the stage of current user
     * @param requestAmount how many
     * @param rankingMode the ranking mode
     * @return study plan rankings; null if failed to fetch.
     * @throws DataAccessException error.
     */
    List<StudyPlanRankingData> fetchStudyPlanRanking(RankingType rankingType, int theStage, int requestAmount, boolean rankingMode) throws DataAccessException;

    /**
     * Fetches Umbraco data.
     *
     * @param key the data label.
     * @return the content; null if failed to get content.
     * @throws DataAccessException error.
     */
    String fetchUmbracoByKey(String key) throws DataAccessException;

    /**
     * Fetches the note, reading, writing and result of given unit.
     *
     * @param unitId the unit ID to update.
     * @param levelId the level ID of given unit ID.
     * @return the unit data
     * @throws DataAccessException error.
     */
    UnitData fetchUpdateCourseData(int unitId, int levelId) throws DataAccessException;

    /**
     * Requests to send password token.
     *
     * @param token the old token
     * @return new token from server; null if error.
     */
    String generatePasswordToken(String token, String socialLoginToken,String phone, String auth) throws DataAccessException;

    /**
     * Gets action type badge info from Level cloud.
     *
     * @return the info
     * @throws DataAccessException error.
     */
    StudyPlanBadgesData getActionBadges() throws DataAccessException;

    /**
     * Gets badge info from Level cloud with given action type.
     *
     * @param actionType the action type.
     * @return list of info
     * @throws DataAccessException error.
     */
    List<ActionBadgeInfoData> getActionBadgesInfo(String actionType) throws DataAccessException;

    /**
     * Obtains activity template for given activity ID.
     *
     * @param activityId the activity ID of the template.
     * @return {@link ActivityTemplateData} of given ID; null if not exist in local database.
     */
    ActivityTemplateData getActivityTemplate(int activityId);

    /**
     * Gets user badges displayed on ranking page.
     *
     * @return {@link BadgesShareData} for user badges.
     * @throws DataAccessException error.
     */
    BadgesShareData getBadgesShare(int stage, int userId) throws DataAccessException;

    /**
     * Gets the blurb IDs of the given level.
     *
     * @param level the level.
     * @return the blurb IDs.
     */
    Set<String> getBlurbIdsForCurrentLevel(int level);

    /**
     * Gets the translation for the given blurb ID
     *
     * @param blurbId the blurb ID
     * @param cultureCode the culture code of translation.
     * @return the blurb; null if failed to obtain blurb.
     */
    String getBlurbTranslation(int blurbId, String cultureCode);

    /**
     * Reads Boolean from SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return the Boolean value; false if key is not set
     */
    boolean getBooleanSP(String fileName, String key);

    /**
     * Fetches common tag named by tagName from common tags stored in local database
     *
     * @param scope tag scope
     * @param name tags name
     * @return value of tag
     */
    String getCommonTag(String scope, String name) throws DataAccessException;

    /**
     * Returns all supported CultureCode from local database.
     *
     * @return list of CultureCode data.
     */
    List<CultureCodeData> getCultureCodes();

    /**
     * Reads Integer from SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return the Integer value; 0 if key is not set
     */
    int getIntegerSP(String fileName, String key);

    /**
     * load legal disclaimer.
     *
     * @return legal disclaimer html, data.
     * @exception DataAccessException errors throw.
     */
    GetLegalDisclaimerData getLegalDisclaimer() throws DataAccessException;

    /**
     * Fetches completion section in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroClassProgressData}
     */
    LevelZeroClassProgressData getLevelZeroCenterClassProgress(List<Integer> levelIds);

    /**
     * Fetches unit assessment section in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroEvaluationsData}
     */
    LevelZeroEvaluationsData getLevelZeroEvaluations(List<Integer> levelIds);

    /**
     * Fetches main section of professional module home page.
     * @param levelIds level id.
     * @return {@link LevelZeroHomePageData}
     */
    LevelZeroHomePageData getLevelZeroHomePage(List<Integer> levelIds);

    /**
     * Fetches unit assessments results in professional module.
     *
     * @param levelIds the level IDs of current user.
     * @return {@link LevelZeroUnitTargetsData}
     */
    LevelZeroUnitTargetsData getLevelZeroUnitTargets(List<Integer> levelIds);

    /**
     * load host list.
     *
     * @return host list data.
     * @exception DataAccessException errors throw.
     */
    GetLoginHostData getLoginHost() throws DataAccessException;

    /**
     * Reads Long from SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return the Long value; 0 if key is not set
     */
    long getLongSP(String fileName, String key);

    /**
     * Requests minimum app version, referred by old versions to force update.
     *
     * @return {@link MinAppVersionData} from server; null if error.
     * @throws DataAccessException errors.
     */
    MinAppVersionData getMinAppVersion() throws DataAccessException;

    /**
     * Gets user's to-do list for onboarding from local database.
     *
     * @return user to-do list for onboarding.
     */
    OnboardingToDoListData getOnboardingTodoList(List<Integer> levelIds);

    /**
     * Obtains achievement with given unit ID.
     *
     * @param unitId the unit ID to get info
     * @return {@link UnitAchievementData}; null if given unit (ID) is not found from local database.
     * @throws DataAccessException error.
     */
    UnitAchievementData getPassedUnitAchievement(int unitId) throws DataAccessException;

    /**
     * Gets article (famous proverb/saying) of current user.
     *
     * @return {@link ProverbData}
     * @throws DataAccessException error
     */
    ProverbData getProverb() throws DataAccessException;

    /**
     * Gets resetPasswordVersion data.
     *
     * @param key control
     * @return reset password version data.
     */
    GetResetPasswordData getResetPasswordVersion(String key) throws DataAccessException;

    /**
     * Gets scholarly badge info from Level cloud.
     *
     * @return {@link ScholarBadgeData}
     * @throws DataAccessException error.
     */
    ScholarBadgeData getScholarBadgeProgress() throws DataAccessException;

    /**
     * Reads Set<String> from SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return the Set<String> value
     */
    Set<String> getSetsSP(String fileName, String key);

    /**
     *
     * @return list of signup form data.
     */
    List<SignUpData> getSignUpInfo() throws DataAccessException;

    /**
     * loads String from SharedPreferences file;
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return the String value; empty string if key is not set
     */
    String getStringSP(String fileName, String key);

    /**
     * Gets study plan check-in information from local database.
     *
     * @param actionType     the action type.
     * @param levelId the level ID
     */
    StudyPlanCheckInInfoData getStudyPlanCheckInInfo(int actionType, int levelId);

    /**
     * Gets study plan detailed progress from local database.
     *
     * @return {@link StudyPlanDetailedProgressPhoenixData}
     */
    StudyPlanDetailedProgressPhoenixData getStudyPlanDetailedProgressPhoenix();

    /**
     * Overload of the no-argument local read that also takes a list of inherited levels.
     * getStudyPlanOverall and getStudyPlanProgress take the same list, described there as levels
     * played before the study plan was started.
     */
    StudyPlanDetailedProgressPhoenixData getStudyPlanDetailedProgressPhoenix(List<Integer> inheritedLevels);

    /**
     * Gets study plan monthly-report event from local database.
     *
     * @return {@link StudyPlanMonthlyReportData}
     */
    List<StudyPlanMonthlyReportData> getStudyPlanMonthlyReports();

    /**
     * Gets study plan overall data from local database.
     *
     * @param inheritedLevels levels that are not started study plan but played before.
     * @return {@link StudyPlanOverallData}
     */
    StudyPlanOverallData getStudyPlanOverall(List<Integer> inheritedLevels);

    /**
     * Gets study plan progress from local database.
     *
     * @param inheritedLevels levels that are not started study plan but played before.
     * @return {@link StudyPlanProgressData}
     */
    StudyPlanProgressData getStudyPlanProgress(List<Integer> inheritedLevels);

    /**
     * Gets study plan overall info from Phoenix database.
     *
     * @return Overall phoenix data
     */
    StudyPlanOverallPhoenixData getStudyPlanOverallPhoenix(List<Integer> inheritedLevels);

    /**
     * Obtain study plan rankings from local database
     * @param type the ranking type.
     * @return study plan rankings; null if failed to fetch.
     */
    List<StudyPlanRankingData> getStudyPlanRanking(RankingType type);

    /**
     * Gets third-party login info.
     *
     * @return the third-party login info data
     * @throws DataAccessException error.
     */
    GetThirdPartyLoginInfoData getThirdPartyLoginInfo() throws DataAccessException;

    /**
     * Obtains user study plan achievements from local database.
     *
     * @return {@link StudyPlanAchievementData} from local database; or null if it
     * does not exist.
     */
    StudyPlanAchievementData getUserAchievementInfo() throws DataAccessException;

    /**
     * Gets latest weekly reset time and current user's ranking info.
     *
     * @return the data
     * @throws DataAccessException error.
     */
    WeeklyResetInfoData getWeeklyResetInfo() throws DataAccessException;

    /**
     * Obtains current user's writing records from local database.
     *
     * @return writing record
     */
    List<WritingRecord> getWritingRecords(List<Integer> activityIds);

    /**
     * Handles policies when server's content has been changed
     */
    void handleContentChange();

    /**
     * Checks whether a key has value or not in SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return true if key is set; false otherwise.
     */
    boolean hasBooleanSP(String fileName, String key);

    /**
     * Checks whether a key has value or not in SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return true if key is set; false otherwise.
     */
    boolean hasIntegerSP(String fileName, String key);

    /**
     * Checks whether a key has value or not in SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return true if key is set; false otherwise.
     */
    boolean hasLongSP(String fileName, String key);

    /**
     * Checks whether a key has value or not in SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return true if key is set and is not empty set; false otherwise.
     */
    boolean hasSetsSP(String fileName, String key);

    /**
     * Checks whether a key has value or not in SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @return true if key is set and is not empty string; false otherwise.
     */
    boolean hasStringSP(String fileName, String key);

    /**
     * Checks if current content is newer than this version
     *
     * @param version the content version
     * @return true if server's content is newer; false otherwise.
     */
    boolean isContentUpgrade(String version) throws DataAccessException;

    /**
     * Requests whether free trial is supported or not.
     *
     * @return true if trial is supported; false otherwise.
     * @throws DataAccessException errors.
     */
    boolean isFreeTrialEnabled() throws DataAccessException;

    /**
     * Mark assessment in professional module.
     *
     * @param unitId the unit id.
     * @param data the assessment data.
     * @return true if set assessment success.
     */
    boolean levelZeroSetEvaluation(int unitId, List<LevelZeroSetEvaluationData> data) throws DataAccessException;

    /**
     * Set goal in professional module.
     *
     * @param levelId the level id.
     * @param goal the goal data.
     * @return true if set goal success.
     */
    boolean levelZeroSetGoal(int levelId, int goal) throws DataAccessException;

    /**
     * Likes a buddy or not
     *
     * @param userId   the user ID who received this like.
     * @param type     the ranking type.
     * @param liked    whether like or not.
     * @throws DataAccessException error.
     */
    void likeBuddy(long userId, RankingType type, boolean liked) throws DataAccessException;

    /**
     * Obtains activity status for activities in units, modules, and levels whose IDs are given in levelIds.
     *
     * @param levelIds levels of units to load activity status.
     * @param levelId the level id the current user enrolls.
     * @return activity id and its total records (whether completed or not)
     */
    Map<Integer, Integer> loadActivityTemplatesById(List<Integer> levelIds, int levelId) throws DataAccessException;

    /**
     * Loads blurb by ID and culture code on the flow (1) it compares blurb and stored version (2) if
     * not exists or invalid, tries to fetch from remote.
     *
     * @param cultureCode the culture code of translation.
     * @param ids         blurb IDs to load.
     * @param requestAll  whether to use single or batch API.
     * @return list of {@link BlurbData}
     */
    List<BlurbData> loadBlurbs(CultureCodeData cultureCode, List<Integer> ids, boolean requestAll) throws DataAccessException;

    /**
     * Loads classrooms of the given IDs
     *
     * @param Ids IDs for classrooms.
     * @param types    types of the classrooms.
     * @param states   state for the classrooms.
     * @return list of classrooms; empty if there's no classroom found.
     * @throws DataAccessException errors.
     */
    List<ClassroomData> loadClassrooms(String[] Ids, int[] types, int states) throws DataAccessException;

    /**
     * Request download content for given activity.
     *
     * @param activityId Activity ID which will download its contents.
     * @param tracker for progressing callback
     */
    void loadContentForActivity(int activityId, LoadProgressTracker tracker);

    /**
     * Obtains coupon list from local database.
     *
     * @param take the amount of coupon want to get
     * @param skip the offset of coupon want to get
     * @return list of {@link Coupon}
     * @throws DataAccessException error.
     */
    List<Coupon> loadCoupons(int take, int skip) throws DataAccessException;

    /**
     * Loads culture code data
     *
     * @return suitable culture code data
     */
    CultureCodeData loadCultureCodeData();

    /**
     * Loads enrollments from local storage.
     *
     * @return enrollments.
     */
    List<EnrollmentData> loadEnrollments();

    /**
     * Loads Hima status from remote
     * @return the status.
     * @throws DataAccessException error.
     */
    LoadHimaData loadHimaStatus() throws DataAccessException;

    /**
     * Loads legal page from server.
     *
     * @return legal page data from server; null if error
     * @throws DataAccessException error.
     */
    LegalPageData loadLegalPage() throws DataAccessException;

    /**
     * Loads lesson data of given unit ID
     *
     * @param unitId the unit id of lessons to load.
     * @return lesson data unit; or null if we can't find a unit data
     */
    List<LessonData> loadLessonsByUnitId(int unitId) throws DataAccessException;

    /**
     * Load status of moving on to next level from remote.
     *
     * @return {@link CheckLevelMoveOnData}; null if we can't move on to next level
     */
    CheckLevelMoveOnData loadLevelMoveOnStatus() throws DataAccessException;

    /**
     * load level of given unitId
     *
     * @param unitId unit id of the level data to load
     * @return the level of the given unit
     */
    LevelData loadLevelsById(int unitId) throws DataAccessException;

    /**
     * Loads currently login user
     *
     * @return currently login user; null if none
     */
    UserContextData loadLoginUser();

    /**
     * Loads migration status
     *
     * @return migration status.
     * @throws DataAccessException error.
     */
    MigrationStatus loadMigrationStatus() throws DataAccessException;

    /**
     * load module of given module id.
     *
     * @param moduleIds ids of module to load.
     * @return Map of module of given module ids.
     */
    Map<Integer, Map<Integer, List<ModuleData>>> loadModulesByMap(Map<Integer, List<Integer>> moduleIds) throws DataAccessException;

    /**
     * Loads all progresses from local database
     *
     * @return the progresses
     * @throws IllegalArgumentException if required data is missing.
     */
    ProgressResponseData loadProgress(ProgressRangeToPull range) throws IllegalArgumentException;

    /**
     * Loads currently session
     *
     * @return session infomation
     */
    SessionInfo loadSession();

    /**
     * Loads test result from remote
     * @return the result
     * @throws DataAccessException error.
     */
    LoadTestResultData loadTestResult() throws DataAccessException;

    /**
     * load units of given unit ids.
     *
     * @param unitIds ids of units to load.
     * @return list of units.
     */
    List<UnitData> loadUnitsById(List<Integer> unitIds) throws DataAccessException;

    /**
     * load units of given level ids.
     *
     * @param levelId id of units to load.
     * @return list of units.
     */
    List<UnitData> loadUnitsByLevelId(int levelId) throws DataAccessException;

    /**
     * Loads user preferences from local database
     *
     * @return the UserContext for current user
     * @throws DataAccessException error.
     */
    UserContextData loadUserContext() throws DataAccessException;

    /**
     * load status of writing activities in units.
     *
     * @param unitIds ids of units.
     * @return list of units' status.
     */
    List<WritingRecord> loadWritingStatus(List<Integer> unitIds) throws DataAccessException;

    /**
     * Use qr-code to login web
     *
     * @return true if success, false if fail
     * @throws DataAccessException error.
     */
    boolean loginWebByQRCode(String loginErrorMessage) throws DataAccessException;

    /**
     * Discovers if migration made and updates DB for current user.
     *
     * @return migration ID if migrated; null otherwise.
     * @throws DataAccessException errors.
     */
    String migrate() throws DataAccessException;

    /**
     * Moves to next level.
     *
     * @return {@link LevelMoveOnActionResult} if successful; null if it ought to but failed to move on to next level.
     * @throws DataAccessException error.
     */
    LevelMoveOnActionResult moveToNextLevel() throws DataAccessException;

    /**
     * Checks if current content is newer than this version
     *
     * @param version the content version
     * @return true if server's content is newer; false otherwise.
     */
    boolean newContentUpgradeStrategy(String version) throws DataAccessException;

    /**
     * persist enrolled course/level/unit.
     * @param courseId course whose enrollment is updated.
     * @param levelId level to persist.
     * @param unitId unit to persist.
     */
    void persistEnrollment(int courseId, int levelId, int unitId);

    /**
     * persists the given progresses to local database
     *
     * @param progresses progresses to persist.
     */
    void persistProgresses(List<ProgressRequestData> progresses);

    /**
     * Remove all activity contents from database, including templates, data, and records.
     */
    void removeAllActivityData();

    /**
     * Remove all blurbs from database
     */
    void removeAllBlurbData();

    /**
     * Removes all course data from database.
     */
    void removeAllCourseData();

    /**
     * drop progress whose level is in the given list
     *
     * @param inheritedLevels the list to check if to drop
     */
    void removeProgressForLevels(List<Integer> inheritedLevels);

    /**
     * Removes key from SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     */
    void removeSP(String fileName, String key);

    /**
     * Removes study plan detailed progress from local database.
     */
    void removeStudyPlanDetailedProgressPhoenix();

    /**
     * reset hima status at remote.
     *
     * @return true if reset success.
     */
    boolean resetHimaStatus() throws DataAccessException;

    /**
     * Clear authentication info and session info to indicate that currently
     * there's no login user.
     */
    void resetLoginedUser();

    /**
     * reset placement-test questionnaire at remote.
     * @return true if success, or throw error.
     */
    boolean resetQuestionnaire() throws DataAccessException;

    /**
     * Restores user study plan achievements from local database.
     *
     * @return {@link StudyPlanAchievementData} from local database; or null if it
     * does not exist.
     */
    StudyPlanAchievementData restoreStudyPlanAchievement();

    /**
     * Restores badge data from local database.
     *
     * @return {@link StudyPlanBadgesData} from local database; or empty data if it
     * does not exist.
     */
    StudyPlanBadgesData restoreStudyPlanActionBadges(List<Integer> levelIds);

    /**
     * Restores badge info data from local database with given action type.
     *
     * @param actionType the action type.
     * @return list of info data
     */
    List<ActionBadgeInfoData> restoreStudyPlanActionBadgesInfo(String actionType);

    /**
     * Load cached passed-lesson info from database for the specified unit ID,
     * if the data exists.
     *
     * @param unitId unit ID
     * @return the passed lessons
     */
    List<Integer> retrieveLocalPassedLessons(int unitId);

    /**
     * Saves Boolean to SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @param value the Boolean value
     */
    void saveBooleanSP(String fileName, String key, boolean value);

    /**
     * Saves Integer to SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @param value the Integer value
     */
    void saveIntegerSP(String fileName, String key, int value);

    /**
     * Saves Long to SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @param value the Long value
     */
    void saveLongSP(String fileName, String key, long value);

    /**
     * Submit user placement-test questionnaire to server.
     * @param param question id.
     * @param questions questions in this module.
     * @param answers answers.
     * @return true if success, or throw error.
     */
    boolean saveQuestionnaire(String param, List<String> questions, List<String> answers) throws DataAccessException;

    /**
     * Saves Set<String> to SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @param value the Set<String> value
     */
    void saveSetsSP(String fileName, String key, Set<String> value);

    /**
     * saves String to SharedPreferences file
     * @param fileName the SharedPreferences file name
     * @param key the key for this value
     * @param value the String value
     */
    void saveStringSP(String fileName, String key, String value);

    /**
     * Sends code to server
     *
     * @param phone login phone number for requesting code
     * @param mailBox login mail box for requesting code
     * @throws DataAccessException error.
     */
    boolean sendCode(String phone, String mailBox) throws DataAccessException;

    /**
     * Sets common tag on remote and local database
     *
     * @param scope tag scope
     * @param name tags name
     * @param value assign tag value
     * @return true for success; false otherwise.
     */
    boolean setCommonTag(String scope, String name, String value) throws DataAccessException;

    /**
     * Inform server that the given coupons that user has seen.
     *
     * @param take the amount of coupon want to get
     * @param skip the offset of coupon want to get
     * @throws DataAccessException error.
     */
    void setCouponsShown(int take, int skip) throws DataAccessException;

    /**
     * Enroll the given level to GE.
     *
     * @param levelId the ID of the level to enroll.
     * @return enrollment data.
     * @throws DataAccessException error.
     */
    List<EnrollmentData> setGeEnrollment(int levelId) throws DataAccessException;

    /**
     * Notifies that login is finished and remove spinner
     */
    void setLoginFinished();

    /**
     * set host and login host if needed
     */
    void setLoginHostIfNeeded();

    /**
     * set current completed target/monthly report.
     *
     * @param year year of monthly cycle
     * @param month month of monthly cycle
     * @return true if success or throw error
     */
    boolean setMonthlyReportStatus(int year, int month) throws DataAccessException;

    /**
     * set new password with old password or phone verification code.
     *
     * @param param old password or verification code
     * @param password new password data
     * @return error if error msg return,or return empty or null
     * @throws DataAccessException error.
     */
    String setPassword(String param, String password) throws DataAccessException;

    /**
     * Sets if user uploaded portrait
     *
     * @param url the url of user portrait
     */
    void setPortraitUploaded(String url);

    /**
     * set current completed target/weekly task.
     *
     * @param taskId target/weekly task Id
     * @return true if success or throw error
     */
    boolean setWeeklyTask(int taskId) throws DataAccessException;

    /**
     * Displays new content popup logic
     *
     * @return should display or not
     * @throws DataAccessException error.
     */
    DisplayNewContentData shouldDisplayNewContentPopUp() throws DataAccessException;

    /**
     * Shows career track banner
     *
     * @return banner data.
     * @throws DataAccessException error.
     */
    ShowCareerTrackBannerResponse showCareerTrackBanner() throws DataAccessException;

    /**
     * Signs in on server
     *
     * @param userName   The user's username
     * @param password   The user's raw password
     * @param pushToken  The user andr device push token
     * @param deviceName The user's device name
     * @return token object that returns from server
     */
    SignInData signIn(String userName, String password, String pushToken, String deviceName) throws DataAccessException;

    /**
     * Submit contact-us case.
     *
     * @param caseType the case type
     * @param channel user google play or else.
     * @param isLite user isLite or not.
     * @param subject user email title.
     * @param email user email address.
     * @param content user email content.
     * @return true if result is success.
     */
    boolean submitContactUsCase(int caseType, int channel, boolean isLite, String subject, String email, String content) throws DataAccessException;

    /**
     * persist enrolled level/unit/module.
     *
     * @param levelId level to persist.
     * @param unitId unit to persist.
     * @param moduleId module to persist.
     * @param seconds time used in the Module.
     */
    void submitEnroll(int levelId, int unitId, int moduleId, int seconds) throws DataAccessException;

    /**
     * sends progress data to remote server
     *
     * @param progresses List of progresses to upload
     * @throws DataAccessException error.
     */
    boolean submitProgress(List<Map.Entry<Integer, Integer>> progresses) throws DataAccessException;

    /**
     * switch geTui clientToken
     *
     * @param switchStatus for switch
     */
    void switchGeTuiClientToken(boolean switchStatus) throws DataAccessException;

    /**
     * switch to group
     *
     * @param allow allow switch group
     */
    void switchGroup(boolean allow) throws DataAccessException;

    /**
     * Syncs classrooms and returns Classroom data
     *
     * @param Ids IDs which the Classroom Data Instances need to update
     * @param types types which the Classroom Data Instances need to update
     * @param states state which the Classroom Data Instances need to update
     * @throws DataAccessException error.
     *
     */
    List<ClassroomData> syncClassrooms(String[] Ids, int[] types, int states) throws DataAccessException;

    /**
     * sync enrollment data from server for certain level.
     *
     * @param levelId enroll this levelId for this level
     * @param forced if forced means synchronous to GE immediately.
     * @return enrollment data.
     * @throws DataAccessException error.
     */
    List<EnrollmentData> syncEnrollment(int levelId, boolean forced) throws DataAccessException;

    /**
     * sync enrollment data from server.
     *
     * @return enrollment data.
     * @throws DataAccessException error.
     */
    List<EnrollmentData> syncEnrollments() throws DataAccessException;

    /**
     * downloads progress from remote.
     *
     * @param range range of progress to pull
     * @param utc utc time on previous progress sync time (only when range is all).
     * @return the progress from remote database
     * @throws DataAccessException error.
     */
    ProgressResponseData syncProgress(ProgressRangeToPull range, long utc) throws DataAccessException;

    /**
     * unbinds phone number for the given user.
     *
     * @return true for success; false otherwise.
     */
    boolean unbindPhone(String phone, String token, String password, String authCode) throws DataAccessException;

    /**
     * Updates page activities.
     *
     * @param forParentModule the parent module.
     * @param activityIds activities of the module.
     * @return true on success; false otherwise.
     */
    boolean updateActivitiesInModule(int forParentModule, List<Integer> activityIds);

    /**
     * Replace the current translation type (in APP preference) to given culture code.
     *
     * @param cultureCodeData the code to set.
     */
    void updateCurrentLanguage(CultureCodeData cultureCodeData);

    /**
     * Updates the endpoint
     *
     * @param endpoint the endpoint to set
     */
    void updateEndpoint(String endpoint);

    /**
     * sets ip host.
     *
     * @param host         the host part of ip address (not url).
     * @param secureHost   the host part of ip address (not url) that will be used in HTTPS connections.
     */
    void updateHost(String host, String secureHost);

    /**
     * Updates member settings(e.g. subscribe email)
     *
     * @param key  the key for setting attribute.
     * @param value new value for the attribute specified by the key
     * @return true for success; false otherwise.
     * @throws DataAccessException error.
     */
    boolean updateMemberSetting(String key, String value) throws DataAccessException;

    /**
     * Updates onboarding todo list status.
     *
     * @return true for success; false otherwise.
     * @throws DataAccessException error.
     */
    boolean updateOnboardingTodoStatus(int todoId, String status) throws DataAccessException;

    /**
     * Updates supported languages
     *
     * @param urls the urls
     * @param cultureCodes the supported culture codes
     */
    void updateSupportedLangs(String urls, String cultureCodes);

    /**
     * update the given units is a template.
     *
     * @param unitIds the units to update.
     * @param isTemplate template flag.
     */
    void updateUnitsIsTemplate(List<Integer> unitIds, Boolean isTemplate);

    /**
     * Gets user setting from server
     *
     * @return the settings
     * @throws DataAccessException error.
     */
    UserContextData updateUserContextFromServer() throws DataAccessException;

    /**
     * Takes no input, returns nothing and declares no checked exception, so callers get no result
     * or DataAccessException to act on.
     */
    void updateUserFeaturePersistence();

    /**
     * Uploads study plan data for share.
     *
     * @param type the share type.
     * @throws DataAccessException error.
     */
    void uploadStudyPlanShare(ShareTypeCode type) throws DataAccessException;

    /**
     * Uploads user portrait
     *
     * @param portrait the portrait data
     * @return user portrait
     * @throws DataAccessException error.
     */
    String uploadUserPortrait(int[] portrait) throws DataAccessException;

    /**
     * Verifies password against service
     *
     * @param password the password to verify
     * @return true for success; false otherwise.
     * @throws DataAccessException errors.
     */
    boolean verifyPassword(String password) throws DataAccessException;
}
