/*
 * Declares the persistence operations offered to callers on top of those inherited from
 * CookieStorage. They cover users, progress, course items and their relations, activity templates,
 * enrollable courses and levels, blurbs, culture codes, onboarding, questionnaires, study-plan
 * data, badges, level-zero data, and a family of typed values addressed by a key and a name. Most
 * entity types get a matching save or update, a get, and a remove. Only four methods declare the
 * checked PersistenceException; callers of every other method handle no checked exception.
 */
package com.ef.mobile.persistence;

import com.ef.mobile.persistence.entity.ActionBadgeEntity;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.CurrentStudyPlanReportEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntity;
import com.ef.mobile.persistence.entity.LevelMoveOnProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity;
import com.ef.mobile.persistence.entity.MaterialBadgeEntity;
import com.ef.mobile.persistence.entity.OnboardingEntity;
import com.ef.mobile.persistence.entity.OnboardingTaskEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanTargetLevelEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;
import com.ef.mobile.persistence.entity.WeeklyTaskProgressEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.ef.mobile.persistence.vo.ProgressItem;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Because this extends CookieStorage, one reference gives callers both the cookie operations and
 * everything below.
 */
public interface PersistenceManager extends CookieStorage {

    void addUser(UserEntity user);

    void updateUser(UserEntity user);

    void addOrUpdateUser(UserEntity user);
    
    void removeUser(UserEntity user);
    
    void removeUserByName(String userName);

    List<UserEntity> getUserList();

    /**
     * Users are looked up by name here and by a long id in getUserBy, while the progress methods
     * take the user id as a String, so callers convert between the two forms.
     */
    UserEntity getUserEntityByName(final String userName);

    UserEntity getUserBy(final long userId);

    List<ProgressEntity> getUnsyncedProgresses(String userId);

    List<ProgressEntity> getUnsyncedModuleProgresses(String userId);

    void saveProgress(List<ProgressEntity> progressEntities);

    void updateProgress(List<ProgressEntity> progressEntities);

    /**
     * Returns one progress entity for a user and a single int item id, where the list methods
     * above work on many at once.
     */
    ProgressEntity loadProgress(String userId, int itemId);

    void removeAllUsers();
    
    void removeAllProgresses();

    void removeProgressByUserId(String userId);

    void removeLocalProgressByUserId(String userId);

	/**
	 * Takes a list of Integer level ids, unlike the single-user removals before it.
	 */
	void removeProgressByUserIdAndLevelList(String userId, List<Integer> list);

    void removeAllCourseItemEntities();

    void saveCourseItemEntityList(List<CourseItemEntity> courseItemEntityList);

	/**
	 * Overloaded with the method below: this one takes a parent id String, that one takes the
	 * relation entities to remove.
	 */
	void removeRelationEntities(String parentId);

    void removeRelationEntities(Iterable<RelationEntity> relationEntityList);

	void removeActivityById(List<Integer> activityIdList);

    /**
     * The course ids are Integers while the parent id is a String, matching the types used by the
     * progress removals.
     */
    List<ProgressEntity> getProgressById(List<Integer> courseIdList, String parentId);

    void updateCourseItemEntityList(List<CourseItemEntity> courseItemEntityList);

    /**
     * Relations are saved with a version string, and the item and relation lookups further down
     * also take a version parameter.
     */
    void saveRelationEntityList(List<RelationEntity> relationEntityList, String version);

	void saveActivityTemplates(Iterable<ActivityTemplateEntity> activityTemplateEntityList);

    void removeAllActivityTemplates();

	List<CourseItemEntity> getCourseItemEntityListById(final List<Integer> courseIdList);

    CourseItemEntity getCourseEntityByItemId(int itemId, String version);

    /**
     * Returns a version String for an int item id and a type given as a String.
     */
    String retrieveCourseVersionFor(int itemId, String type);

    RelationEntity getRelationById(int itemId, String version);

    List<RelationEntity> getRelationItemsByParentId(int parentId, String version);

    /**
     * Declares PersistenceException, so every caller must catch or rethrow it.
     */
    List<CourseItemEntity> getCourseEntityByParentId(int parentId, String version)throws PersistenceException;

    List<ActivityTemplateEntity> getActivityTemplateListByActivityId(List<Integer> activityIds);

    /**
     * Like the parent-id lookup, this declares PersistenceException, unlike the other
     * activity-template getters.
     */
    List<ActivityTemplateEntity> getActivityTemplateListByModuleId(int moduleId)throws PersistenceException;

