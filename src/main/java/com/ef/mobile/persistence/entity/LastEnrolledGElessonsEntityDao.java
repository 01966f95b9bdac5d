/*
 * Maps LastEnrolledGElessonsEntity objects to rows of one SQLite table for greenDAO, with
 * COURSE_ID as the primary key, so the table holds at most one row per course id. createTable and
 * dropTable manage the schema. greenDAO's AbstractDao calls bindValues to fill insert and update
 * statements, updateKeyAfterInsert to copy the new row id into the entity, and readEntity and
 * readKey to turn cursor rows back into objects. The column order in Properties, CREATE TABLE, the
 * bind indices and the cursor offsets is the same everywhere and must stay in step.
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
 * DAO for table "LAST_ENROLLED_GELESSONS_ENTITY".
 */
public class LastEnrolledGElessonsEntityDao extends AbstractDao<LastEnrolledGElessonsEntity, Long> {

    public static final String TABLENAME = "LAST_ENROLLED_GELESSONS_ENTITY";

    /**
     * Properties of entity LastEnrolledGElessonsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and column name. The ordinal is the column's position in readEntity (offset + ordinal),
         * and the ordinal plus one is its parameter index in bindValues; only CourseId is marked
         * as the key.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property LevelId = new Property(1, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property UnitId = new Property(2, Long.class, "unitId", false, "UNIT_ID");
        public final static Property LessonId = new Property(3, Long.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonNo = new Property(4, Integer.class, "lessonNo", false, "LESSON_NO");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Details = new Property(6, String.class, "details", false, "DETAILS");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
    }


    public LastEnrolledGElessonsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LastEnrolledGElessonsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, schema setup can run again without failing when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid; that is why updateKeyAfterInsert can store the insert's row id as the course id.
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_ENROLLED_GELESSONS_ENTITY\" (" +
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"LEVEL_ID\" INTEGER," + // 1: levelId
                "\"UNIT_ID\" INTEGER," + // 2: unitId
                "\"LESSON_ID\" INTEGER," + // 3: lessonId
                "\"LESSON_NO\" INTEGER," + // 4: lessonNo
                "\"TITLE\" TEXT," + // 5: title
                "\"DETAILS\" TEXT," + // 6: details
                "\"IMAGE_PATH\" TEXT);"); // 7: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_ENROLLED_GELESSONS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LastEnrolledGElessonsEntity entity) {
        // greenDAO reuses compiled statements, so clearing comes first: a null field is then left
        // unbound and written as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indices are one-based, so courseId (ordinal 0) binds at 1 and imagePath
        // (ordinal 7) at 8.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(3, unitId);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }
 
        Integer lessonNo = entity.getLessonNo();
        if (lessonNo != null) {
            // The Integer lesson number is widened to long for the INTEGER column.
            stmt.bindLong(5, lessonNo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(7, details);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LastEnrolledGElessonsEntity entity) {
        // Same binding as the DatabaseStatement overload, for the Android statement type; change
        // both together.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(3, unitId);
        }
 
        Long lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(4, lessonId);
        }
 
        Integer lessonNo = entity.getLessonNo();
        if (lessonNo != null) {
            stmt.bindLong(5, lessonNo);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(7, details);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(LastEnrolledGElessonsEntity entity, long rowId) {
        // The insert's row id is the course id itself, so if an entity is inserted with a null
        // courseId, SQLite picks one and it is written back here; rowId 42 gives courseId 42.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LastEnrolledGElessonsEntity entity) {
        // A null entity yields a null key, whereas hasKey expects a non-null entity.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LastEnrolledGElessonsEntity entity) {
        // False while courseId is null, that is, before a value has been set or assigned by an
        // insert.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public LastEnrolledGElessonsEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // them out of a joined query; with offset 3, title comes from column 8. A SQL NULL becomes
        // a null field rather than 0 or an empty string.
        LastEnrolledGElessonsEntity entity = new LastEnrolledGElessonsEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // levelId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // unitId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lessonId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lessonNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // details
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // imagePath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LastEnrolledGElessonsEntity entity, int offset) {
        // Same column mapping as above, but it refreshes an existing object in place.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLessonId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLessonNo(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetails(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only COURSE_ID, the first column at the entity's offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
