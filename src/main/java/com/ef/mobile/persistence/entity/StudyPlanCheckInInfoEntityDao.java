/*
 * Stores StudyPlanCheckInInfoEntity objects in STUDY_PLAN_CHECK_IN_INFO_ENTITY keyed by "_id".
 * Each of the eight columns is nullable, so both bindValues overloads bind a value only when the
 * getter returns non-null. Both readEntity methods check isNull before every read. Column position
 * is the shared contract: Properties ordinal n is cursor column offset+n and statement parameter
 * n+1, and createTable lists the columns in that order. Inserts without an id get SQLite's row id,
 * which updateKeyAfterInsert writes back into the entity.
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
 * DAO for table "STUDY_PLAN_CHECK_IN_INFO_ENTITY".
*/
public class StudyPlanCheckInInfoEntityDao extends AbstractDao<StudyPlanCheckInInfoEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_CHECK_IN_INFO_ENTITY";

    /**
     * Properties of entity StudyPlanCheckInInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property; COURSE_ID through RECENT_CONTINOUS_DAYS follow as ordinals 1 to 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Year = new Property(2, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, Integer.class, "month", false, "MONTH");
        /**
         * CHECKIN_DAYS and LONGEST_CHECKIN_PERIOD are text columns, so conditions on them compare
         * strings rather than numbers.
         */
        public final static Property CheckinDays = new Property(4, String.class, "checkinDays", false, "CHECKIN_DAYS");
        public final static Property LongestCheckinPeriod = new Property(5, String.class, "longestCheckinPeriod", false, "LONGEST_CHECKIN_PERIOD");
        public final static Property LongestCheckinDays = new Property(6, Integer.class, "longestCheckinDays", false, "LONGEST_CHECKIN_DAYS");
        public final static Property RecentContinousDays = new Property(7, Integer.class, "recentContinousDays", false, "RECENT_CONTINOUS_DAYS");
    }

    public StudyPlanCheckInInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanCheckInInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS, so it can run against a
        // database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here carries NOT NULL, which is why every bind and read below goes through a
        // null check.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_CHECK_IN_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"YEAR\" INTEGER," + // 2: year
                "\"MONTH\" INTEGER," + // 3: month
                "\"CHECKIN_DAYS\" TEXT," + // 4: checkinDays
                "\"LONGEST_CHECKIN_PERIOD\" TEXT," + // 5: longestCheckinPeriod
                "\"LONGEST_CHECKIN_DAYS\" INTEGER," + // 6: longestCheckinDays
                "\"RECENT_CONTINOUS_DAYS\" INTEGER);"); // 7: recentContinousDays
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_CHECK_IN_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanCheckInInfoEntity entity) {
        // Parameters left unbound after clearing are NULL; an entity with only year and month set
        // lets SQLite assign "_id" and writes NULL into the other five columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // courseId is a Long and binds directly, while the Integer values below unbox and widen to
        // long.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(3, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(4, month);
        }
 
        // Text values go through bindString; a null string is skipped rather than bound.
        String checkinDays = entity.getCheckinDays();
        if (checkinDays != null) {
            stmt.bindString(5, checkinDays);
        }
 
        String longestCheckinPeriod = entity.getLongestCheckinPeriod();
        if (longestCheckinPeriod != null) {
            stmt.bindString(6, longestCheckinPeriod);
        }
 
        Integer longestCheckinDays = entity.getLongestCheckinDays();
        if (longestCheckinDays != null) {
            stmt.bindLong(7, longestCheckinDays);
        }
 
        Integer recentContinousDays = entity.getRecentContinousDays();
        if (recentContinousDays != null) {
            stmt.bindLong(8, recentContinousDays);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanCheckInInfoEntity entity) {
        // Same mapping as above for Android's SQLiteStatement; any change to one overload has to
        // be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(3, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(4, month);
        }
 
        String checkinDays = entity.getCheckinDays();
        if (checkinDays != null) {
            stmt.bindString(5, checkinDays);
        }
 
        String longestCheckinPeriod = entity.getLongestCheckinPeriod();
        if (longestCheckinPeriod != null) {
            stmt.bindString(6, longestCheckinPeriod);
        }
 
        Integer longestCheckinDays = entity.getLongestCheckinDays();
        if (longestCheckinDays != null) {
            stmt.bindLong(7, longestCheckinDays);
        }
 
        Integer recentContinousDays = entity.getRecentContinousDays();
        if (recentContinousDays != null) {
            stmt.bindLong(8, recentContinousDays);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone so the base class can use it without building the entity; a NULL key
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyPlanCheckInInfoEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, year comes from column 2 and month from column 3; a nonzero offset shifts
        // every position by the same amount.
        StudyPlanCheckInInfoEntity entity = new StudyPlanCheckInInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // month
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // checkinDays
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longestCheckinPeriod
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // longestCheckinDays
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // recentContinousDays
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyPlanCheckInInfoEntity entity, int offset) {
        // Overwrites all eight fields, setting a field to null where its column is NULL, so none
        // of the object's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMonth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCheckinDays(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongestCheckinPeriod(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongestCheckinDays(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRecentContinousDays(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanCheckInInfoEntity entity, long rowId) {
        // For an insert with a null id, SQLite's new row id, for example 15, is stored on the
        // entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanCheckInInfoEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanCheckInInfoEntity entity) {
        // Requires a non-null entity; reports whether the row already has a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh calls on these entities.
        return true;
    }
    
}