    ActivityTemplateEntity getActivityTemplateById(int activityId);

    String getClassroomInfo(String classroomId);

    void saveClassroomInfo(String classroomId, String classroomName);

    void removeAllEnrollableCourses();

    /**
     * Takes a long member id, while getEnrollableLevelsById takes an int level id.
     */
    List<EnrollableCourseNewEntity> getEnrollableCourseListByUser(long mMemberId);

    EnrollableLevelNewEntity getEnrollableLevelsById(int levelUid);

    void saveEnrollableCourseListForUser(List<EnrollableCourseNewEntity> enrollableCourseList);

    void removeEnrollableCourseListByUser(long memberId);

    void clearClassroomInfo();

    void saveBooleanSP(String key, String name, boolean value);

    /**
     * The boolean, long and int getters return primitives, which cannot signal absence, so the
     * matching has methods are how a caller tells a missing value from a stored default.
     */
    boolean getBooleanSP(String key, String name);

    boolean hasStringSP(String keyId, String name);

    boolean hasBooleanSP(String keyId, String name);

    boolean hasLongSP(String keyId, String name);

    boolean hasIntegerSP(String keyId, String name);

    boolean hasSetsSP(String keyId, String name);

    long getLongSP(String key, String name);

    String getStringSP(String key, String name);
    
    boolean findActivityTemplateById(int activityId);

    int getIntegerSP(String key, String name);

    void saveStringSP(String key, String name, String value);

    void saveLongSP(String key, String name, long value);

    /**
     * Maps a culture code String to an int id; blurb methods below take the code as an int.
     */
    int getCultureCodeIntegerId(String cultureCode);

    void saveIntegerSP(String keyId, String name, int value);

    void removeSP(String key, String name);

    void handleContentChange();

    Set<String> getBlurbIds(int languageId);

    BlurbEntity getBlurb(int blurbId, int cultureCode);

    /**
     * Builds a long key from the same two ints that getBlurb takes.
     */
    long createBlurbPrimaryKey(int blurbId, int cultureCode);

    Set<String> getSetsSP(String key, String name);

    void saveSetsSP(final String key, final String name, final Set<String> value);

    void saveBlurbIds(int languageId, Set<String> blurbIds);

    void removeAllBlurbs();

    void saveBlurbs(List<BlurbEntity> blurbs);

    /**
     * Declares PersistenceException and takes Integer blurb ids plus an int language id.
     */
    List<BlurbEntity> getBlurbs(List<Integer> blurbIds, int languageId)throws PersistenceException;

    List<CultureCodeEntity> getCultureCodes();

    CultureCodeEntity getCultureCode(int id);

    /**
     * The only save method here that declares PersistenceException.
     */
    void saveCultureCodes(List<CultureCodeEntity> cultureCodes)throws PersistenceException;

    void removeAllCultureCodes();

    /**
     * createSP and deleteSP take only the key, while the typed accessors also take a name.
     */
    void createSP(final String key);

    void deleteSP(final String key);

    void saveOnboarding(final OnboardingEntity onboarding);

    void removeOnboarding();

    void removeOnboardingTasks();

    void updateOnboardingTaskStatus(final int taskId, final String taskStatus);

    void saveOnboardingTasks(final List<OnboardingTaskEntity> onboardingTaskEntities);

    OnboardingEntity getOnBoardingByMemberId(final long memberId);

	void saveQuestionnaires(final List<QuestionnaireEntity> questionnaireEntities);

    void saveQuestionnaireOptions(final List<QuestionnaireOptionEntity> optionEntities);

    List<QuestionnaireEntity> getQuestionnaires();

    void removeQuestionnaires();

    void removeQuestionnaireOptions();

	/**
	 * Overloaded below: this form takes only the member id, the other also takes a year and month.
	 * Boxed Long and Integer parameters accept null at the call site.
	 */
	void removeStudyPlanCheckInInfo(final Long memberId);

    StudyPlanCheckInInfoEntity getStudyPlanCheckInInfo(final Long memberId, final Integer year,
                                                       final Integer month);

    /**
     * The balance is a primitive int, while the member id is a boxed Long.
     */
    void updateCheckInDays(final Long memberId, final int balance);

    void saveStudyPlanCheckInInfo(final StudyPlanCheckInInfoEntity entity);

    void removeStudyPlanCheckInInfo(final Long memberId, final Integer year, final Integer month);

    void saveStudyPlanOverall(final StudyPlanOverallEntity entity);

    void updateStudyPlanOverall(final StudyPlanOverallEntity entity);

