/*
 * Stores StudyPlanOverallEntity objects in one SQLite table keyed by course id, with nineteen
 * columns. For inserts and updates, bindValues writes the entity's fields into statement
 * parameters 1 to 19. readEntity does the reverse, building or refreshing an entity from a cursor
 * starting at a column offset. Deep loading builds one cached SELECT that left-joins four related
 * tables through the DaoSession, then walks the joined row with a running offset to attach each
 * related object. The column order in Properties, createTable, both bindValues methods, both
 * readEntity methods and the deep SELECT must stay identical, and deep loading needs the
 * constructor that takes a session.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "STUDY_PLAN_OVERALL_ENTITY".
 */
public class StudyPlanOverallEntityDao extends AbstractDao<StudyPlanOverallEntity, Long> {

    /**
     * createTable, dropTable and the deep SELECT spell this name out literally instead of using
     * the constant, so a rename must be made in every one of them.
     */
    public static final String TABLENAME = "STUDY_PLAN_OVERALL_ENTITY";

    /**
     * Properties of entity StudyPlanOverallEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset used in readEntity and one less than the bind
         * index used in bindValues; for example, CourseId at ordinal 0 is bound at index 1 and
         * read at offset+0. The true flag marks this as the primary key.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property CurrentFinishedPercentage = new Property(1, Integer.class, "currentFinishedPercentage", false, "CURRENT_FINISHED_PERCENTAGE");
        public final static Property ShouldFinishedPercentage = new Property(2, Integer.class, "shouldFinishedPercentage", false, "SHOULD_FINISHED_PERCENTAGE");
        public final static Property RemainDays = new Property(3, Integer.class, "remainDays", false, "REMAIN_DAYS");
        public final static Property WeeklyTask = new Property(4, String.class, "weeklyTask", false, "WEEKLY_TASK");
        public final static Property WeeklyTaskIndex = new Property(5, Integer.class, "weeklyTaskIndex", false, "WEEKLY_TASK_INDEX");
        public final static Property TargetLevelName = new Property(6, String.class, "targetLevelName", false, "TARGET_LEVEL_NAME");
        /**
         * Unlike the boxed properties, this one uses primitive long, so the column is NOT NULL, it
         * is bound without a null check and read without an isNull test; ordinals 16, 17 and 18
         * follow the same rule.
         */
        public final static Property LastEnrolledGElessonsEntityId = new Property(7, long.class, "lastEnrolledGElessonsEntityId", false, "LAST_ENROLLED_GELESSONS_ENTITY_ID");
        public final static Property CurrentFinishedOfflinePercentage = new Property(8, Integer.class, "currentFinishedOfflinePercentage", false, "CURRENT_FINISHED_OFFLINE_PERCENTAGE");
        public final static Property ShouldFinishedOfflinePercentage = new Property(9, Integer.class, "shouldFinishedOfflinePercentage", false, "SHOULD_FINISHED_OFFLINE_PERCENTAGE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, or NULL when unset; ordinals 12, 13 and
         * 15 work the same way.
         */
        public final static Property IsSupportOffline = new Property(10, Boolean.class, "isSupportOffline", false, "IS_SUPPORT_OFFLINE");
        public final static Property ContinuouslyCheckinDays = new Property(11, Integer.class, "continuouslyCheckinDays", false, "CONTINUOUSLY_CHECKIN_DAYS");
        public final static Property IsCheckedInToday = new Property(12, Boolean.class, "isCheckedInToday", false, "IS_CHECKED_IN_TODAY");
        public final static Property JoinedGroup = new Property(13, Boolean.class, "joinedGroup", false, "JOINED_GROUP");
        public final static Property ProgressStatus = new Property(14, Integer.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property NeedToShowMonthlyReport = new Property(15, Boolean.class, "needToShowMonthlyReport", false, "NEED_TO_SHOW_MONTHLY_REPORT");
        public final static Property CurrentStudyPlanReportEntityId = new Property(16, long.class, "currentStudyPlanReportEntityId", false, "CURRENT_STUDY_PLAN_REPORT_ENTITY_ID");
        public final static Property StudyPlanRankingEntityId = new Property(17, long.class, "studyPlanRankingEntityId", false, "STUDY_PLAN_RANKING_ENTITY_ID");
        public final static Property TargetLevelEntityId = new Property(18, long.class, "targetLevelEntityId", false, "TARGET_LEVEL_ENTITY_ID");
    }

    /**
     * Lazily built text of the joined SELECT, cached by getSelectDeep so it is assembled only once
     * for each DAO instance.
     */
    private String selectDeep;
    /**
     * Source of the four related DAOs used in deep loading and the session handed to attached
     * entities; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession unset, so getSelectDeep and loadCurrentDeep, which call methods on it, can
     * only be used on instances made with the other constructor.
     */
    public StudyPlanOverallEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps its own reference for the deep-join and
     * attach code below.
     */
    public StudyPlanOverallEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running against an existing table is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the
        // rowid, so a row inserted without a key receives an automatic id. That id is what
        // updateKeyAfterInsert copies back onto the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_OVERALL_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"CURRENT_FINISHED_PERCENTAGE\" INTEGER," + // 1: currentFinishedPercentage
                "\"SHOULD_FINISHED_PERCENTAGE\" INTEGER," + // 2: shouldFinishedPercentage
                "\"REMAIN_DAYS\" INTEGER," + // 3: remainDays
                "\"WEEKLY_TASK\" TEXT," + // 4: weeklyTask
                "\"WEEKLY_TASK_INDEX\" INTEGER," + // 5: weeklyTaskIndex
                "\"TARGET_LEVEL_NAME\" TEXT," + // 6: targetLevelName
                "\"LAST_ENROLLED_GELESSONS_ENTITY_ID\" INTEGER NOT NULL ," + // 7: lastEnrolledGElessonsEntityId
                "\"CURRENT_FINISHED_OFFLINE_PERCENTAGE\" INTEGER," + // 8: currentFinishedOfflinePercentage
                "\"SHOULD_FINISHED_OFFLINE_PERCENTAGE\" INTEGER," + // 9: shouldFinishedOfflinePercentage
                "\"IS_SUPPORT_OFFLINE\" INTEGER," + // 10: isSupportOffline
                "\"CONTINUOUSLY_CHECKIN_DAYS\" INTEGER," + // 11: continuouslyCheckinDays
                "\"IS_CHECKED_IN_TODAY\" INTEGER," + // 12: isCheckedInToday
                "\"JOINED_GROUP\" INTEGER," + // 13: joinedGroup
                "\"PROGRESS_STATUS\" INTEGER," + // 14: progressStatus
                "\"NEED_TO_SHOW_MONTHLY_REPORT\" INTEGER," + // 15: needToShowMonthlyReport
                "\"CURRENT_STUDY_PLAN_REPORT_ENTITY_ID\" INTEGER NOT NULL ," + // 16: currentStudyPlanReportEntityId
                "\"STUDY_PLAN_RANKING_ENTITY_ID\" INTEGER NOT NULL ," + // 17: studyPlanRankingEntityId
                "\"TARGET_LEVEL_ENTITY_ID\" INTEGER NOT NULL );"); // 18: targetLevelEntityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_OVERALL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanOverallEntity entity) {
        // Clearing first matters because the statement is reused and null fields are skipped
        // below; without it a value bound for an earlier entity would stay in that slot. Cleared
        // slots are written as NULL.
        stmt.clearBindings();
 
