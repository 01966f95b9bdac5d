/*
 * greenDAO data access object that maps StudyPlanReportEntity to a five-column SQLite table.
 * Properties, the column order in createTable, the bind indexes (ordinal plus one) and the cursor
 * offsets must stay in step. AbstractDao drives bindValues on insert and update,
 * updateKeyAfterInsert after an insert, and readEntity and readKey on loads.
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
 * DAO for table "STUDY_PLAN_REPORT_ENTITY".
*/
public class StudyPlanReportEntityDao extends AbstractDao<StudyPlanReportEntity, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "STUDY_PLAN_REPORT_ENTITY";

    /**
     * Properties of entity StudyPlanReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key. Each ordinal is also the cursor offset, and the
         * ordinal plus one is the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Year = new Property(2, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, Integer.class, "month", false, "MONTH");
        public final static Property MonthlyReportUrl = new Property(4, String.class, "monthlyReportUrl", false, "MONTHLY_REPORT_URL");
    }

    public StudyPlanReportEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" as INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with a null id gets
        // an id assigned. The other columns all accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_REPORT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"YEAR\" INTEGER," + // 2: year
                "\"MONTH\" INTEGER," + // 3: month
                "\"MONTHLY_REPORT_URL\" TEXT);"); // 4: monthlyReportUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanReportEntity entity) {
        // Clearing first makes skipped null fields bind as SQL NULL rather than keep a previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            // Year and month are widened from Integer to long. Null ones are stored as NULL.
            stmt.bindLong(3, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(4, month);
        }
 
        String monthlyReportUrl = entity.getMonthlyReportUrl();
        if (monthlyReportUrl != null) {
            stmt.bindString(5, monthlyReportUrl);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload for the platform SQLiteStatement. Keep both
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanReportEntity entity) {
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
 
        String monthlyReportUrl = entity.getMonthlyReportUrl();
        if (monthlyReportUrl != null) {
            stmt.bindString(5, monthlyReportUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyPlanReportEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, 0 to 4, and NULL columns become null fields, not 0.
        StudyPlanReportEntity entity = new StudyPlanReportEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // month
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // monthlyReportUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyPlanReportEntity entity, int offset) {
        // Overwrites all five fields of an existing instance. NULL columns reset a field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMonth(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMonthlyReportUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanReportEntity entity, long rowId) {
        // Stores the rowId SQLite assigned. For example, an entity inserted with a null id that
        // becomes row 12 then reports getId() as 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanReportEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanReportEntity entity) {
        // Dereferences the entity directly, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this entity.
        return true;
    }
    
}