    StudyPlanOverallEntity getStudyPlanOverall(final Long courseId);

    void removeStudyPlanOverall(final Long courseId);

    /**
     * Overloaded: this takes one entity, the next one takes a list.
     */
    void saveStudyPlanProgress(StudyPlanProgressEntity entity);

    void saveStudyPlanProgress(final List<StudyPlanProgressEntity> entityList);

    void updateStudyPlanProgress(final List<StudyPlanProgressEntity> entityList);

    List<StudyPlanProgressEntity> getStudyPlanProgress(final Long courseId);

    void removeStudyPlanProgress(final Long courseId);

    void saveStudyPlanLevelProgressPhoenix(final List<StudyPlanLevelProgressPhoenixEntity>
                                                   entityList);

    void saveStudyPlanStageProgressPhoenix(final List<StudyPlanStageProgressPhoenixEntity>
                                                   entityList);

    void saveStudyPlanClassProgressPhoenix(final List<StudyPlanClassProgressPhoenixEntity>
                                                   entityList);

    void saveStudyPlanClassUnitProgress(final List<StudyPlanClassUnitProgressEntity> entityList);

    void saveStudyPlanDetailedProgressPhoenix(
            final StudyPlanDetailedProgressPhoenixEntity detailedProgressPhoenixEntity);

    /**
     * Takes no arguments and returns the same type as getStudyPlanDetailedProgressPhoenix below.
     */
    StudyPlanDetailedProgressPhoenixEntity getStudyPlanProgressPhoenix();

    void saveStudyPlanUnitProgressPhoenix(final List<StudyPlanUnitProgressPhoenixEntity> entityList);

    void updateCheckInDaysPhoenix(Long memberId, int calculateTheBalance);

    void saveStudyPlanOverallPhoenix(StudyPlanOverallPhoenixEntity entity);

    void updateStudyPlanOverallPhoenix(StudyPlanOverallPhoenixEntity entity);

    StudyPlanOverallPhoenixEntity getStudyPlanOverallPhoenix(final Long courseId);

    StudyPlanDetailedProgressPhoenixEntity getStudyPlanDetailedProgressPhoenix();

    void removeStudyPlanProgressPhoenix();

    void removeStudyPlanOverallPhoenix(final Long courseId);

    void saveTargetLevel(StudyPlanTargetLevelEntity entity);

    StudyPlanTargetLevelEntity getStudyPlanTargetLevel(Long courseId);

    void saveStudyPlanUnitProgress(final List<StudyPlanUnitProgressEntity> entityList);

    void updateStudyPlanUnitProgress(final List<StudyPlanUnitProgressEntity> entityList);

    void saveActionBadges(final List<ActionBadgeEntity> entityList);

    void removeActionBadges(Long memberId);

    List<ActionBadgeEntity> getActionBadges(Long memberId);

    /**
     * The like flag is a boxed Boolean, so null can be passed.
     */
    void updateLikeBuddy(Long memberId, Integer studyBuddyId, Boolean like);

    void saveStudyPlanRanking(StudyPlanRankingInfoEntity entity);

    void saveStudyPlanRankingEntity(StudyPlanRankingEntity entity);

    void updateStudyPlanRanking(List<StudyPlanRankingInfoEntity> monthlyReportEntityList);

    void updateStudyPlanRankingEntity(StudyPlanRankingEntity studyPlanRankingEntity);

    /**
     * Ranking reads and type-scoped removal take the ranking type as a boxed Integer next to the
     * course id.
     */
    List<StudyPlanRankingInfoEntity> getStudyPlanRanking(final Long courseId, final Integer rankingType);

    void removeStudyPlanRanking(final Long courseId);

    void removeStudyPlanRankingByType(final Long courseId, final Integer rankingType);

    void saveStudyPlanMonthlyReport(StudyPlanReportEntity entity);

    List<StudyPlanReportEntity> getStudyPlanMonthlyReport(final Long courseId);

    void removeStudyPlanMonthlyReport(final Long courseId);

    void removeAchievement(final Long memberId);

    void updateWeeklyProgressEntity(final WeeklyProgressEntity entity);

    void saveWeeklyProgressEntity(final WeeklyProgressEntity entity);

    List<WeeklyProgressEntity> getAllWeeklyProgressEntity();

    void saveWeeklyTaskProgressEntity(final WeeklyTaskProgressEntity entity);

    void saveStudyPlanAchievement(final StudyPlanAchievementEntity entity);

    StudyPlanAchievementEntity getStudyPlanAchievement(final long memberId);