        // A null course id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer currentFinishedPercentage = entity.getCurrentFinishedPercentage();
        if (currentFinishedPercentage != null) {
            stmt.bindLong(2, currentFinishedPercentage);
        }
 
        Integer shouldFinishedPercentage = entity.getShouldFinishedPercentage();
        if (shouldFinishedPercentage != null) {
            stmt.bindLong(3, shouldFinishedPercentage);
        }
 
        Integer remainDays = entity.getRemainDays();
        if (remainDays != null) {
            stmt.bindLong(4, remainDays);
        }
 
        String weeklyTask = entity.getWeeklyTask();
        if (weeklyTask != null) {
            stmt.bindString(5, weeklyTask);
        }
 
        Integer weeklyTaskIndex = entity.getWeeklyTaskIndex();
        if (weeklyTaskIndex != null) {
            stmt.bindLong(6, weeklyTaskIndex);
        }
 
        String targetLevelName = entity.getTargetLevelName();
        if (targetLevelName != null) {
            stmt.bindString(7, targetLevelName);
        }
        // The related ids at 8 and 17 to 19 are primitives, so they are always bound, and 0 is
        // written when the entity holds its default.
        stmt.bindLong(8, entity.getLastEnrolledGElessonsEntityId());
 
        Integer currentFinishedOfflinePercentage = entity.getCurrentFinishedOfflinePercentage();
        if (currentFinishedOfflinePercentage != null) {
            stmt.bindLong(9, currentFinishedOfflinePercentage);
        }
 
