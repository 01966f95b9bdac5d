/*
 * Maps StudyPlanRankingEntity objects to a three-column SQLite table keyed by course id, using the
 * same greenDAO pattern. The column order in createTable, the Properties ordinals, the bind
 * indexes (ordinal plus one) and the cursor offsets must stay aligned. Unlike the progress DAO, it
 * keeps no session and does not override attachEntity, so attaching an entity runs only the
 * base-class behaviour.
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
 * DAO for table "STUDY_PLAN_RANKING_ENTITY".
*/
public class StudyPlanRankingEntityDao extends AbstractDao<StudyPlanRankingEntity, Long> {

    /**
     * The SQL strings below repeat this name literally, so renaming the table means changing both.
     */
    public static final String TABLENAME = "STUDY_PLAN_RANKING_ENTITY";

    /**
     * Properties of entity StudyPlanRankingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CourseId is ordinal 0 and the primary key, so the key is the first column, cursor offset
         * 0 and bind index 1.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property DailyCheckinRank = new Property(1, Integer.class, "dailyCheckinRank", false, "DAILY_CHECKIN_RANK");
        public final static Property StudyPlanProgressRank = new Property(2, Integer.class, "studyPlanProgressRank", false, "STUDY_PLAN_PROGRESS_RANK");
    }


    public StudyPlanRankingEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; no field here keeps it.
     */
    public StudyPlanRankingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID INTEGER PRIMARY KEY aliases the SQLite rowid, so the table holds at most one
        // row per course. A second row with the same course id conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_RANKING_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"DAILY_CHECKIN_RANK\" INTEGER," + // 1: dailyCheckinRank
                "\"STUDY_PLAN_PROGRESS_RANK\" INTEGER);"); // 2: studyPlanProgressRank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_RANKING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanRankingEntity entity) {
        // Clearing first makes any null field below bind as SQL NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer dailyCheckinRank = entity.getDailyCheckinRank();
        if (dailyCheckinRank != null) {
            // The Integer rank is unboxed and widened to long for binding.
            stmt.bindLong(2, dailyCheckinRank);
        }
 
        Integer studyPlanProgressRank = entity.getStudyPlanProgressRank();
        if (studyPlanProgressRank != null) {
            stmt.bindLong(3, studyPlanProgressRank);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement path; a change to
     * the columns must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanRankingEntity entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer dailyCheckinRank = entity.getDailyCheckinRank();
        if (dailyCheckinRank != null) {
            stmt.bindLong(2, dailyCheckinRank);
        }
 
        Integer studyPlanProgressRank = entity.getStudyPlanProgressRank();
        if (studyPlanProgressRank != null) {
            stmt.bindLong(3, studyPlanProgressRank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Here the key is column 0, so at offset 0 it is read from cursor column 0 itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override 
    public StudyPlanRankingEntity readEntity(Cursor cursor, int offset) {
        // Reads the three columns in table order, and a NULL rank column gives a null Integer
        // rather than 0.
        StudyPlanRankingEntity entity = new StudyPlanRankingEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dailyCheckinRank
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // studyPlanProgressRank
        );
        return entity;
    }
     
    @Override 
    public void readEntity(Cursor cursor, StudyPlanRankingEntity entity, int offset) {
        // Overwrites all three fields of an existing entity in place, nulls included.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyCheckinRank(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStudyPlanProgressRank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanRankingEntity entity, long rowId) {
        // If the entity was inserted with a null courseId, the rowid SQLite assigns becomes the
        // course id. For example, rowId 12 sets courseId to 12.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanRankingEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanRankingEntity entity) {
        // A null courseId means the entity has no key yet.
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reported to the base class as true, which matches the setter-based readEntity overload
        // above.
        return true;
    }
    
}
