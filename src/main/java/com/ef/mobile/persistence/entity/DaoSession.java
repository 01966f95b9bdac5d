/*
 * Builds one greenDAO session over a single Database, with one DAO for each entity type it
 * handles. The constructor takes the shared map of per-DAO configurations and clones each entry
 * into a private DaoConfig. It gives that copy an identity scope of the requested type, builds the
 * matching DAO on it bound to this session, and registers the DAO under its entity class with the
 * base session. Callers reach a table either through the typed getters or through the base class's
 * lookup by entity class, and both routes return the same DAO object. The cloned configs are the
 * shared state: each DAO takes its entity cache from its config, and clear() empties all of those
 * caches in one pass.
 */
package com.ef.mobile.persistence.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One instance ties a single database handle to a fixed set of DAOs. Each field is final and is
 * assigned exactly once in the constructor, so the set of DAOs and their configs cannot change
 * while the session lives. Adding an entity type means touching six places in step: a config
 * field, a DAO field, the clone-and-init block, the DAO construction, the registerDao call, the
 * clearIdentityScope call, plus a getter. Skip any one and the new type is either unreachable by
 * class, fails on construction, or keeps stale cached objects after clear().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map. Each copy holds its own
     * identity scope, so two sessions built from the same map do not share cached entities. These
     * fields are kept after construction only so that clear() can reach every scope.
     */
    private final DaoConfig actionBadgeConfig;
    private final DaoConfig activityTemplateConfig;
    private final DaoConfig blurbConfig;
    private final DaoConfig courseItemConfig;
    private final DaoConfig cultureCodeConfig;
    private final DaoConfig currentStudyPlanReportConfig;
    /**
     * EnrollableCourseNew and EnrollableLevelNew, like every pair here, have separate configs,
     * DAOs and caches. Nothing in this class links one entity's data to another's.
     */
    private final DaoConfig enrollableCourseNewConfig;
    private final DaoConfig enrollableLevelNewConfig;
    private final DaoConfig lastEnrolledGElessonsConfig;
    private final DaoConfig levelMoveOnProgressConfig;
    private final DaoConfig levelZeroClassProgressConfig;
    private final DaoConfig levelZeroEvaluationCategoryConfig;
    private final DaoConfig levelZeroEvaluationConfig;
    private final DaoConfig levelZeroEvaluationOptionConfig;
    private final DaoConfig levelZeroHomeConfig;
    private final DaoConfig levelZeroRecommendationConfig;
    private final DaoConfig levelZeroUnitOptionConfig;
    private final DaoConfig levelZeroUnitProgressConfig;
    private final DaoConfig levelZeroUnitTargetConfig;
    /**
     * LevelZeroUnitTarget and LevelZeroUnitTargets are two distinct DAO classes with two distinct
     * configs. When editing, keep each of the five matching lines on the right one of the pair,
     * because the names differ by a single letter.
     */
    private final DaoConfig levelZeroUnitTargetsConfig;
    private final DaoConfig materialBadgeConfig;
    private final DaoConfig onboardingConfig;
    private final DaoConfig onboardingTaskConfig;
    private final DaoConfig progressConfig;
    private final DaoConfig questionnaireConfig;
    private final DaoConfig questionnaireOptionConfig;
    private final DaoConfig relationConfig;
    private final DaoConfig studyPlanAchievementConfig;
    private final DaoConfig studyPlanCheckInInfoConfig;
    private final DaoConfig studyPlanClassProgressPhoenixConfig;
    private final DaoConfig studyPlanClassUnitProgressConfig;
    private final DaoConfig studyPlanDetailedProgressPhoenixConfig;
    private final DaoConfig studyPlanLevelProgressPhoenixConfig;
    /**
     * StudyPlanOverall and StudyPlanOverallPhoenix are separate entries, as are the other Phoenix
     * and non-Phoenix progress pairs. A copy-paste slip between them would attach one entity's DAO
     * to the other's config without any compile error, since both are plain DaoConfig values.
     */
    private final DaoConfig studyPlanOverallConfig;
    private final DaoConfig studyPlanOverallPhoenixConfig;
    private final DaoConfig studyPlanProgressConfig;
    private final DaoConfig studyPlanRankingConfig;
    private final DaoConfig studyPlanRankingInfoConfig;
    private final DaoConfig studyPlanReportConfig;
    private final DaoConfig studyPlanStageProgressPhoenixConfig;
    private final DaoConfig studyPlanTargetLevelConfig;
    private final DaoConfig studyPlanUnitProgressConfig;
    private final DaoConfig studyPlanUnitProgressPhoenixConfig;
    private final DaoConfig userConfig;
    private final DaoConfig weeklyProgressConfig;
    private final DaoConfig weeklyTaskProgressConfig;

    /**
     * One DAO per config above, each built on its own cloned config and handed this session. The
     * getters and the base class's entity-class lookup both hand out these exact objects.
     */
    private final ActionBadgeEntityDao actionBadgeDao;
    private final ActivityTemplateEntityDao activityTemplateDao;
    private final BlurbEntityDao blurbDao;
    private final CourseItemEntityDao courseItemDao;
    private final CultureCodeEntityDao cultureCodeDao;
    private final CurrentStudyPlanReportEntityDao currentStudyPlanReportDao;
    private final EnrollableCourseNewEntityDao enrollableCourseNewDao;
    private final EnrollableLevelNewEntityDao enrollableLevelNewDao;
    private final LastEnrolledGElessonsEntityDao lastEnrolledGElessonsDao;
    private final LevelMoveOnProgressEntityDao levelMoveOnProgressDao;
    private final LevelZeroClassProgressEntityDao levelZeroClassProgressDao;
    private final LevelZeroEvaluationCategoryEntityDao levelZeroEvaluationCategoryDao;
    private final LevelZeroEvaluationEntityDao levelZeroEvaluationDao;
    private final LevelZeroEvaluationOptionEntityDao levelZeroEvaluationOptionDao;
    private final LevelZeroHomeEntityDao levelZeroHomeDao;
    private final LevelZeroRecommendationEntityDao levelZeroRecommendationDao;
    private final LevelZeroUnitOptionEntityDao levelZeroUnitOptionDao;
    private final LevelZeroUnitProgressEntityDao levelZeroUnitProgressDao;
    private final LevelZeroUnitTargetEntityDao levelZeroUnitTargetDao;
    private final LevelZeroUnitTargetsEntityDao levelZeroUnitTargetsDao;
    private final MaterialBadgeEntityDao materialBadgeDao;
    private final OnboardingEntityDao onboardingDao;
    private final OnboardingTaskEntityDao onboardingTaskDao;
    private final ProgressEntityDao progressDao;
    private final QuestionnaireEntityDao questionnaireDao;
    private final QuestionnaireOptionEntityDao questionnaireOptionDao;
    private final RelationEntityDao relationDao;
    private final StudyPlanAchievementEntityDao studyPlanAchievementDao;
    private final StudyPlanCheckInInfoEntityDao studyPlanCheckInInfoDao;
    private final StudyPlanClassProgressPhoenixEntityDao studyPlanClassProgressPhoenixDao;
    private final StudyPlanClassUnitProgressEntityDao studyPlanClassUnitProgressDao;
    private final StudyPlanDetailedProgressPhoenixEntityDao studyPlanDetailedProgressPhoenixDao;
    private final StudyPlanLevelProgressPhoenixEntityDao studyPlanLevelProgressPhoenixDao;
    private final StudyPlanOverallEntityDao studyPlanOverallDao;
    private final StudyPlanOverallPhoenixEntityDao studyPlanOverallPhoenixDao;
    private final StudyPlanProgressEntityDao studyPlanProgressDao;
    private final StudyPlanRankingEntityDao studyPlanRankingDao;
    private final StudyPlanRankingInfoEntityDao studyPlanRankingInfoDao;
    private final StudyPlanReportEntityDao studyPlanReportDao;
    private final StudyPlanStageProgressPhoenixEntityDao studyPlanStageProgressPhoenixDao;
    private final StudyPlanTargetLevelEntityDao studyPlanTargetLevelDao;
    private final StudyPlanUnitProgressEntityDao studyPlanUnitProgressDao;
    private final StudyPlanUnitProgressPhoenixEntityDao studyPlanUnitProgressPhoenixDao;
    private final UserEntityDao userDao;
    private final WeeklyProgressEntityDao weeklyProgressDao;
    private final WeeklyTaskProgressEntityDao weeklyTaskProgressDao;

    /**
     * The map must hold an entry for every DAO class read below. Map.get returns null for a
     * missing key, and the chained clone() then throws NullPointerException, so the session is
     * never built. The type is applied to every config alike: with IdentityScopeType.Session each
     * DAO caches loaded entities by key, so loading the same row twice yields the same object.
     * With None, no cache is kept.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session stores the database and sets up the class-to-DAO registry that
        // registerDao fills in at the end of this constructor. It must run first, as Java
        // requires, and nothing below can register a DAO before it.
        super(db);

        // The entry is cloned and not used directly, because initIdentityScope on the next line
        // attaches a scope to whatever config it is called on. Working on the map's own object
        // would give every session built from the same map one shared cache, and clearing one
        // session would wipe the others.
        actionBadgeConfig = daoConfigMap.get(ActionBadgeEntityDao.class).clone();
        // The scope must be attached before the DAO is constructed, because the DAO picks up its
        // cache from the config when it is built. A scope set afterwards would not be seen by an
        // already-built DAO.
        actionBadgeConfig.initIdentityScope(type);

        activityTemplateConfig = daoConfigMap.get(ActivityTemplateEntityDao.class).clone();
        activityTemplateConfig.initIdentityScope(type);

        blurbConfig = daoConfigMap.get(BlurbEntityDao.class).clone();
        blurbConfig.initIdentityScope(type);

        courseItemConfig = daoConfigMap.get(CourseItemEntityDao.class).clone();
        courseItemConfig.initIdentityScope(type);

        cultureCodeConfig = daoConfigMap.get(CultureCodeEntityDao.class).clone();
        cultureCodeConfig.initIdentityScope(type);

        currentStudyPlanReportConfig = daoConfigMap.get(CurrentStudyPlanReportEntityDao.class).clone();
        currentStudyPlanReportConfig.initIdentityScope(type);

        enrollableCourseNewConfig = daoConfigMap.get(EnrollableCourseNewEntityDao.class).clone();
        enrollableCourseNewConfig.initIdentityScope(type);

        enrollableLevelNewConfig = daoConfigMap.get(EnrollableLevelNewEntityDao.class).clone();
        enrollableLevelNewConfig.initIdentityScope(type);

        lastEnrolledGElessonsConfig = daoConfigMap.get(LastEnrolledGElessonsEntityDao.class).clone();
        lastEnrolledGElessonsConfig.initIdentityScope(type);

        levelMoveOnProgressConfig = daoConfigMap.get(LevelMoveOnProgressEntityDao.class).clone();
        levelMoveOnProgressConfig.initIdentityScope(type);

        levelZeroClassProgressConfig = daoConfigMap.get(LevelZeroClassProgressEntityDao.class).clone();
        levelZeroClassProgressConfig.initIdentityScope(type);

        // Every block from here to the last config repeats the same two steps in the same order:
        // clone the map entry for that DAO class, then attach the scope. The class literal passed
        // to get must be the DAO class whose constructor later receives this config.
        levelZeroEvaluationCategoryConfig = daoConfigMap.get(LevelZeroEvaluationCategoryEntityDao.class).clone();
        levelZeroEvaluationCategoryConfig.initIdentityScope(type);

        levelZeroEvaluationConfig = daoConfigMap.get(LevelZeroEvaluationEntityDao.class).clone();
        levelZeroEvaluationConfig.initIdentityScope(type);

        levelZeroEvaluationOptionConfig = daoConfigMap.get(LevelZeroEvaluationOptionEntityDao.class).clone();
        levelZeroEvaluationOptionConfig.initIdentityScope(type);

        levelZeroHomeConfig = daoConfigMap.get(LevelZeroHomeEntityDao.class).clone();
        levelZeroHomeConfig.initIdentityScope(type);

        levelZeroRecommendationConfig = daoConfigMap.get(LevelZeroRecommendationEntityDao.class).clone();
        levelZeroRecommendationConfig.initIdentityScope(type);

        levelZeroUnitOptionConfig = daoConfigMap.get(LevelZeroUnitOptionEntityDao.class).clone();
        levelZeroUnitOptionConfig.initIdentityScope(type);

        levelZeroUnitProgressConfig = daoConfigMap.get(LevelZeroUnitProgressEntityDao.class).clone();
        levelZeroUnitProgressConfig.initIdentityScope(type);

        levelZeroUnitTargetConfig = daoConfigMap.get(LevelZeroUnitTargetEntityDao.class).clone();
        levelZeroUnitTargetConfig.initIdentityScope(type);

        levelZeroUnitTargetsConfig = daoConfigMap.get(LevelZeroUnitTargetsEntityDao.class).clone();
        levelZeroUnitTargetsConfig.initIdentityScope(type);

        materialBadgeConfig = daoConfigMap.get(MaterialBadgeEntityDao.class).clone();
        materialBadgeConfig.initIdentityScope(type);

        onboardingConfig = daoConfigMap.get(OnboardingEntityDao.class).clone();
        onboardingConfig.initIdentityScope(type);

        onboardingTaskConfig = daoConfigMap.get(OnboardingTaskEntityDao.class).clone();
        onboardingTaskConfig.initIdentityScope(type);

        progressConfig = daoConfigMap.get(ProgressEntityDao.class).clone();
        progressConfig.initIdentityScope(type);

        questionnaireConfig = daoConfigMap.get(QuestionnaireEntityDao.class).clone();
        questionnaireConfig.initIdentityScope(type);

        questionnaireOptionConfig = daoConfigMap.get(QuestionnaireOptionEntityDao.class).clone();
        questionnaireOptionConfig.initIdentityScope(type);

        relationConfig = daoConfigMap.get(RelationEntityDao.class).clone();
        relationConfig.initIdentityScope(type);

        studyPlanAchievementConfig = daoConfigMap.get(StudyPlanAchievementEntityDao.class).clone();
        studyPlanAchievementConfig.initIdentityScope(type);

        studyPlanCheckInInfoConfig = daoConfigMap.get(StudyPlanCheckInInfoEntityDao.class).clone();
        studyPlanCheckInInfoConfig.initIdentityScope(type);

        // As above, a null entry for this DAO class stops construction with NullPointerException
        // before any DAO exists, so a half-built session is never returned.
        studyPlanClassProgressPhoenixConfig = daoConfigMap.get(StudyPlanClassProgressPhoenixEntityDao.class).clone();
        studyPlanClassProgressPhoenixConfig.initIdentityScope(type);

        studyPlanClassUnitProgressConfig = daoConfigMap.get(StudyPlanClassUnitProgressEntityDao.class).clone();
        studyPlanClassUnitProgressConfig.initIdentityScope(type);

        studyPlanDetailedProgressPhoenixConfig = daoConfigMap.get(StudyPlanDetailedProgressPhoenixEntityDao.class).clone();
        studyPlanDetailedProgressPhoenixConfig.initIdentityScope(type);

        studyPlanLevelProgressPhoenixConfig = daoConfigMap.get(StudyPlanLevelProgressPhoenixEntityDao.class).clone();
        studyPlanLevelProgressPhoenixConfig.initIdentityScope(type);

        studyPlanOverallConfig = daoConfigMap.get(StudyPlanOverallEntityDao.class).clone();
        studyPlanOverallConfig.initIdentityScope(type);

        studyPlanOverallPhoenixConfig = daoConfigMap.get(StudyPlanOverallPhoenixEntityDao.class).clone();
        studyPlanOverallPhoenixConfig.initIdentityScope(type);

        studyPlanProgressConfig = daoConfigMap.get(StudyPlanProgressEntityDao.class).clone();
        studyPlanProgressConfig.initIdentityScope(type);

        studyPlanRankingConfig = daoConfigMap.get(StudyPlanRankingEntityDao.class).clone();
        studyPlanRankingConfig.initIdentityScope(type);

        studyPlanRankingInfoConfig = daoConfigMap.get(StudyPlanRankingInfoEntityDao.class).clone();
        studyPlanRankingInfoConfig.initIdentityScope(type);

        studyPlanReportConfig = daoConfigMap.get(StudyPlanReportEntityDao.class).clone();
        studyPlanReportConfig.initIdentityScope(type);

        studyPlanStageProgressPhoenixConfig = daoConfigMap.get(StudyPlanStageProgressPhoenixEntityDao.class).clone();
        studyPlanStageProgressPhoenixConfig.initIdentityScope(type);

        studyPlanTargetLevelConfig = daoConfigMap.get(StudyPlanTargetLevelEntityDao.class).clone();
        studyPlanTargetLevelConfig.initIdentityScope(type);

        studyPlanUnitProgressConfig = daoConfigMap.get(StudyPlanUnitProgressEntityDao.class).clone();
        studyPlanUnitProgressConfig.initIdentityScope(type);

        studyPlanUnitProgressPhoenixConfig = daoConfigMap.get(StudyPlanUnitProgressPhoenixEntityDao.class).clone();
        studyPlanUnitProgressPhoenixConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.initIdentityScope(type);

        weeklyProgressConfig = daoConfigMap.get(WeeklyProgressEntityDao.class).clone();
        weeklyProgressConfig.initIdentityScope(type);

        // All configs are fully set up at this point. Building DAOs only after this block keeps
        // every DAO constructor working on a config that already has its final identity scope.
        weeklyTaskProgressConfig = daoConfigMap.get(WeeklyTaskProgressEntityDao.class).clone();
        weeklyTaskProgressConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config plus a reference to this session. That reference is
        // what lets entities and queries loaded through the DAO reach the other DAOs of the same
        // session. The DAO's type here must match the class used for the map lookup of its config,
        // or the DAO would run on another table's metadata.
        actionBadgeDao = new ActionBadgeEntityDao(actionBadgeConfig, this);
        activityTemplateDao = new ActivityTemplateEntityDao(activityTemplateConfig, this);
        blurbDao = new BlurbEntityDao(blurbConfig, this);
        courseItemDao = new CourseItemEntityDao(courseItemConfig, this);
        cultureCodeDao = new CultureCodeEntityDao(cultureCodeConfig, this);
        currentStudyPlanReportDao = new CurrentStudyPlanReportEntityDao(currentStudyPlanReportConfig, this);
        enrollableCourseNewDao = new EnrollableCourseNewEntityDao(enrollableCourseNewConfig, this);
        enrollableLevelNewDao = new EnrollableLevelNewEntityDao(enrollableLevelNewConfig, this);
        lastEnrolledGElessonsDao = new LastEnrolledGElessonsEntityDao(lastEnrolledGElessonsConfig, this);
        levelMoveOnProgressDao = new LevelMoveOnProgressEntityDao(levelMoveOnProgressConfig, this);
        levelZeroClassProgressDao = new LevelZeroClassProgressEntityDao(levelZeroClassProgressConfig, this);
        levelZeroEvaluationCategoryDao = new LevelZeroEvaluationCategoryEntityDao(levelZeroEvaluationCategoryConfig, this);
        levelZeroEvaluationDao = new LevelZeroEvaluationEntityDao(levelZeroEvaluationConfig, this);
        levelZeroEvaluationOptionDao = new LevelZeroEvaluationOptionEntityDao(levelZeroEvaluationOptionConfig, this);
        levelZeroHomeDao = new LevelZeroHomeEntityDao(levelZeroHomeConfig, this);
        levelZeroRecommendationDao = new LevelZeroRecommendationEntityDao(levelZeroRecommendationConfig, this);
        levelZeroUnitOptionDao = new LevelZeroUnitOptionEntityDao(levelZeroUnitOptionConfig, this);
        levelZeroUnitProgressDao = new LevelZeroUnitProgressEntityDao(levelZeroUnitProgressConfig, this);
        levelZeroUnitTargetDao = new LevelZeroUnitTargetEntityDao(levelZeroUnitTargetConfig, this);
        levelZeroUnitTargetsDao = new LevelZeroUnitTargetsEntityDao(levelZeroUnitTargetsConfig, this);
        materialBadgeDao = new MaterialBadgeEntityDao(materialBadgeConfig, this);
        onboardingDao = new OnboardingEntityDao(onboardingConfig, this);
        onboardingTaskDao = new OnboardingTaskEntityDao(onboardingTaskConfig, this);
        progressDao = new ProgressEntityDao(progressConfig, this);
        questionnaireDao = new QuestionnaireEntityDao(questionnaireConfig, this);
        questionnaireOptionDao = new QuestionnaireOptionEntityDao(questionnaireOptionConfig, this);
        // No DAO construction depends on another DAO, so the order of these lines carries no
        // meaning. It only mirrors the field order to make gaps easy to spot.
        relationDao = new RelationEntityDao(relationConfig, this);
        studyPlanAchievementDao = new StudyPlanAchievementEntityDao(studyPlanAchievementConfig, this);
        studyPlanCheckInInfoDao = new StudyPlanCheckInInfoEntityDao(studyPlanCheckInInfoConfig, this);
        studyPlanClassProgressPhoenixDao = new StudyPlanClassProgressPhoenixEntityDao(studyPlanClassProgressPhoenixConfig, this);
        studyPlanClassUnitProgressDao = new StudyPlanClassUnitProgressEntityDao(studyPlanClassUnitProgressConfig, this);
        studyPlanDetailedProgressPhoenixDao = new StudyPlanDetailedProgressPhoenixEntityDao(studyPlanDetailedProgressPhoenixConfig, this);
        studyPlanLevelProgressPhoenixDao = new StudyPlanLevelProgressPhoenixEntityDao(studyPlanLevelProgressPhoenixConfig, this);
        studyPlanOverallDao = new StudyPlanOverallEntityDao(studyPlanOverallConfig, this);
        studyPlanOverallPhoenixDao = new StudyPlanOverallPhoenixEntityDao(studyPlanOverallPhoenixConfig, this);
        studyPlanProgressDao = new StudyPlanProgressEntityDao(studyPlanProgressConfig, this);
        studyPlanRankingDao = new StudyPlanRankingEntityDao(studyPlanRankingConfig, this);
        studyPlanRankingInfoDao = new StudyPlanRankingInfoEntityDao(studyPlanRankingInfoConfig, this);
        studyPlanReportDao = new StudyPlanReportEntityDao(studyPlanReportConfig, this);
        studyPlanStageProgressPhoenixDao = new StudyPlanStageProgressPhoenixEntityDao(studyPlanStageProgressPhoenixConfig, this);
        studyPlanTargetLevelDao = new StudyPlanTargetLevelEntityDao(studyPlanTargetLevelConfig, this);
        studyPlanUnitProgressDao = new StudyPlanUnitProgressEntityDao(studyPlanUnitProgressConfig, this);
        studyPlanUnitProgressPhoenixDao = new StudyPlanUnitProgressPhoenixEntityDao(studyPlanUnitProgressPhoenixConfig, this);
        userDao = new UserEntityDao(userConfig, this);
        weeklyProgressDao = new WeeklyProgressEntityDao(weeklyProgressConfig, this);
        weeklyTaskProgressDao = new WeeklyTaskProgressEntityDao(weeklyTaskProgressConfig, this);

        // Registers each DAO under the entity class it persists, so the base session's generic
        // calls that take an entity object or class can find the right DAO. An entity class left
        // unregistered can still be used through its getter, but generic session calls for it fail
        // because no DAO is found.
        registerDao(ActionBadgeEntity.class, actionBadgeDao);
        registerDao(ActivityTemplateEntity.class, activityTemplateDao);
        registerDao(BlurbEntity.class, blurbDao);
        registerDao(CourseItemEntity.class, courseItemDao);
        registerDao(CultureCodeEntity.class, cultureCodeDao);
        registerDao(CurrentStudyPlanReportEntity.class, currentStudyPlanReportDao);
        registerDao(EnrollableCourseNewEntity.class, enrollableCourseNewDao);
        registerDao(EnrollableLevelNewEntity.class, enrollableLevelNewDao);
        // The key is the entity class, not the DAO class used for the config lookup above. Each
        // line must pair an entity with its own DAO, or generic inserts and loads would route rows
        // to the wrong table.
        registerDao(LastEnrolledGElessonsEntity.class, lastEnrolledGElessonsDao);
        registerDao(LevelMoveOnProgressEntity.class, levelMoveOnProgressDao);
        registerDao(LevelZeroClassProgressEntity.class, levelZeroClassProgressDao);
        registerDao(LevelZeroEvaluationCategoryEntity.class, levelZeroEvaluationCategoryDao);
        registerDao(LevelZeroEvaluationEntity.class, levelZeroEvaluationDao);
        registerDao(LevelZeroEvaluationOptionEntity.class, levelZeroEvaluationOptionDao);
        registerDao(LevelZeroHomeEntity.class, levelZeroHomeDao);
        registerDao(LevelZeroRecommendationEntity.class, levelZeroRecommendationDao);
        registerDao(LevelZeroUnitOptionEntity.class, levelZeroUnitOptionDao);
        registerDao(LevelZeroUnitProgressEntity.class, levelZeroUnitProgressDao);
        registerDao(LevelZeroUnitTargetEntity.class, levelZeroUnitTargetDao);
        registerDao(LevelZeroUnitTargetsEntity.class, levelZeroUnitTargetsDao);
        registerDao(MaterialBadgeEntity.class, materialBadgeDao);
        registerDao(OnboardingEntity.class, onboardingDao);
        registerDao(OnboardingTaskEntity.class, onboardingTaskDao);
        registerDao(ProgressEntity.class, progressDao);
        registerDao(QuestionnaireEntity.class, questionnaireDao);
        registerDao(QuestionnaireOptionEntity.class, questionnaireOptionDao);
        registerDao(RelationEntity.class, relationDao);
        registerDao(StudyPlanAchievementEntity.class, studyPlanAchievementDao);
        registerDao(StudyPlanCheckInInfoEntity.class, studyPlanCheckInInfoDao);
        // Phoenix and non-Phoenix entities are registered separately, so each class resolves only
        // to its own DAO.
        registerDao(StudyPlanClassProgressPhoenixEntity.class, studyPlanClassProgressPhoenixDao);
        registerDao(StudyPlanClassUnitProgressEntity.class, studyPlanClassUnitProgressDao);
        registerDao(StudyPlanDetailedProgressPhoenixEntity.class, studyPlanDetailedProgressPhoenixDao);
        registerDao(StudyPlanLevelProgressPhoenixEntity.class, studyPlanLevelProgressPhoenixDao);
        registerDao(StudyPlanOverallEntity.class, studyPlanOverallDao);
        registerDao(StudyPlanOverallPhoenixEntity.class, studyPlanOverallPhoenixDao);
        registerDao(StudyPlanProgressEntity.class, studyPlanProgressDao);
        registerDao(StudyPlanRankingEntity.class, studyPlanRankingDao);
        registerDao(StudyPlanRankingInfoEntity.class, studyPlanRankingInfoDao);
        registerDao(StudyPlanReportEntity.class, studyPlanReportDao);
        registerDao(StudyPlanStageProgressPhoenixEntity.class, studyPlanStageProgressPhoenixDao);
        registerDao(StudyPlanTargetLevelEntity.class, studyPlanTargetLevelDao);
        registerDao(StudyPlanUnitProgressEntity.class, studyPlanUnitProgressDao);
        registerDao(StudyPlanUnitProgressPhoenixEntity.class, studyPlanUnitProgressPhoenixDao);
        registerDao(UserEntity.class, userDao);
        registerDao(WeeklyProgressEntity.class, weeklyProgressDao);
        // Registration ends the constructor, so by the time the session is returned every DAO is
        // built, has its scope, and is reachable both by getter and by entity class.
        registerDao(WeeklyTaskProgressEntity.class, weeklyTaskProgressDao);
    }
    
    /**
     * Empties the entity cache of every config this session owns, forcing later loads to read
     * fresh from the database. Objects already handed out stay valid Java objects, but the session
     * no longer returns them, so a later load of the same key gives a new instance. Rows in the
     * database are not touched. When the session was built with a type that keeps no cache, there
     * is nothing to empty.
     */
    public void clear() {
        // Each call clears only this session's cloned config. Other sessions built from the same
        // map keep their own caches, because construction gave each session its own copy.
        actionBadgeConfig.clearIdentityScope();
        activityTemplateConfig.clearIdentityScope();
        blurbConfig.clearIdentityScope();
        courseItemConfig.clearIdentityScope();
        cultureCodeConfig.clearIdentityScope();
        currentStudyPlanReportConfig.clearIdentityScope();
        enrollableCourseNewConfig.clearIdentityScope();
        enrollableLevelNewConfig.clearIdentityScope();
        lastEnrolledGElessonsConfig.clearIdentityScope();
        levelMoveOnProgressConfig.clearIdentityScope();
        levelZeroClassProgressConfig.clearIdentityScope();
        levelZeroEvaluationCategoryConfig.clearIdentityScope();
        levelZeroEvaluationConfig.clearIdentityScope();
        levelZeroEvaluationOptionConfig.clearIdentityScope();
        levelZeroHomeConfig.clearIdentityScope();
        levelZeroRecommendationConfig.clearIdentityScope();
        levelZeroUnitOptionConfig.clearIdentityScope();
        levelZeroUnitProgressConfig.clearIdentityScope();
        levelZeroUnitTargetConfig.clearIdentityScope();
        levelZeroUnitTargetsConfig.clearIdentityScope();
        materialBadgeConfig.clearIdentityScope();
        onboardingConfig.clearIdentityScope();
        onboardingTaskConfig.clearIdentityScope();
        // Each config is cleared independently, so the order of these calls carries no meaning.
        // What matters is that every config field appears here once, or its cache survives
        // clear().
        progressConfig.clearIdentityScope();
        questionnaireConfig.clearIdentityScope();
        questionnaireOptionConfig.clearIdentityScope();
        relationConfig.clearIdentityScope();
        studyPlanAchievementConfig.clearIdentityScope();
        studyPlanCheckInInfoConfig.clearIdentityScope();
        studyPlanClassProgressPhoenixConfig.clearIdentityScope();
        studyPlanClassUnitProgressConfig.clearIdentityScope();
        studyPlanDetailedProgressPhoenixConfig.clearIdentityScope();
        studyPlanLevelProgressPhoenixConfig.clearIdentityScope();
        studyPlanOverallConfig.clearIdentityScope();
        studyPlanOverallPhoenixConfig.clearIdentityScope();
        studyPlanProgressConfig.clearIdentityScope();
        studyPlanRankingConfig.clearIdentityScope();
        studyPlanRankingInfoConfig.clearIdentityScope();
        studyPlanReportConfig.clearIdentityScope();
        studyPlanStageProgressPhoenixConfig.clearIdentityScope();
        studyPlanTargetLevelConfig.clearIdentityScope();
        studyPlanUnitProgressConfig.clearIdentityScope();
        studyPlanUnitProgressPhoenixConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
        weeklyProgressConfig.clearIdentityScope();
        // Once this returns, no cache in the session holds an entity from before the call.
        weeklyTaskProgressConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor. It never creates a new one, so
     * repeated calls, and the base class's lookup for the matching entity class, all yield the
     * same object with the same cache.
     */
    public ActionBadgeEntityDao getActionBadgeEntityDao() {
        return actionBadgeDao;
    }

    public ActivityTemplateEntityDao getActivityTemplateEntityDao() {
        return activityTemplateDao;
    }

    public BlurbEntityDao getBlurbEntityDao() {
        return blurbDao;
    }

    public CourseItemEntityDao getCourseItemEntityDao() {
        return courseItemDao;
    }

    public CultureCodeEntityDao getCultureCodeEntityDao() {
        return cultureCodeDao;
    }

    public CurrentStudyPlanReportEntityDao getCurrentStudyPlanReportEntityDao() {
        return currentStudyPlanReportDao;
    }

    public EnrollableCourseNewEntityDao getEnrollableCourseNewEntityDao() {
        return enrollableCourseNewDao;
    }

    public EnrollableLevelNewEntityDao getEnrollableLevelNewEntityDao() {
        return enrollableLevelNewDao;
    }

    /**
     * The same DAO object is registered under LastEnrolledGElessonsEntity, so this getter and a
     * lookup by that class give the same object.
     */
    public LastEnrolledGElessonsEntityDao getLastEnrolledGElessonsEntityDao() {
        return lastEnrolledGElessonsDao;
    }

    public LevelMoveOnProgressEntityDao getLevelMoveOnProgressEntityDao() {
        return levelMoveOnProgressDao;
    }

    public LevelZeroClassProgressEntityDao getLevelZeroClassProgressEntityDao() {
        return levelZeroClassProgressDao;
    }

    public LevelZeroEvaluationCategoryEntityDao getLevelZeroEvaluationCategoryEntityDao() {
        return levelZeroEvaluationCategoryDao;
    }

    public LevelZeroEvaluationEntityDao getLevelZeroEvaluationEntityDao() {
        return levelZeroEvaluationDao;
    }

    public LevelZeroEvaluationOptionEntityDao getLevelZeroEvaluationOptionEntityDao() {
        return levelZeroEvaluationOptionDao;
    }

    public LevelZeroHomeEntityDao getLevelZeroHomeEntityDao() {
        return levelZeroHomeDao;
    }

    public LevelZeroRecommendationEntityDao getLevelZeroRecommendationEntityDao() {
        return levelZeroRecommendationDao;
    }

    public LevelZeroUnitOptionEntityDao getLevelZeroUnitOptionEntityDao() {
        return levelZeroUnitOptionDao;
    }

    public LevelZeroUnitProgressEntityDao getLevelZeroUnitProgressEntityDao() {
        return levelZeroUnitProgressDao;
    }

    /**
     * Returns the singular-target DAO. The plural form has its own getter just below and its own
     * cache.
     */
    public LevelZeroUnitTargetEntityDao getLevelZeroUnitTargetEntityDao() {
        return levelZeroUnitTargetDao;
    }

    public LevelZeroUnitTargetsEntityDao getLevelZeroUnitTargetsEntityDao() {
        return levelZeroUnitTargetsDao;
    }

    public MaterialBadgeEntityDao getMaterialBadgeEntityDao() {
        return materialBadgeDao;
    }

    public OnboardingEntityDao getOnboardingEntityDao() {
        return onboardingDao;
    }

    public OnboardingTaskEntityDao getOnboardingTaskEntityDao() {
        return onboardingTaskDao;
    }

    public ProgressEntityDao getProgressEntityDao() {
        return progressDao;
    }

    public QuestionnaireEntityDao getQuestionnaireEntityDao() {
        return questionnaireDao;
    }

    public QuestionnaireOptionEntityDao getQuestionnaireOptionEntityDao() {
        return questionnaireOptionDao;
    }

    /**
     * The DAO returned here shares its config, and so its cache, with the one registered for
     * RelationEntity. Calling clear() on the session empties that cache for both routes at once.
     */
    public RelationEntityDao getRelationEntityDao() {
        return relationDao;
    }

    public StudyPlanAchievementEntityDao getStudyPlanAchievementEntityDao() {
        return studyPlanAchievementDao;
    }

    public StudyPlanCheckInInfoEntityDao getStudyPlanCheckInInfoEntityDao() {
        return studyPlanCheckInInfoDao;
    }

    public StudyPlanClassProgressPhoenixEntityDao getStudyPlanClassProgressPhoenixEntityDao() {
        return studyPlanClassProgressPhoenixDao;
    }

    public StudyPlanClassUnitProgressEntityDao getStudyPlanClassUnitProgressEntityDao() {
        return studyPlanClassUnitProgressDao;
    }

    public StudyPlanDetailedProgressPhoenixEntityDao getStudyPlanDetailedProgressPhoenixEntityDao() {
        return studyPlanDetailedProgressPhoenixDao;
    }

    public StudyPlanLevelProgressPhoenixEntityDao getStudyPlanLevelProgressPhoenixEntityDao() {
        return studyPlanLevelProgressPhoenixDao;
    }

    public StudyPlanOverallEntityDao getStudyPlanOverallEntityDao() {
        return studyPlanOverallDao;
    }

    /**
     * The Phoenix variant has its own DAO, config and cache, separate from the StudyPlanOverall
     * getter above it.
     */
    public StudyPlanOverallPhoenixEntityDao getStudyPlanOverallPhoenixEntityDao() {
        return studyPlanOverallPhoenixDao;
    }

    public StudyPlanProgressEntityDao getStudyPlanProgressEntityDao() {
        return studyPlanProgressDao;
    }

    public StudyPlanRankingEntityDao getStudyPlanRankingEntityDao() {
        return studyPlanRankingDao;
    }

    public StudyPlanRankingInfoEntityDao getStudyPlanRankingInfoEntityDao() {
        return studyPlanRankingInfoDao;
    }

    public StudyPlanReportEntityDao getStudyPlanReportEntityDao() {
        return studyPlanReportDao;
    }

    public StudyPlanStageProgressPhoenixEntityDao getStudyPlanStageProgressPhoenixEntityDao() {
        return studyPlanStageProgressPhoenixDao;
    }

    public StudyPlanTargetLevelEntityDao getStudyPlanTargetLevelEntityDao() {
        return studyPlanTargetLevelDao;
    }

    public StudyPlanUnitProgressEntityDao getStudyPlanUnitProgressEntityDao() {
        return studyPlanUnitProgressDao;
    }

    public StudyPlanUnitProgressPhoenixEntityDao getStudyPlanUnitProgressPhoenixEntityDao() {
        return studyPlanUnitProgressPhoenixDao;
    }

    /**
     * Built on the user config during construction. This DAO is the same object that generic
     * session calls with a UserEntity resolve to.
     */
    public UserEntityDao getUserEntityDao() {
        return userDao;
    }

    public WeeklyProgressEntityDao getWeeklyProgressEntityDao() {
        return weeklyProgressDao;
    }

    /**
     * The last of the typed accessors, and like the rest it never returns null once construction
     * has finished.
     */
    public WeeklyTaskProgressEntityDao getWeeklyTaskProgressEntityDao() {
        return weeklyTaskProgressDao;
    }

}