        Integer shouldFinishedOfflinePercentage = entity.getShouldFinishedOfflinePercentage();
        if (shouldFinishedOfflinePercentage != null) {
            stmt.bindLong(10, shouldFinishedOfflinePercentage);
        }
 
        Boolean isSupportOffline = entity.getIsSupportOffline();
        if (isSupportOffline != null) {
            // Booleans become 1L or 0L, so true is stored as 1 and false as 0; a null Boolean
            // leaves the column NULL, a third state.
            stmt.bindLong(11, isSupportOffline ? 1L: 0L);
        }
 
        Integer continuouslyCheckinDays = entity.getContinuouslyCheckinDays();
        if (continuouslyCheckinDays != null) {
            stmt.bindLong(12, continuouslyCheckinDays);
        }
 
        Boolean isCheckedInToday = entity.getIsCheckedInToday();
        if (isCheckedInToday != null) {
            stmt.bindLong(13, isCheckedInToday ? 1L: 0L);
        }
 
        Boolean joinedGroup = entity.getJoinedGroup();
        if (joinedGroup != null) {
            stmt.bindLong(14, joinedGroup ? 1L: 0L);
        }
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(15, progressStatus);
        }
 
        Boolean needToShowMonthlyReport = entity.getNeedToShowMonthlyReport();
        if (needToShowMonthlyReport != null) {
            stmt.bindLong(16, needToShowMonthlyReport ? 1L: 0L);
        }
        // These three ids are bound last because their columns sit at the end of the table
        // definition; the parameter index must match that position.
        stmt.bindLong(17, entity.getCurrentStudyPlanReportEntityId());
        stmt.bindLong(18, entity.getStudyPlanRankingEntityId());
        stmt.bindLong(19, entity.getTargetLevelEntityId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanOverallEntity entity) {
        // Same binding as the DatabaseStatement version, here for Android's SQLiteStatement; any
        // column change must be mirrored in both methods or the two paths will write different
        // rows.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer currentFinishedPercentage = entity.getCurrentFinishedPercentage();
        if (currentFinishedPercentage != null) {
            stmt.bindLong(2, currentFinishedPercentage);
        }
 
        Integer shouldFinishedPercentage = entity.getShouldFinishedPercentage();
        if (shouldFinishedPercentage != null) {
            stmt.bindLong(3, shouldFinishedPercentage);
        }
 
        Integer remainDays = entity.getRemainDays();
        if (remainDays != null) {
            stmt.bindLong(4, remainDays);
        }
 
        String weeklyTask = entity.getWeeklyTask();
        if (weeklyTask != null) {
            stmt.bindString(5, weeklyTask);
        }
 
        Integer weeklyTaskIndex = entity.getWeeklyTaskIndex();
        if (weeklyTaskIndex != null) {
            stmt.bindLong(6, weeklyTaskIndex);
        }
 
        String targetLevelName = entity.getTargetLevelName();
        if (targetLevelName != null) {
            stmt.bindString(7, targetLevelName);
        }
        stmt.bindLong(8, entity.getLastEnrolledGElessonsEntityId());
 
        Integer currentFinishedOfflinePercentage = entity.getCurrentFinishedOfflinePercentage();
        if (currentFinishedOfflinePercentage != null) {
            stmt.bindLong(9, currentFinishedOfflinePercentage);
        }
 
        Integer shouldFinishedOfflinePercentage = entity.getShouldFinishedOfflinePercentage();
        if (shouldFinishedOfflinePercentage != null) {
            stmt.bindLong(10, shouldFinishedOfflinePercentage);
        }
 
        Boolean isSupportOffline = entity.getIsSupportOffline();
        if (isSupportOffline != null) {
            stmt.bindLong(11, isSupportOffline ? 1L: 0L);
        }
 
        Integer continuouslyCheckinDays = entity.getContinuouslyCheckinDays();
        if (continuouslyCheckinDays != null) {
            stmt.bindLong(12, continuouslyCheckinDays);
        }
 
        Boolean isCheckedInToday = entity.getIsCheckedInToday();
        if (isCheckedInToday != null) {
            stmt.bindLong(13, isCheckedInToday ? 1L: 0L);
        }
 
        Boolean joinedGroup = entity.getJoinedGroup();
        if (joinedGroup != null) {
            stmt.bindLong(14, joinedGroup ? 1L: 0L);
        }
 
        Integer progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindLong(15, progressStatus);
        }
 
        Boolean needToShowMonthlyReport = entity.getNeedToShowMonthlyReport();
        if (needToShowMonthlyReport != null) {
            stmt.bindLong(16, needToShowMonthlyReport ? 1L: 0L);
        }
        stmt.bindLong(17, entity.getCurrentStudyPlanReportEntityId());
        stmt.bindLong(18, entity.getStudyPlanRankingEntityId());
        stmt.bindLong(19, entity.getTargetLevelEntityId());
    }

    @Override
    protected final Long updateKeyAfterInsert(StudyPlanOverallEntity entity, long rowId) {
        // The rowid returned by the insert is the course id because COURSE_ID aliases the rowid,
        // so it is stored on the entity and returned as its key.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanOverallEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanOverallEntity entity) {
        // Reports whether courseId is set, by checking only that field for null.
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes back to existing rows.
        return true;
    }
    
    @Override
    protected final void attachEntity(StudyPlanOverallEntity entity) {
        // The base class handles the entity first, then the entity receives this DAO's session,
        // which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public StudyPlanOverallEntity readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read this entity from a wider joined row; deep loading
        // reads it at offset 0. Each nullable column is checked with isNull so SQL NULL becomes a
        // Java null instead of 0. Boolean columns are read as getShort(...) != 0, so a stored 1
        // gives true, 0 gives false and NULL gives null.
        StudyPlanOverallEntity entity = new StudyPlanOverallEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // currentFinishedPercentage
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // shouldFinishedPercentage
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // remainDays
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weeklyTask
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // weeklyTaskIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // targetLevelName
            cursor.getLong(offset + 7), // lastEnrolledGElessonsEntityId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // currentFinishedOfflinePercentage
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // shouldFinishedOfflinePercentage
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSupportOffline
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // continuouslyCheckinDays
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isCheckedInToday
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // joinedGroup
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // progressStatus
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // needToShowMonthlyReport
            cursor.getLong(offset + 16), // currentStudyPlanReportEntityId
            cursor.getLong(offset + 17), // studyPlanRankingEntityId
            cursor.getLong(offset + 18) // targetLevelEntityId
        );
        // Returns a new instance on every call; reuse of existing instances is left to the
        // caller's identity handling.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyPlanOverallEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same offsets and null
        // handling as the constructing readEntity, so both methods must change together.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentFinishedPercentage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setShouldFinishedPercentage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRemainDays(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setWeeklyTask(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeeklyTaskIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTargetLevelName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check here because the column is NOT NULL and the setter takes a primitive
        // long.
        entity.setLastEnrolledGElessonsEntityId(cursor.getLong(offset + 7));
        entity.setCurrentFinishedOfflinePercentage(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShouldFinishedOfflinePercentage(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsSupportOffline(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setContinuouslyCheckinDays(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsCheckedInToday(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setJoinedGroup(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setProgressStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setNeedToShowMonthlyReport(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setCurrentStudyPlanReportEntityId(cursor.getLong(offset + 16));
        entity.setStudyPlanRankingEntityId(cursor.getLong(offset + 17));
        entity.setTargetLevelEntityId(cursor.getLong(offset + 18));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, so a row's identity can be found without building
        // the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    protected String getSelectDeep() {
        // Built on first use and then reused, so every deep query shares the same prefix text.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The main table is aliased T and the related tables T0 to T3, and their columns are
            // listed in that order. loadCurrentDeep depends on this order: it finds each related
            // object's columns by adding up the column counts of the blocks before it.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getLastEnrolledGElessonsEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCurrentStudyPlanReportEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getStudyPlanRankingEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getStudyPlanTargetLevelEntityDao().getAllColumns());
            builder.append(" FROM STUDY_PLAN_OVERALL_ENTITY T");
            // LEFT JOIN keeps the main row even when no related row matches; the missing table's
            // columns then come back as NULL. Each join compares a stored id column with the
            // related table's COURSE_ID.
            builder.append(" LEFT JOIN LAST_ENROLLED_GELESSONS_ENTITY T0 ON T.\"LAST_ENROLLED_GELESSONS_ENTITY_ID\"=T0.\"COURSE_ID\"");
            builder.append(" LEFT JOIN CURRENT_STUDY_PLAN_REPORT_ENTITY T1 ON T.\"CURRENT_STUDY_PLAN_REPORT_ENTITY_ID\"=T1.\"COURSE_ID\"");
            builder.append(" LEFT JOIN STUDY_PLAN_RANKING_ENTITY T2 ON T.\"STUDY_PLAN_RANKING_ENTITY_ID\"=T2.\"COURSE_ID\"");
            builder.append(" LEFT JOIN STUDY_PLAN_TARGET_LEVEL_ENTITY T3 ON T.\"TARGET_LEVEL_ENTITY_ID\"=T3.\"COURSE_ID\"");
            // The trailing space lets callers append a clause directly: loadDeep adds "WHERE " and
            // queryDeep appends its where string as given.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected StudyPlanOverallEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Main entity columns start at 0; the lock flag is passed through to loadCurrent, so
        // single-row loads lock here and batch loads do not, since they already hold the lock.
        StudyPlanOverallEntity entity = loadCurrent(cursor, 0, lock);
        // Skips past the main entity's nineteen columns, so the first related block starts at
        // offset 19.
        int offset = getAllColumns().length;

        // The relation is set only when an object came back, so an absent joined row leaves the
        // entity's relation as it was.
        LastEnrolledGElessonsEntity lastEnrolledGElessonsEntity = loadCurrentOther(daoSession.getLastEnrolledGElessonsEntityDao(), cursor, offset);
        if(lastEnrolledGElessonsEntity != null) {
            entity.setLastEnrolledGElessons(lastEnrolledGElessonsEntity);
        }
        // Advancing by the related DAO's own column count gives the start of the next block; for
        // example, if that DAO has n columns, the report block begins at 19 + n. The order of
        // these steps must match the join order in getSelectDeep.
        offset += daoSession.getLastEnrolledGElessonsEntityDao().getAllColumns().length;

        CurrentStudyPlanReportEntity currentMonthlyReports = loadCurrentOther(daoSession.getCurrentStudyPlanReportEntityDao(), cursor, offset);
        if(currentMonthlyReports != null) {
            entity.setCurrentMonthlyReports(currentMonthlyReports);
        }
        offset += daoSession.getCurrentStudyPlanReportEntityDao().getAllColumns().length;

        StudyPlanRankingEntity studyPlanRanking = loadCurrentOther(daoSession.getStudyPlanRankingEntityDao(), cursor, offset);
        if(studyPlanRanking != null) {
            entity.setStudyPlanRanking(studyPlanRanking);
        }
        offset += daoSession.getStudyPlanRankingEntityDao().getAllColumns().length;

        // The target-level block is the last in the SELECT, so no further offset update follows.
        StudyPlanTargetLevelEntity targetLevel = loadCurrentOther(daoSession.getStudyPlanTargetLevelEntityDao(), cursor, offset);
        if(targetLevel != null) {
            entity.setTargetLevel(targetLevel);
        }

        return entity;    
    }

    public StudyPlanOverallEntity loadDeep(Long key) {
        // Deep lookup by key works only for a table whose primary key is a single column, here
        // COURSE_ID.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on T's primary key column, completing "...
        // WHERE T.COURSE_ID=?".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the placeholder rather than written into the
        // SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; if the first row is not also the last, the result is treated as
            // ambiguous and an IllegalStateException reports the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new StudyPlanOverallEntity objects. */
    public List<StudyPlanOverallEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count in advance, so an empty cursor gives an empty list
        // with no further work.
        int count = cursor.getCount();
        List<StudyPlanOverallEntity> list = new ArrayList<StudyPlanOverallEntity>(count);
        
        if (cursor.moveToFirst()) {
            // Holding the identity scope in a local keeps the lock and reserveRoom calls on the
            // same object throughout the batch.
            IdentityScope<Long, StudyPlanOverallEntity> identityScope = this.identityScope;
            if (identityScope != null) {
                // One lock covers the whole batch, which is why loadCurrentDeep is called with
                // lock false for each row; reserveRoom prepares the scope for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws partway
                // through.
                if (this.identityScope != null) {
                    this.identityScope.unlock();
                }
            }
        }
        // When moveToFirst fails, the scope is never locked and the empty list is returned.
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws, so callers hand over ownership of the
     * cursor.
     */
    protected List<StudyPlanOverallEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<StudyPlanOverallEntity> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT, so it must begin with "WHERE"
        // (or another clause) and refer to columns through the T and T0 to T3 aliases. For
        // example, "WHERE T.\"REMAIN_DAYS\" > ?" with argument "3" returns plans with more than
        // three remaining days, each with its four relations attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
