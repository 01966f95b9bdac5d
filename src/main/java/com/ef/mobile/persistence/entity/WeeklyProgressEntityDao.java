/*
 * Maps WeeklyProgressEntity to the WEEKLY_PROGRESS_ENTITY table through greenDAO's AbstractDao
 * contract. The Properties ordinals fix the column order. createTable, both bindValues overloads
 * (1-based parameters, so ordinal plus one) and the readEntity methods (offset plus ordinal) all
 * follow that order. A null key is left unbound on insert so SQLite picks it, and
 * updateKeyAfterInsert copies that row id back into the entity. A lazily built, shared query lists
 * the rows for one course id.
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
 * DAO for table "WEEKLY_PROGRESS_ENTITY".
*/
public class WeeklyProgressEntityDao extends AbstractDao<WeeklyProgressEntity, Long> {

    public static final String TABLENAME = "WEEKLY_PROGRESS_ENTITY";

    /**
     * Properties of entity WeeklyProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentFinishedClasses = new Property(1, Integer.class, "currentFinishedClasses", false, "CURRENT_FINISHED_CLASSES");
        public final static Property ShouldFinishedClasses = new Property(2, Integer.class, "shouldFinishedClasses", false, "SHOULD_FINISHED_CLASSES");
        public final static Property FinishedClassesType = new Property(3, Integer.class, "finishedClassesType", false, "FINISHED_CLASSES_TYPE");
        public final static Property CourseId = new Property(4, long.class, "courseId", false, "COURSE_ID");
    }

    /**
     * Built once inside synchronized (this) and then shared; callers get a per-thread copy through
     * forCurrentThread.
     */
    private Query<WeeklyProgressEntity> weeklyProgressQuery;

    public WeeklyProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeeklyProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEEKLY_PROGRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_FINISHED_CLASSES\" INTEGER," + // 1: currentFinishedClasses
                "\"SHOULD_FINISHED_CLASSES\" INTEGER," + // 2: shouldFinishedClasses
                "\"FINISHED_CLASSES_TYPE\" INTEGER," + // 3: finishedClassesType
                "\"COURSE_ID\" INTEGER NOT NULL );"); // 4: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEKLY_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeeklyProgressEntity entity) {
        // A statement can be reused across entities, and SQLite keeps old bindings until they are
        // cleared; without this, a null field would keep the previous entity's value instead of
        // writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so the AUTOINCREMENT key column receives a new row id that
        // SQLite does not reuse from earlier rows.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer currentFinishedClasses = entity.getCurrentFinishedClasses();
        if (currentFinishedClasses != null) {
            stmt.bindLong(2, currentFinishedClasses);
        }
 
        Integer shouldFinishedClasses = entity.getShouldFinishedClasses();
        if (shouldFinishedClasses != null) {
            stmt.bindLong(3, shouldFinishedClasses);
        }
 
        Integer finishedClassesType = entity.getFinishedClassesType();
        if (finishedClassesType != null) {
            stmt.bindLong(4, finishedClassesType);
        }
        // Always bound, even when it is 0, because the column is NOT NULL and the field cannot be
        // null.
        stmt.bindLong(5, entity.getCourseId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeeklyProgressEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's statement type; both
        // overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer currentFinishedClasses = entity.getCurrentFinishedClasses();
        if (currentFinishedClasses != null) {
            stmt.bindLong(2, currentFinishedClasses);
        }
 
        Integer shouldFinishedClasses = entity.getShouldFinishedClasses();
        if (shouldFinishedClasses != null) {
            stmt.bindLong(3, shouldFinishedClasses);
        }
 
        Integer finishedClassesType = entity.getFinishedClassesType();
        if (finishedClassesType != null) {
            stmt.bindLong(4, finishedClassesType);
        }
        stmt.bindLong(5, entity.getCourseId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block, so with offset 3 the id is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeeklyProgressEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which matches columns 0 to 4; nullable columns
        // turn SQL NULL into a null field, while COURSE_ID is read directly.
        WeeklyProgressEntity entity = new WeeklyProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // currentFinishedClasses
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // shouldFinishedClasses
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // finishedClassesType
            cursor.getLong(offset + 4) // courseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeeklyProgressEntity entity, int offset) {
        // Fills an existing instance with the same mapping, overwriting every field, null
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentFinishedClasses(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setShouldFinishedClasses(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFinishedClassesType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeeklyProgressEntity entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 gets id 7, and 7
        // is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeeklyProgressEntity entity) {
        // Returns null for a null entity and otherwise the id, which may still be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeeklyProgressEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has a setter for every column, and the in-place readEntity and
        // updateKeyAfterInsert rely on them.
        return true;
    }
    
    /** Lists the weekly progress entries of the given course; the query is built once and reused. */
    public List<WeeklyProgressEntity> _queryStudyPlanOverallEntity_WeeklyProgress(long courseId) {
        synchronized (this) {
            if (weeklyProgressQuery == null) {
                QueryBuilder<WeeklyProgressEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot in the WHERE clause; each call supplies
                // the real course id through setParameter(0, ...).
                queryBuilder.where(Properties.CourseId.eq(null));
                weeklyProgressQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so setting the
        // parameter here does not race with other threads using the shared query.
        Query<WeeklyProgressEntity> query = weeklyProgressQuery.forCurrentThread();
        query.setParameter(0, courseId);
        // Returns every row whose COURSE_ID equals courseId, or an empty list when none match.
        return query.list();
    }

}
