/*
 * Maps EnrollableLevelNewEntity objects to rows of a nine-column SQLite table for greenDAO's
 * AbstractDao, keyed by levelId. createTable and dropTable manage the table, bindValues writes an
 * entity into a statement, readEntity and readKey rebuild entities from a cursor, and
 * updateKeyAfterInsert copies the assigned row id back. The CREATE TABLE text, the Properties
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets share one column order, so
 * they must change together. It also serves the course-to-levels lookup: one query filtered by
 * courseId is built on first use and rerun on each call.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ENROLLABLE_LEVEL_NEW_ENTITY".
*/
public class EnrollableLevelNewEntityDao extends AbstractDao<EnrollableLevelNewEntity, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ENROLLABLE_LEVEL_NEW_ENTITY";

    /**
     * Properties of entity EnrollableLevelNewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks levelId as the primary key; e.g. state is ordinal 5,
         * bind index 6, cursor column offset+5.
         */
        public final static Property LevelId = new Property(0, Long.class, "levelId", true, "LEVEL_ID");
        public final static Property IsCurrent = new Property(1, Boolean.class, "isCurrent", false, "IS_CURRENT");
        public final static Property OrderId = new Property(2, Integer.class, "orderId", false, "ORDER_ID");
        public final static Property LevelDisplayName = new Property(3, String.class, "levelDisplayName", false, "LEVEL_DISPLAY_NAME");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property UnitId = new Property(6, Integer.class, "unitId", false, "UNIT_ID");
        public final static Property IsLevelZero = new Property(7, Boolean.class, "isLevelZero", false, "IS_LEVEL_ZERO");
        /**
         * Filter column of the relation query below; ordinal 8 is the last column.
         */
        public final static Property CourseId = new Property(8, Long.class, "courseId", false, "COURSE_ID");
    }

    /**
     * Template query built once under the DAO's lock; each caller takes a per-thread copy from
     * forCurrentThread before setting the parameter.
     */
    private Query<EnrollableLevelNewEntity> enrollableCourseNewEntity_EnrollableLevelsQuery;

    public EnrollableLevelNewEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * No session is stored: level entities have no session field, so attachEntity is not
     * overridden here.
     */
    public EnrollableLevelNewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LEVEL_ID as INTEGER PRIMARY KEY aliases SQLite's row id, so a null levelId gets a
        // generated value on insert; COURSE_ID has no index or constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ENROLLABLE_LEVEL_NEW_ENTITY\" (" + //
                "\"LEVEL_ID\" INTEGER PRIMARY KEY ," + // 0: levelId
                "\"IS_CURRENT\" INTEGER," + // 1: isCurrent
                "\"ORDER_ID\" INTEGER," + // 2: orderId
                "\"LEVEL_DISPLAY_NAME\" TEXT," + // 3: levelDisplayName
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"STATE\" TEXT," + // 5: state
                "\"UNIT_ID\" INTEGER," + // 6: unitId
                "\"IS_LEVEL_ZERO\" INTEGER," + // 7: isLevelZero
                "\"COURSE_ID\" INTEGER);"); // 8: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENROLLABLE_LEVEL_NEW_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnrollableLevelNewEntity entity) {
        // Clears earlier bindings so a null field is written as NULL instead of reusing the
        // previous entity's value in the shared statement.
        stmt.clearBindings();
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(1, levelId);
        }
 
        Boolean isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            // Booleans bind as 1 or 0; readEntity reads any non-zero value back as true.
            stmt.bindLong(2, isCurrent ? 1L: 0L);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(3, orderId);
        }
 
        String levelDisplayName = entity.getLevelDisplayName();
        if (levelDisplayName != null) {
            stmt.bindString(4, levelDisplayName);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(7, unitId);
        }
 
        Boolean isLevelZero = entity.getIsLevelZero();
        if (isLevelZero != null) {
            stmt.bindLong(8, isLevelZero ? 1L: 0L);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            // COURSE_ID binds at index 9, the last placeholder; an unset courseId is stored as
            // NULL.
            stmt.bindLong(9, courseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnrollableLevelNewEntity entity) {
        // Must stay identical to the DatabaseStatement overload above, which binds the same nine
        // indexes.
        stmt.clearBindings();
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(1, levelId);
        }
 
        Boolean isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindLong(2, isCurrent ? 1L: 0L);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(3, orderId);
        }
 
        String levelDisplayName = entity.getLevelDisplayName();
        if (levelDisplayName != null) {
            stmt.bindString(4, levelDisplayName);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        Integer unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(7, unitId);
        }
 
        Boolean isLevelZero = entity.getIsLevelZero();
        if (isLevelZero != null) {
            stmt.bindLong(8, isLevelZero ? 1L: 0L);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(9, courseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EnrollableLevelNewEntity readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward in table order, e.g. offset 0 reads levelId from
        // column 0 and courseId from column 8; the arguments follow the nine-argument
        // constructor's order.
        EnrollableLevelNewEntity entity = new EnrollableLevelNewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // levelId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isCurrent
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // levelDisplayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // unitId
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isLevelZero
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // courseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnrollableLevelNewEntity entity, int offset) {
        // Refills an existing instance in place with the same mapping as the constructor form, so
        // both must change together.
        entity.setLevelId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsCurrent(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnitId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsLevelZero(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCourseId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EnrollableLevelNewEntity entity, long rowId) {
        // Copies the row id SQLite assigned back into levelId, e.g. a level inserted with a null
        // levelId that gets row id 12 then returns 12 from getLevelId().
        entity.setLevelId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EnrollableLevelNewEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getLevelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnrollableLevelNewEntity entity) {
        // True once levelId is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getLevelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows are keyed by levelId, so entities can be updated by key.
        return true;
    }
    
    /** Internal query to resolve the "enrollableLevels" to-many relationship of EnrollableCourseNewEntity. */
    public List<EnrollableLevelNewEntity> _queryEnrollableCourseNewEntity_EnrollableLevels(Long courseId) {
        // The lock lets only one thread build and store the shared query; later calls skip the
        // build.
        synchronized (this) {
            if (enrollableCourseNewEntity_EnrollableLevelsQuery == null) {
                QueryBuilder<EnrollableLevelNewEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot at index 0; the real courseId is set
                // below on each call.
                queryBuilder.where(Properties.CourseId.eq(null));
                enrollableCourseNewEntity_EnrollableLevelsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb a concurrent call from another thread.
        Query<EnrollableLevelNewEntity> query = enrollableCourseNewEntity_EnrollableLevelsQuery.forCurrentThread();
        query.setParameter(0, courseId);
        // Returns all matching levels as a list; EnrollableCourseNewEntity caches this result
        // until resetEnrollableLevels is called.
        return query.list();
    }

}
