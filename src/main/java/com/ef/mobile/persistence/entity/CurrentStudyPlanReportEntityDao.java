/*
 * Converts CurrentStudyPlanReportEntity objects to and from CURRENT_STUDY_PLAN_REPORT_ENTITY for
 * greenDAO's AbstractDao. Unlike the other DAOs shown, its key column is COURSE_ID rather than
 * _id, so readKey, getKey, hasKey and updateKeyAfterInsert all work through courseId. bindValues
 * and readEntity follow the same four-column layout as Properties and CREATE TABLE, with every
 * column nullable and null-checked.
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
 * DAO for table "CURRENT_STUDY_PLAN_REPORT_ENTITY".
*/
public class CurrentStudyPlanReportEntityDao extends AbstractDao<CurrentStudyPlanReportEntity, Long> {

    /**
     * greenDAO's DaoConfig finds this field, together with Properties, by name.
     */
    public static final String TABLENAME = "CURRENT_STUDY_PLAN_REPORT_ENTITY";

    /**
     * Properties of entity CurrentStudyPlanReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is on courseId, so loads by key and the session's identity cache
         * are keyed by course id.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property Year = new Property(1, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, Integer.class, "month", false, "MONTH");
        public final static Property MonthlyReportUrl = new Property(3, String.class, "monthlyReportUrl", false, "MONTHLY_REPORT_URL");
    }

    public CurrentStudyPlanReportEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CurrentStudyPlanReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID as INTEGER PRIMARY KEY aliases SQLite's rowid: inserting a course id that
        // already exists fails unless a replacing insert is used, and a null course id gets one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENT_STUDY_PLAN_REPORT_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"YEAR\" INTEGER," + // 1: year
                "\"MONTH\" INTEGER," + // 2: month
                "\"MONTHLY_REPORT_URL\" TEXT);"); // 3: monthlyReportUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENT_STUDY_PLAN_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentStudyPlanReportEntity entity) {
        // Clearing first keeps a null year, month or URL from inheriting the previous entity's
        // binding in this reused statement.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            // Binding the course id gives the row that key; when it is null, the parameter stays
            // NULL and SQLite picks one.
            stmt.bindLong(1, courseId);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }
 
        String monthlyReportUrl = entity.getMonthlyReportUrl();
        if (monthlyReportUrl != null) {
            stmt.bindString(4, monthlyReportUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentStudyPlanReportEntity entity) {
        // Same binding for Android's SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }
 
        String monthlyReportUrl = entity.getMonthlyReportUrl();
        if (monthlyReportUrl != null) {
            stmt.bindString(4, monthlyReportUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is COURSE_ID, the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrentStudyPlanReportEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks are needed for year and month because getInt returns a primitive: for
        // example, a row stored with only a URL reads back with year and month as null.
        CurrentStudyPlanReportEntity entity = new CurrentStudyPlanReportEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // year
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // month
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // monthlyReportUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CurrentStudyPlanReportEntity entity, int offset) {
        // Overwrites every field of the given instance, the key included.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMonth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMonthlyReportUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CurrentStudyPlanReportEntity entity, long rowId) {
        // For a null courseId, rowId is the course id SQLite chose; when one was given, rowId is
        // that same value, because the column is the rowid.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CurrentStudyPlanReportEntity entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrentStudyPlanReportEntity entity) {
        // Keyed on courseId; entity must be non-null, unlike getKey, which returns null for a null
        // entity.
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updateKeyAfterInsert to write courseId onto the object.
        return true;
    }
    
}
