/*
 * Stores StudyPlanOverallPhoenixEntity rows in one eight-column SQLite table. It binds entity
 * fields into insert and update statements and rebuilds entities from cursor rows, with each
 * column position tied to a Properties ordinal. Deep loading builds one SELECT that LEFT JOINs
 * three related tables. It then reads the parent columns first and each related entity's columns
 * in join order, moving a running offset forward. The session passed to the two-argument
 * constructor is used to reach the related DAOs and is handed to every attached entity; the deep
 * SELECT text is built once and cached.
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
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "STUDY_PLAN_OVERALL_PHOENIX_ENTITY".
 */
public class StudyPlanOverallPhoenixEntityDao extends AbstractDao<StudyPlanOverallPhoenixEntity, Long> {

    /**
     * Must match the table name used in createTable, dropTable and the FROM clause of the deep
     * select.
     */
    public static final String TABLENAME = "STUDY_PLAN_OVERALL_PHOENIX_ENTITY";

    /**
     * Properties of entity StudyPlanOverallPhoenixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, so bind index is ordinal plus one and cursor
         * position is offset plus ordinal; only CourseId is flagged as the primary key.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property StudyplanStageNo = new Property(1, Integer.class, "studyplanStageNo", false, "STUDYPLAN_STAGE_NO");
        public final static Property JoinedGroup = new Property(2, Boolean.class, "joinedGroup", false, "JOINED_GROUP");
        public final static Property IsCheckedInToday = new Property(3, Boolean.class, "isCheckedInToday", false, "IS_CHECKED_IN_TODAY");
        public final static Property ContinuouslyCheckinDays = new Property(4, Integer.class, "continuouslyCheckinDays", false, "CONTINUOUSLY_CHECKIN_DAYS");
        /**
         * These three join keys are primitive long and NOT NULL, so they are always bound and
         * never read back as null.
         */
        public final static Property WeeklyTaskProgressId = new Property(5, long.class, "weeklyTaskProgressId", false, "WEEKLY_TASK_PROGRESS_ID");
        public final static Property StudyPlanRankingEntityId = new Property(6, long.class, "studyPlanRankingEntityId", false, "STUDY_PLAN_RANKING_ENTITY_ID");
        public final static Property LastEnrolledGElessonsEntityId = new Property(7, long.class, "lastEnrolledGElessonsEntityId", false, "LAST_ENROLLED_GELESSONS_ENTITY_ID");
    }

    /**
     * Stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    /**
     * With this constructor attachEntity hands entities a null session, so their lazy relations
     * and delete, refresh and update throw DaoException.
     */
    public StudyPlanOverallPhoenixEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanOverallPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind indexes below; Boolean
        // fields are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_OVERALL_PHOENIX_ENTITY\" (" +
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"STUDYPLAN_STAGE_NO\" INTEGER," + // 1: studyplanStageNo
                "\"JOINED_GROUP\" INTEGER," + // 2: joinedGroup
                "\"IS_CHECKED_IN_TODAY\" INTEGER," + // 3: isCheckedInToday
                "\"CONTINUOUSLY_CHECKIN_DAYS\" INTEGER," + // 4: continuouslyCheckinDays
                "\"WEEKLY_TASK_PROGRESS_ID\" INTEGER NOT NULL ," + // 5: weeklyTaskProgressId
                "\"STUDY_PLAN_RANKING_ENTITY_ID\" INTEGER NOT NULL ," + // 6: studyPlanRankingEntityId
                "\"LAST_ENROLLED_GELESSONS_ENTITY_ID\" INTEGER NOT NULL );"); // 7: lastEnrolledGElessonsEntityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_OVERALL_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanOverallPhoenixEntity entity) {
        // Clearing first matters because the statement is reused: a null field is skipped rather
        // than bound, so without the clear it would keep the previous entity's value instead of
        // writing NULL.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            // A null courseId leaves the INTEGER PRIMARY KEY column NULL, so SQLite assigns the
            // rowid on insert.
            stmt.bindLong(1, courseId);
        }
 
        Integer studyplanStageNo = entity.getStudyplanStageNo();
        if (studyplanStageNo != null) {
            stmt.bindLong(2, studyplanStageNo);
        }
 
        Boolean joinedGroup = entity.getJoinedGroup();
        if (joinedGroup != null) {
            // TRUE binds 1 and FALSE binds 0; a null Boolean stays NULL.
            stmt.bindLong(3, joinedGroup ? 1L: 0L);
        }
 
        Boolean isCheckedInToday = entity.getIsCheckedInToday();
        if (isCheckedInToday != null) {
            stmt.bindLong(4, isCheckedInToday ? 1L: 0L);
        }
 
        Integer continuouslyCheckinDays = entity.getContinuouslyCheckinDays();
        if (continuouslyCheckinDays != null) {
            stmt.bindLong(5, continuouslyCheckinDays);
        }
        // Always bound; a value never set is written as 0, the primitive default.
        stmt.bindLong(6, entity.getWeeklyTaskProgressId());
        stmt.bindLong(7, entity.getStudyPlanRankingEntityId());
        stmt.bindLong(8, entity.getLastEnrolledGElessonsEntityId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanOverallPhoenixEntity entity) {
        // Same binding as the DatabaseStatement variant, for a plain Android SQLiteStatement.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer studyplanStageNo = entity.getStudyplanStageNo();
        if (studyplanStageNo != null) {
            stmt.bindLong(2, studyplanStageNo);
        }
 
        Boolean joinedGroup = entity.getJoinedGroup();
        if (joinedGroup != null) {
            stmt.bindLong(3, joinedGroup ? 1L: 0L);
        }
 
        Boolean isCheckedInToday = entity.getIsCheckedInToday();
        if (isCheckedInToday != null) {
            stmt.bindLong(4, isCheckedInToday ? 1L: 0L);
        }
 
        Integer continuouslyCheckinDays = entity.getContinuouslyCheckinDays();
        if (continuouslyCheckinDays != null) {
            stmt.bindLong(5, continuouslyCheckinDays);
        }
        stmt.bindLong(6, entity.getWeeklyTaskProgressId());
        stmt.bindLong(7, entity.getStudyPlanRankingEntityId());
        stmt.bindLong(8, entity.getLastEnrolledGElessonsEntityId());
    }

    @Override
    protected final void attachEntity(StudyPlanOverallPhoenixEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its to-one relations lazily and for its
        // own delete, refresh and update calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanOverallPhoenixEntity readEntity(Cursor cursor, int offset) {
        // Offset is nonzero when this entity's columns sit inside a wider row. Booleans are read
        // as getShort != 0, so a stored 1 or any other nonzero value becomes TRUE, and NULL stays
        // null.
        StudyPlanOverallPhoenixEntity entity = new StudyPlanOverallPhoenixEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // studyplanStageNo
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // joinedGroup
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isCheckedInToday
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // continuouslyCheckinDays
            cursor.getLong(offset + 5), // weeklyTaskProgressId
            cursor.getLong(offset + 6), // studyPlanRankingEntityId
            cursor.getLong(offset + 7) // lastEnrolledGElessonsEntityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanOverallPhoenixEntity entity, int offset) {
        // Overwrites every column-backed field of an existing instance in place, the key included;
        // cached relation objects are not touched here.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudyplanStageNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJoinedGroup(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsCheckedInToday(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setContinuouslyCheckinDays(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWeeklyTaskProgressId(cursor.getLong(offset + 5));
        entity.setStudyPlanRankingEntityId(cursor.getLong(offset + 6));
        entity.setLastEnrolledGElessonsEntityId(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanOverallPhoenixEntity entity, long rowId) {
        // COURSE_ID is an INTEGER PRIMARY KEY and so aliases the SQLite rowid; the generated rowid
        // is therefore the entity's key.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanOverallPhoenixEntity entity) {
        // Null-tolerant, unlike hasKey below, which dereferences the entity.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(StudyPlanOverallPhoenixEntity entity) {
        return entity.getCourseId() != null;
    }

    private String selectDeep;

    /**
     * Built once per DAO and cached in selectDeep; needs daoSession to reach the three related
     * DAOs.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Aliases are T for the parent and T0, T1, T2 for the related tables; this column
            // order fixes the offsets loadCurrentDeep walks.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWeeklyTaskProgressEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getStudyPlanRankingEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getLastEnrolledGElessonsEntityDao().getAllColumns());
            // LEFT JOIN keeps a parent row even when no related row matches; the related columns
            // then come back NULL.
            builder.append(" FROM STUDY_PLAN_OVERALL_PHOENIX_ENTITY T");
            builder.append(" LEFT JOIN WEEKLY_TASK_PROGRESS_ENTITY T0 ON T.\"WEEKLY_TASK_PROGRESS_ID\"=T0.\"COURSE_ID\"");
            builder.append(" LEFT JOIN STUDY_PLAN_RANKING_ENTITY T1 ON T.\"STUDY_PLAN_RANKING_ENTITY_ID\"=T1.\"COURSE_ID\"");
            builder.append(" LEFT JOIN LAST_ENROLLED_GELESSONS_ENTITY T2 ON T.\"LAST_ENROLLED_GELESSONS_ENTITY_ID\"=T2.\"COURSE_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected StudyPlanOverallPhoenixEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // The parent occupies the first getAllColumns().length columns of the joined row, starting
        // at 0.
        StudyPlanOverallPhoenixEntity entity = loadCurrent(cursor, 0, lock);
  
        // With the eight parent columns, the weekly task progress block starts at offset 8 and the
        // next block starts 8 plus that DAO's column count later.
        int offset = getAllColumns().length;

        WeeklyTaskProgressEntity weeklyTaskProgress = loadCurrentOther(daoSession.getWeeklyTaskProgressEntityDao(), cursor, offset);
        // A missing joined row yields null, and the setter is skipped because it throws on null;
        // the relation then stays unresolved and the getter loads it later by id.
        if (weeklyTaskProgress != null) {
            entity.setWeeklyTaskProgress(weeklyTaskProgress);
        }
        offset += daoSession.getWeeklyTaskProgressEntityDao().getAllColumns().length;

        StudyPlanRankingEntity studyPlanRanking = loadCurrentOther(daoSession.getStudyPlanRankingEntityDao(), cursor, offset);
        if (studyPlanRanking != null) {
            entity.setStudyPlanRanking(studyPlanRanking);
        }
        offset += daoSession.getStudyPlanRankingEntityDao().getAllColumns().length;

        LastEnrolledGElessonsEntity lastEnrolledGElessons = loadCurrentOther(daoSession.getLastEnrolledGElessonsEntityDao(), cursor, offset);
        if (lastEnrolledGElessons != null) {
            entity.setLastEnrolledGElessons(lastEnrolledGElessons);
        }

        return entity;    
    }

    public StudyPlanOverallPhoenixEntity loadDeep(Long key) {
        // Deep loading by a single key only works for a one-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument and not spliced into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null; two or more rows, for example a count of 2, throws, because a
            // primary-key match must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because, unlike the batch path below, no outer identity-scope lock
            // is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new StudyPlanOverallPhoenixEntity objects. */
    public List<StudyPlanOverallPhoenixEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves identity-scope room up front.
        int count = cursor.getCount();
        List<StudyPlanOverallPhoenixEntity> list = new ArrayList<StudyPlanOverallPhoenixEntity>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, so each row is loaded with
            // lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so an exception on one row cannot leave the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds.
     */
    protected List<StudyPlanOverallPhoenixEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<StudyPlanOverallPhoenixEntity> queryDeep(String where, String... selectionArg) {
        // The where text is appended after the cached select and its trailing space, so it must
        // start with WHERE or another clause and refer to parent columns through the T alias;
        // selectionArg values fill its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