    List<MaterialBadgeEntity> getMaterialBadges(long memberId);

    void removeMaterialBadges();

    /**
     * Takes an int type alongside the list.
     */
    void saveMaterialBadges(List<MaterialBadgeEntity> materialBadgeEntityList, int type);

    void saveLevelZeroHomePage(LevelZeroHomeEntity levelZeroHomeEntity);

    void saveLevelZeroEvaluationCategories(List<LevelZeroEvaluationCategoryEntity> levelZeroEvaluationCategoryEntityList);

    void saveLevelZeroEvaluationOptions(List<LevelZeroEvaluationOptionEntity> levelZeroEvaluationOptionEntityList);

    void saveLevelZeroEvaluations(List<LevelZeroEvaluationEntity> levelZeroEvaluationEntityList);

    void saveLevelZeroUnitTargetList(List<LevelZeroUnitTargetEntity> levelZeroUnitTargetEntityList);

    void saveLevelZeroUnitOptionList(List<LevelZeroUnitOptionEntity> levelZeroUnitOptionEntityList);

    void saveLevelZeroClassProgress(List<LevelZeroClassProgressEntity> levelZeroClassProgressEntityList);

    void saveLevelZeroUnitProgress(List<LevelZeroUnitProgressEntity> levelZeroUnitProgressEntityList);

    void saveLevelZeroUnitTargets(List<LevelZeroUnitTargetsEntity> levelZeroUnitTargetsEntityList);

    void saveLevelZeroRecommendation(List<LevelZeroRecommendationEntity> levelZeroRecommendationList);

    void removeLevelZeroHomePage();

    void removeLevelZeroEvaluationCategories();

    void removeLevelZeroEvaluationOptions();

    void removeLevelZeroEvaluations();

    void removeLevelZeroUnitTargetList();

    void removeLevelZeroUnitOptionList();

    void removeLevelZeroClassProgress();

    void removeLevelZeroUnitProgress();

    void removeLevelZeroUnitTargets();

    void removeLevelZeroRecommendation();


    /**
     * The only level-zero getter that takes a member id; the others take no arguments.
     */
    LevelZeroHomeEntity getLevelZeroHomePage(long memberId);

    List<LevelZeroEvaluationEntity> getLevelZeroEvaluations();

    List<LevelZeroClassProgressEntity> getLevelZeroClassProgress();

    List<LevelZeroUnitTargetsEntity> getLevelZeroUnitTargets();

    void saveLastEnrolledGElessons(LastEnrolledGElessonsEntity entity);

    void removeEnrollableCoursesById(List<Integer> courseIdList);

    void saveEnrollableLevelList(List<EnrollableLevelNewEntity> enrollableLevelEntityList);

    void removeEnrollableLevelList(List<EnrollableLevelNewEntity> enrollableLevelEntityList);

    void updateEnrollableLevelList(List<EnrollableLevelNewEntity> enrollableLevelEntityList);

    /**
     * Takes an int level id and returns a single enrollable course entity.
     */
    EnrollableCourseNewEntity getContainingEnrollableCourseByLevelId(int levelUid);

    LevelMoveOnProgressEntity retrieveCurrentUserLevelMoveOnProgresses(String id, int levelId);

    void updateLevelMoveOnProgress(LevelMoveOnProgressEntity progress);

    /**
     * Returns a nested map: outer Integer keys map to inner maps from Integer keys to ProgressItem
     * values.
     */
    HashMap<Integer, HashMap<Integer, ProgressItem>> retrieveCurrentUserProgresses(String userId, int id);

    /**
     * Returns ProgressItem values as a flat list for a user id String and an int level id.
     */
    List<ProgressItem> retrieveCurrentUserProgressesInList(String userId, int levelId);

    void removeLoginUser();

    UserEntity getLoginUser();

    void updateLastEnrolledGElessons(LastEnrolledGElessonsEntity lastEnrolledGElessonsEntityList);

    void saveCurrentStudyPlanMonthlyReport(CurrentStudyPlanReportEntity entity);

    CurrentStudyPlanReportEntity getCurrentStudyPlanMonthlyReport(Long memberId);

    void updateCurrentStudyPlanMonthlyReport(CurrentStudyPlanReportEntity entity);

    /**
     * Has the same signature as ContentUpdateHelper.retrieveLocalPassedLessons.
     */
    List<Integer> retrieveLocalPassedLessons(int id);

    /**
     * Has the same signature as ContentUpdateHelper.deleteLocalPassedLessons.
     */
    void deleteLocalPassedLessons(int id);
}
