/*
 * Maps WeeklyTaskProgressEntity to the WEEKLY_TASK_PROGRESS_ENTITY table through greenDAO's
 * AbstractDao, keyed by COURSE_ID so each course has at most one row. The Properties ordinals set
 * the column order for createTable, both bindValues overloads and the readEntity methods.
 * Statement parameters are one higher than the ordinals, and cursor columns sit at offset plus
 * ordinal. Integers go through bindLong and the status text through bindString, and any null field
 * is left unbound so it is stored as NULL.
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
 * DAO for table "WEEKLY_TASK_PROGRESS_ENTITY".
*/
public class WeeklyTaskProgressEntityDao extends AbstractDao<WeeklyTaskProgressEntity, Long> {

    public static final String TABLENAME = "WEEKLY_TASK_PROGRESS_ENTITY";

    /**
     * Properties of entity WeeklyTaskProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; it is the course id itself, not a separate row id.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property WeeklyStudyHours = new Property(1, Integer.class, "weeklyStudyHours", false, "WEEKLY_STUDY_HOURS");
        /**
         * The only text column; every other property is stored as INTEGER.
         */
        public final static Property WeeklyStudyStatusDisplayText = new Property(2, String.class, "weeklyStudyStatusDisplayText", false, "WEEKLY_STUDY_STATUS_DISPLAY_TEXT");
        public final static Property CurrentFinishedLessons = new Property(3, Integer.class, "currentFinishedLessons", false, "CURRENT_FINISHED_LESSONS");
        public final static Property ShouldFinishedLessons = new Property(4, Integer.class, "shouldFinishedLessons", false, "SHOULD_FINISHED_LESSONS");
        public final static Property CurrentFinishedClasses = new Property(5, Integer.class, "currentFinishedClasses", false, "CURRENT_FINISHED_CLASSES");
        public final static Property ShouldFinishedClasses = new Property(6, Integer.class, "shouldFinishedClasses", false, "SHOULD_FINISHED_CLASSES");
    }


    public WeeklyTaskProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeeklyTaskProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, which in SQLite makes it the row
        // id: a given course id becomes that row id, and a null one gets a value chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEKLY_TASK_PROGRESS_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"WEEKLY_STUDY_HOURS\" INTEGER," + // 1: weeklyStudyHours
                "\"WEEKLY_STUDY_STATUS_DISPLAY_TEXT\" TEXT," + // 2: weeklyStudyStatusDisplayText
                "\"CURRENT_FINISHED_LESSONS\" INTEGER," + // 3: currentFinishedLessons
                "\"SHOULD_FINISHED_LESSONS\" INTEGER," + // 4: shouldFinishedLessons
                "\"CURRENT_FINISHED_CLASSES\" INTEGER," + // 5: currentFinishedClasses
                "\"SHOULD_FINISHED_CLASSES\" INTEGER);"); // 6: shouldFinishedClasses
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist is an error instead of a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEKLY_TASK_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeeklyTaskProgressEntity entity) {
        // Clears earlier bindings on the reused statement, so a null field here becomes NULL
        // rather than the last entity's value.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        // If courseId is null, the key is left to SQLite and later copied back by
        // updateKeyAfterInsert.
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer weeklyStudyHours = entity.getWeeklyStudyHours();
        if (weeklyStudyHours != null) {
            stmt.bindLong(2, weeklyStudyHours);
        }
 
        String weeklyStudyStatusDisplayText = entity.getWeeklyStudyStatusDisplayText();
        if (weeklyStudyStatusDisplayText != null) {
            // Strings use bindString; the integer fields are widened to long for bindLong.
            stmt.bindString(3, weeklyStudyStatusDisplayText);
        }
 
        Integer currentFinishedLessons = entity.getCurrentFinishedLessons();
        if (currentFinishedLessons != null) {
            stmt.bindLong(4, currentFinishedLessons);
        }
 
        Integer shouldFinishedLessons = entity.getShouldFinishedLessons();
        if (shouldFinishedLessons != null) {
            stmt.bindLong(5, shouldFinishedLessons);
        }
 
        Integer currentFinishedClasses = entity.getCurrentFinishedClasses();
        if (currentFinishedClasses != null) {
            stmt.bindLong(6, currentFinishedClasses);
        }
 
        Integer shouldFinishedClasses = entity.getShouldFinishedClasses();
        if (shouldFinishedClasses != null) {
            stmt.bindLong(7, shouldFinishedClasses);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeeklyTaskProgressEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same seven parameters in the same order.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer weeklyStudyHours = entity.getWeeklyStudyHours();
        if (weeklyStudyHours != null) {
            stmt.bindLong(2, weeklyStudyHours);
        }
 
        String weeklyStudyStatusDisplayText = entity.getWeeklyStudyStatusDisplayText();
        if (weeklyStudyStatusDisplayText != null) {
            stmt.bindString(3, weeklyStudyStatusDisplayText);
        }
 
        Integer currentFinishedLessons = entity.getCurrentFinishedLessons();
        if (currentFinishedLessons != null) {
            stmt.bindLong(4, currentFinishedLessons);
        }
 
        Integer shouldFinishedLessons = entity.getShouldFinishedLessons();
        if (shouldFinishedLessons != null) {
            stmt.bindLong(5, shouldFinishedLessons);
        }
 
        Integer currentFinishedClasses = entity.getCurrentFinishedClasses();
        if (currentFinishedClasses != null) {
            stmt.bindLong(6, currentFinishedClasses);
        }
 
        Integer shouldFinishedClasses = entity.getShouldFinishedClasses();
        if (shouldFinishedClasses != null) {
            stmt.bindLong(7, shouldFinishedClasses);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads COURSE_ID, the key, from the first column of this entity's block; with offset 2
        // that is cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeeklyTaskProgressEntity readEntity(Cursor cursor, int offset) {
        // Every column, the key included, is nullable here, so each read checks isNull first and
        // maps SQL NULL to a null field.
        WeeklyTaskProgressEntity entity = new WeeklyTaskProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // weeklyStudyHours
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // weeklyStudyStatusDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // currentFinishedLessons
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // shouldFinishedLessons
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // currentFinishedClasses
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // shouldFinishedClasses
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeeklyTaskProgressEntity entity, int offset) {
        // Overwrites every field of the given instance, so a column that is now NULL clears a
        // value the instance held before.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeeklyStudyHours(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWeeklyStudyStatusDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentFinishedLessons(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setShouldFinishedLessons(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCurrentFinishedClasses(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShouldFinishedClasses(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeeklyTaskProgressEntity entity, long rowId) {
        // Because COURSE_ID is the row id, rowId equals the bound course id when one was given;
        // for example, inserting course 42 returns 42 and sets courseId to 42 again.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeeklyTaskProgressEntity entity) {
        // A null entity gives null; otherwise the course id, which may be null before insert.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeeklyTaskProgressEntity entity) {
        // True whenever a course id is present, so an entity that already carries its course id
        // counts as keyed before any insert.
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity exposes a setter for every column, used by the in-place
        // readEntity and updateKeyAfterInsert.
        return true;
    }
}
