/*
 * Maps StudyPlanDetailedProgressPhoenixEntity objects to an eleven-column SQLite table through
 * greenDAO, keyed by the ID column. The column order 0 to 10 is shared by Properties, createTable,
 * both bindValues overloads (slots 1 to 11) and both readEntity overloads (offset to offset plus
 * 10). Any change must therefore be made in all of them. The DAO keeps the DaoSession it was given
 * and passes it to every entity it attaches. That is what lets those entities load their
 * stage-progress list and call delete, update and refresh on themselves.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_ENTITY".
*/
public class StudyPlanDetailedProgressPhoenixEntityDao extends AbstractDao<StudyPlanDetailedProgressPhoenixEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out
     * separately.
     */
    public static final String TABLENAME = "STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_ENTITY";

    /**
     * Properties of entity StudyPlanDetailedProgressPhoenixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column here is named ID, not _id, and is read as column offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property StageNo = new Property(1, Integer.class, "stageNo", false, "STAGE_NO");
        public final static Property StageNameDisplayText = new Property(2, String.class, "stageNameDisplayText", false, "STAGE_NAME_DISPLAY_TEXT");
        public final static Property PassedDays = new Property(3, Integer.class, "passedDays", false, "PASSED_DAYS");
        public final static Property TargetDaysLeft = new Property(4, Integer.class, "targetDaysLeft", false, "TARGET_DAYS_LEFT");
        public final static Property WeeklyStudyHours = new Property(5, Integer.class, "weeklyStudyHours", false, "WEEKLY_STUDY_HOURS");
        public final static Property TargetLessonCount = new Property(6, Integer.class, "targetLessonCount", false, "TARGET_LESSON_COUNT");
        public final static Property TargetClassCount = new Property(7, Integer.class, "targetClassCount", false, "TARGET_CLASS_COUNT");
        public final static Property StageLessonCompleted = new Property(8, Integer.class, "stageLessonCompleted", false, "STAGE_LESSON_COMPLETED");
        public final static Property StageClassCompleted = new Property(9, Integer.class, "stageClassCompleted", false, "STAGE_CLASS_COMPLETED");
        /**
         * Ordinal 10 is the last column, so cursor reads stop at offset plus 10 and binds stop at
         * slot 11.
         */
        public final static Property InitStageNo = new Property(10, Integer.class, "initStageNo", false, "INIT_STAGE_NO");
    }

    /**
     * Null when the one-argument constructor was used. In that case attachEntity hands a null
     * session to entities, leaving them detached.
     */
    private DaoSession daoSession;


    public StudyPlanDetailedProgressPhoenixEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanDetailedProgressPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can pass the session on to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it SQLite's rowid. An
        // insert with a NULL id gets a rowid chosen by SQLite, and an explicit id is stored as
        // given.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STAGE_NO\" INTEGER," + // 1: stageNo
                "\"STAGE_NAME_DISPLAY_TEXT\" TEXT," + // 2: stageNameDisplayText
                "\"PASSED_DAYS\" INTEGER," + // 3: passedDays
                "\"TARGET_DAYS_LEFT\" INTEGER," + // 4: targetDaysLeft
                "\"WEEKLY_STUDY_HOURS\" INTEGER," + // 5: weeklyStudyHours
                "\"TARGET_LESSON_COUNT\" INTEGER," + // 6: targetLessonCount
                "\"TARGET_CLASS_COUNT\" INTEGER," + // 7: targetClassCount
                "\"STAGE_LESSON_COMPLETED\" INTEGER," + // 8: stageLessonCompleted
                "\"STAGE_CLASS_COMPLETED\" INTEGER," + // 9: stageClassCompleted
                "\"INIT_STAGE_NO\" INTEGER);"); // 10: initStageNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the eleven fields to statement slots 1 to 11; each slot is the Properties ordinal
     * plus 1. Every field is optional: a null field is skipped and its slot stays NULL after
     * clearBindings. For example, a null targetDaysLeft is stored as NULL in TARGET_DAYS_LEFT, not
     * as 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanDetailedProgressPhoenixEntity entity) {
        // Bindings remain from the previous use of the statement. Clearing first keeps a null
        // field here from taking another entity's value.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a new entity inserts NULL into ID, which SQLite replaces with
        // a fresh rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer stageNo = entity.getStageNo();
        if (stageNo != null) {
            stmt.bindLong(2, stageNo);
        }
 
        String stageNameDisplayText = entity.getStageNameDisplayText();
        if (stageNameDisplayText != null) {
            stmt.bindString(3, stageNameDisplayText);
        }
 
        Integer passedDays = entity.getPassedDays();
        if (passedDays != null) {
            stmt.bindLong(4, passedDays);
        }
 
        Integer targetDaysLeft = entity.getTargetDaysLeft();
        if (targetDaysLeft != null) {
            stmt.bindLong(5, targetDaysLeft);
        }
 
        Integer weeklyStudyHours = entity.getWeeklyStudyHours();
        if (weeklyStudyHours != null) {
            stmt.bindLong(6, weeklyStudyHours);
        }
 
        Integer targetLessonCount = entity.getTargetLessonCount();
        if (targetLessonCount != null) {
            stmt.bindLong(7, targetLessonCount);
        }
 
        Integer targetClassCount = entity.getTargetClassCount();
        if (targetClassCount != null) {
            stmt.bindLong(8, targetClassCount);
        }
 
        Integer stageLessonCompleted = entity.getStageLessonCompleted();
        if (stageLessonCompleted != null) {
            stmt.bindLong(9, stageLessonCompleted);
        }
 
        Integer stageClassCompleted = entity.getStageClassCompleted();
        if (stageClassCompleted != null) {
            stmt.bindLong(10, stageClassCompleted);
        }
 
        Integer initStageNo = entity.getInitStageNo();
        if (initStageNo != null) {
            stmt.bindLong(11, initStageNo);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a plain Android SQLiteStatement; edits to one
     * must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanDetailedProgressPhoenixEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer stageNo = entity.getStageNo();
        if (stageNo != null) {
            stmt.bindLong(2, stageNo);
        }
 
        String stageNameDisplayText = entity.getStageNameDisplayText();
        if (stageNameDisplayText != null) {
            stmt.bindString(3, stageNameDisplayText);
        }
 
        Integer passedDays = entity.getPassedDays();
        if (passedDays != null) {
            stmt.bindLong(4, passedDays);
        }
 
        Integer targetDaysLeft = entity.getTargetDaysLeft();
        if (targetDaysLeft != null) {
            stmt.bindLong(5, targetDaysLeft);
        }
 
        Integer weeklyStudyHours = entity.getWeeklyStudyHours();
        if (weeklyStudyHours != null) {
            stmt.bindLong(6, weeklyStudyHours);
        }
 
        Integer targetLessonCount = entity.getTargetLessonCount();
        if (targetLessonCount != null) {
            stmt.bindLong(7, targetLessonCount);
        }
 
        Integer targetClassCount = entity.getTargetClassCount();
        if (targetClassCount != null) {
            stmt.bindLong(8, targetClassCount);
        }
 
        Integer stageLessonCompleted = entity.getStageLessonCompleted();
        if (stageLessonCompleted != null) {
            stmt.bindLong(9, stageLessonCompleted);
        }
 
        Integer stageClassCompleted = entity.getStageClassCompleted();
        if (stageClassCompleted != null) {
            stmt.bindLong(10, stageClassCompleted);
        }
 
        Integer initStageNo = entity.getInitStageNo();
        if (initStageNo != null) {
            stmt.bindLong(11, initStageNo);
        }
    }

    /**
     * Runs the base attach step first, then gives the entity this DAO's session so its relation
     * getter and its delete, update and refresh shortcuts work.
     */
    @Override
    protected final void attachEntity(StudyPlanDetailedProgressPhoenixEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key is returned as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanDetailedProgressPhoenixEntity readEntity(Cursor cursor, int offset) {
        // Constructs a new entity from columns offset to offset plus 10 using the full
        // constructor, whose parameter order must match this column order. isNull is tested before
        // each getInt or getLong, so a NULL column becomes a null field rather than a number. With
        // offset 0, initStageNo is column 10.
        StudyPlanDetailedProgressPhoenixEntity entity = new StudyPlanDetailedProgressPhoenixEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // stageNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stageNameDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // passedDays
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // targetDaysLeft
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // weeklyStudyHours
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // targetLessonCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // targetClassCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // stageLessonCompleted
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // stageClassCompleted
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // initStageNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanDetailedProgressPhoenixEntity entity, int offset) {
        // Overwrites every column-backed field of an existing entity in place. The cached
        // stage-progress list and the session are left as they are.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStageNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStageNameDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassedDays(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTargetDaysLeft(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWeeklyStudyHours(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTargetLessonCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTargetClassCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStageLessonCompleted(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStageClassCompleted(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setInitStageNo(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanDetailedProgressPhoenixEntity entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity and returns it as the key. After an
        // insert with a null id, this is how the entity gets its ID.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanDetailedProgressPhoenixEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanDetailedProgressPhoenixEntity entity) {
        // A non-null id counts as having a key; the entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
