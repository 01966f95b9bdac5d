/*
 * Sets up the whole database schema for greenDAO: it creates or drops every table through each
 * DAO's static methods, registers each DAO class so the base AbstractDaoMaster builds its
 * DaoConfig, and hands out DaoSession objects that share one Database and config map. The usual
 * path is that an OpenHelper subclass opens the file, its onCreate builds the tables, a DaoMaster
 * wraps the opened Database, and newSession supplies the DAOs. SCHEMA_VERSION is the one version
 * number given to both the base class and the open helper. Adding an entity means adding its DAO
 * to createAllTables, dropAllTables and the constructor's registrations.
 */
package com.ef.mobile.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to Android's SQLiteOpenHelper through OpenHelper: when a file's stored version is
     * lower, the helper runs its upgrade step instead of onCreate, so raising this is how a schema
     * change reaches existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE; with ifNotExists false, a table that already exists
        // makes its statement throw and stops the creates that follow.
        ActionBadgeEntityDao.createTable(db, ifNotExists);
        ActivityTemplateEntityDao.createTable(db, ifNotExists);
        BlurbEntityDao.createTable(db, ifNotExists);
        CourseItemEntityDao.createTable(db, ifNotExists);
        CultureCodeEntityDao.createTable(db, ifNotExists);
        CurrentStudyPlanReportEntityDao.createTable(db, ifNotExists);
        EnrollableCourseNewEntityDao.createTable(db, ifNotExists);
        EnrollableLevelNewEntityDao.createTable(db, ifNotExists);
        LastEnrolledGElessonsEntityDao.createTable(db, ifNotExists);
        LevelMoveOnProgressEntityDao.createTable(db, ifNotExists);
        LevelZeroClassProgressEntityDao.createTable(db, ifNotExists);
        LevelZeroEvaluationCategoryEntityDao.createTable(db, ifNotExists);
        LevelZeroEvaluationEntityDao.createTable(db, ifNotExists);
        LevelZeroEvaluationOptionEntityDao.createTable(db, ifNotExists);
        LevelZeroHomeEntityDao.createTable(db, ifNotExists);
        LevelZeroRecommendationEntityDao.createTable(db, ifNotExists);
        LevelZeroUnitOptionEntityDao.createTable(db, ifNotExists);
        LevelZeroUnitProgressEntityDao.createTable(db, ifNotExists);
        LevelZeroUnitTargetEntityDao.createTable(db, ifNotExists);
        LevelZeroUnitTargetsEntityDao.createTable(db, ifNotExists);
        MaterialBadgeEntityDao.createTable(db, ifNotExists);
        OnboardingEntityDao.createTable(db, ifNotExists);
        OnboardingTaskEntityDao.createTable(db, ifNotExists);
        ProgressEntityDao.createTable(db, ifNotExists);
        QuestionnaireEntityDao.createTable(db, ifNotExists);
        QuestionnaireOptionEntityDao.createTable(db, ifNotExists);
        RelationEntityDao.createTable(db, ifNotExists);
        StudyPlanAchievementEntityDao.createTable(db, ifNotExists);
        StudyPlanCheckInInfoEntityDao.createTable(db, ifNotExists);
        StudyPlanClassProgressPhoenixEntityDao.createTable(db, ifNotExists);
        StudyPlanClassUnitProgressEntityDao.createTable(db, ifNotExists);
        StudyPlanDetailedProgressPhoenixEntityDao.createTable(db, ifNotExists);
        StudyPlanLevelProgressPhoenixEntityDao.createTable(db, ifNotExists);
        StudyPlanOverallEntityDao.createTable(db, ifNotExists);
        StudyPlanOverallPhoenixEntityDao.createTable(db, ifNotExists);
        StudyPlanProgressEntityDao.createTable(db, ifNotExists);
        StudyPlanRankingEntityDao.createTable(db, ifNotExists);
        StudyPlanRankingInfoEntityDao.createTable(db, ifNotExists);
        StudyPlanReportEntityDao.createTable(db, ifNotExists);
        StudyPlanStageProgressPhoenixEntityDao.createTable(db, ifNotExists);
        StudyPlanTargetLevelEntityDao.createTable(db, ifNotExists);
        StudyPlanUnitProgressEntityDao.createTable(db, ifNotExists);
        StudyPlanUnitProgressPhoenixEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        WeeklyProgressEntityDao.createTable(db, ifNotExists);
        WeeklyTaskProgressEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each call drops one table along with its rows; with ifExists false, a missing table
        // makes the call throw and stops the remaining drops. Running this and then
        // createAllTables leaves an empty schema.
        ActionBadgeEntityDao.dropTable(db, ifExists);
        ActivityTemplateEntityDao.dropTable(db, ifExists);
        BlurbEntityDao.dropTable(db, ifExists);
        CourseItemEntityDao.dropTable(db, ifExists);
        CultureCodeEntityDao.dropTable(db, ifExists);
        CurrentStudyPlanReportEntityDao.dropTable(db, ifExists);
        EnrollableCourseNewEntityDao.dropTable(db, ifExists);
        EnrollableLevelNewEntityDao.dropTable(db, ifExists);
        LastEnrolledGElessonsEntityDao.dropTable(db, ifExists);
        LevelMoveOnProgressEntityDao.dropTable(db, ifExists);
        LevelZeroClassProgressEntityDao.dropTable(db, ifExists);
        LevelZeroEvaluationCategoryEntityDao.dropTable(db, ifExists);
        LevelZeroEvaluationEntityDao.dropTable(db, ifExists);
        LevelZeroEvaluationOptionEntityDao.dropTable(db, ifExists);
        LevelZeroHomeEntityDao.dropTable(db, ifExists);
        LevelZeroRecommendationEntityDao.dropTable(db, ifExists);
        LevelZeroUnitOptionEntityDao.dropTable(db, ifExists);
        LevelZeroUnitProgressEntityDao.dropTable(db, ifExists);
        LevelZeroUnitTargetEntityDao.dropTable(db, ifExists);
        LevelZeroUnitTargetsEntityDao.dropTable(db, ifExists);
        MaterialBadgeEntityDao.dropTable(db, ifExists);
        OnboardingEntityDao.dropTable(db, ifExists);
        OnboardingTaskEntityDao.dropTable(db, ifExists);
        ProgressEntityDao.dropTable(db, ifExists);
        QuestionnaireEntityDao.dropTable(db, ifExists);
        QuestionnaireOptionEntityDao.dropTable(db, ifExists);
        RelationEntityDao.dropTable(db, ifExists);
        StudyPlanAchievementEntityDao.dropTable(db, ifExists);
        StudyPlanCheckInInfoEntityDao.dropTable(db, ifExists);
        StudyPlanClassProgressPhoenixEntityDao.dropTable(db, ifExists);
        StudyPlanClassUnitProgressEntityDao.dropTable(db, ifExists);
        StudyPlanDetailedProgressPhoenixEntityDao.dropTable(db, ifExists);
        StudyPlanLevelProgressPhoenixEntityDao.dropTable(db, ifExists);
        StudyPlanOverallEntityDao.dropTable(db, ifExists);
        StudyPlanOverallPhoenixEntityDao.dropTable(db, ifExists);
        StudyPlanProgressEntityDao.dropTable(db, ifExists);
        StudyPlanRankingEntityDao.dropTable(db, ifExists);
        StudyPlanRankingInfoEntityDao.dropTable(db, ifExists);
        StudyPlanReportEntityDao.dropTable(db, ifExists);
        StudyPlanStageProgressPhoenixEntityDao.dropTable(db, ifExists);
        StudyPlanTargetLevelEntityDao.dropTable(db, ifExists);
        StudyPlanUnitProgressEntityDao.dropTable(db, ifExists);
        StudyPlanUnitProgressPhoenixEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        WeeklyProgressEntityDao.dropTable(db, ifExists);
        WeeklyTaskProgressEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file, running the helper's create or
        // upgrade step first when that is needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // The session uses the Session identity scope through newSession().
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase adapter so that both
        // constructors end in the Database one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the schema version. Each registerDaoClass then builds a
        // DaoConfig for one DAO, reading its TABLENAME and Properties, and stores it in
        // daoConfigMap keyed by the DAO class; a DAO not registered here has no entry for
        // newSession to pass on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ActionBadgeEntityDao.class);
        registerDaoClass(ActivityTemplateEntityDao.class);
        registerDaoClass(BlurbEntityDao.class);
        registerDaoClass(CourseItemEntityDao.class);
        registerDaoClass(CultureCodeEntityDao.class);
        registerDaoClass(CurrentStudyPlanReportEntityDao.class);
        registerDaoClass(EnrollableCourseNewEntityDao.class);
        registerDaoClass(EnrollableLevelNewEntityDao.class);
        registerDaoClass(LastEnrolledGElessonsEntityDao.class);
        registerDaoClass(LevelMoveOnProgressEntityDao.class);
        registerDaoClass(LevelZeroClassProgressEntityDao.class);
        registerDaoClass(LevelZeroEvaluationCategoryEntityDao.class);
        registerDaoClass(LevelZeroEvaluationEntityDao.class);
        registerDaoClass(LevelZeroEvaluationOptionEntityDao.class);
        registerDaoClass(LevelZeroHomeEntityDao.class);
        registerDaoClass(LevelZeroRecommendationEntityDao.class);
        registerDaoClass(LevelZeroUnitOptionEntityDao.class);
        registerDaoClass(LevelZeroUnitProgressEntityDao.class);
        registerDaoClass(LevelZeroUnitTargetEntityDao.class);
        registerDaoClass(LevelZeroUnitTargetsEntityDao.class);
        registerDaoClass(MaterialBadgeEntityDao.class);
        registerDaoClass(OnboardingEntityDao.class);
        registerDaoClass(OnboardingTaskEntityDao.class);
        registerDaoClass(ProgressEntityDao.class);
        registerDaoClass(QuestionnaireEntityDao.class);
        registerDaoClass(QuestionnaireOptionEntityDao.class);
        registerDaoClass(RelationEntityDao.class);
        registerDaoClass(StudyPlanAchievementEntityDao.class);
        registerDaoClass(StudyPlanCheckInInfoEntityDao.class);
        registerDaoClass(StudyPlanClassProgressPhoenixEntityDao.class);
        registerDaoClass(StudyPlanClassUnitProgressEntityDao.class);
        registerDaoClass(StudyPlanDetailedProgressPhoenixEntityDao.class);
        registerDaoClass(StudyPlanLevelProgressPhoenixEntityDao.class);
        registerDaoClass(StudyPlanOverallEntityDao.class);
        registerDaoClass(StudyPlanOverallPhoenixEntityDao.class);
        registerDaoClass(StudyPlanProgressEntityDao.class);
        registerDaoClass(StudyPlanRankingEntityDao.class);
        registerDaoClass(StudyPlanRankingInfoEntityDao.class);
        registerDaoClass(StudyPlanReportEntityDao.class);
        registerDaoClass(StudyPlanStageProgressPhoenixEntityDao.class);
        registerDaoClass(StudyPlanTargetLevelEntityDao.class);
        registerDaoClass(StudyPlanUnitProgressEntityDao.class);
        registerDaoClass(StudyPlanUnitProgressPhoenixEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(WeeklyProgressEntityDao.class);
        registerDaoClass(WeeklyTaskProgressEntityDao.class);
    }

    public DaoSession newSession() {
        // Each call builds a new DaoSession on the same db and config map. The Session identity
        // scope caches loaded entities by key, so reading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope: for example, IdentityScopeType.None makes every load
        // build fresh objects.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Opens the named database file, expecting SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Same, with a CursorFactory supplied for the cursors this database returns.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs when the helper finds a newly created database at version 0; false leaves out
            // IF NOT EXISTS, so any table already present makes createAllTables throw.
            createAllTables(db, false);
        }
    }

}
