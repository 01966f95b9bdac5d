/*
 * Maps StudyPlanTargetLevelEntity objects to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by COURSE_ID. bindValues writes the four fields as parameters 1 to 4 in
 * column order, and readKey and readEntity read them back in the same order from a cursor offset.
 * Once a row is inserted, updateKeyAfterInsert stores the SQLite row id in courseId, so an entity
 * inserted without a key gains one. No relationship queries or session state are kept.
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
 * DAO for table "STUDY_PLAN_TARGET_LEVEL_ENTITY".
*/
public class StudyPlanTargetLevelEntityDao extends AbstractDao<StudyPlanTargetLevelEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_TARGET_LEVEL_ENTITY";

    /**
     * Properties of entity StudyPlanTargetLevelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the createTable column order, the bind indexes 1 to 4 and the
         * cursor offsets 0 to 3; keep all of them aligned when changing columns.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property LevelId = new Property(1, Integer.class, "levelId", false, "LEVEL_ID");
        public final static Property LevelNo = new Property(2, Integer.class, "levelNo", false, "LEVEL_NO");
        public final static Property LevelName = new Property(3, String.class, "levelName", false, "LEVEL_NAME");
    }


    /**
     * No session field is kept, so both constructors just forward to AbstractDao.
     */
    public StudyPlanTargetLevelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanTargetLevelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Apart from the key, no column is NOT NULL, so each may hold NULL. COURSE_ID as INTEGER
        // PRIMARY KEY aliases the SQLite row id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_TARGET_LEVEL_ENTITY\" (" +
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"LEVEL_ID\" INTEGER," + // 1: levelId
                "\"LEVEL_NO\" INTEGER," + // 2: levelNo
                "\"LEVEL_NAME\" TEXT);"); // 3: levelName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_TARGET_LEVEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanTargetLevelEntity entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than the previous row's value.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer levelId = entity.getLevelId();
        if (levelId != null) {
            // Integer fields are widened to long for binding and narrowed back with getInt in
            // readEntity.
            stmt.bindLong(2, levelId);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(3, levelNo);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(4, levelName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload for a raw SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanTargetLevelEntity entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(3, levelNo);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(4, levelName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanTargetLevelEntity readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL, so any of the four fields may come back null.
        StudyPlanTargetLevelEntity entity = new StudyPlanTargetLevelEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // levelId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // levelNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // levelName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanTargetLevelEntity entity, int offset) {
        // Overwrites an existing entity's fields in place with the same mapping as the
        // constructing overload.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevelNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanTargetLevelEntity entity, long rowId) {
        // Because COURSE_ID aliases the row id, the SQLite-assigned rowId becomes the entity's
        // key.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanTargetLevelEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StudyPlanTargetLevelEntity entity) {
        // Calls into the entity, so it must not be given null.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
