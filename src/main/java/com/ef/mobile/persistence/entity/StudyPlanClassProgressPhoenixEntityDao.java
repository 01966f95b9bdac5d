/*
 * Stores StudyPlanClassProgressPhoenixEntity objects in STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY
 * keyed by "_id", with STAGE_NO as a required column linking each row to a stage. Besides the bind
 * and read methods, it serves a to-many lookup: the method at the end returns the rows whose
 * STAGE_NO equals a given stage number. That lookup builds its query once, caches it in a field
 * shared by all threads, and gives each caller a per-thread copy before binding the stage number.
 * Binding, reading and the CREATE statement share one column order, with ordinal n at cursor
 * offset+n and statement parameter n+1.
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
 * DAO for table "STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY".
*/
public class StudyPlanClassProgressPhoenixEntityDao extends AbstractDao<StudyPlanClassProgressPhoenixEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY";

    /**
     * Properties of entity StudyPlanClassProgressPhoenixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassType = new Property(1, String.class, "classType", false, "CLASS_TYPE");
        public final static Property Completed = new Property(2, Integer.class, "completed", false, "COMPLETED");
        /**
         * long.class rather than Long.class marks a primitive property, matching the NOT NULL
         * column and the unchecked read of offset+3.
         */
        public final static Property StageNo = new Property(3, long.class, "stageNo", false, "STAGE_NO");
    }

    /**
     * Built on the first stage lookup and reused afterward; assigned only while holding this DAO's
     * monitor.
     */
    private Query<StudyPlanClassProgressPhoenixEntity> studyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenixQuery;

    public StudyPlanClassProgressPhoenixEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanClassProgressPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STAGE_NO is NOT NULL with no default, so every row must carry a stage number.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_TYPE\" TEXT," + // 1: classType
                "\"COMPLETED\" INTEGER," + // 2: completed
                "\"STAGE_NO\" INTEGER NOT NULL );"); // 3: stageNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanClassProgressPhoenixEntity entity) {
        // Clearing drops values left from the previous entity, so a null classType or completed is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(2, classType);
        }
 
        Integer completed = entity.getCompleted();
        if (completed != null) {
            stmt.bindLong(3, completed);
        }
        // Bound unconditionally because a primitive always has a value; an entity never given a
        // stage writes 0.
        stmt.bindLong(4, entity.getStageNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanClassProgressPhoenixEntity entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; keep the
        // two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(2, classType);
        }
 
        Integer completed = entity.getCompleted();
        if (completed != null) {
            stmt.bindLong(3, completed);
        }
        stmt.bindLong(4, entity.getStageNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; a NULL "_id" gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyPlanClassProgressPhoenixEntity readEntity(Cursor cursor, int offset) {
        // stageNo is read without an isNull check because the column cannot hold NULL.
        StudyPlanClassProgressPhoenixEntity entity = new StudyPlanClassProgressPhoenixEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // completed
            cursor.getLong(offset + 3) // stageNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyPlanClassProgressPhoenixEntity entity, int offset) {
        // Refreshes an existing instance in place from the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompleted(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStageNo(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanClassProgressPhoenixEntity entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so a later update targets the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanClassProgressPhoenixEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanClassProgressPhoenixEntity entity) {
        // Expects a non-null entity; true once an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "studyPlanClassProgressPhoenix" to-many relationship of StudyPlanStageProgressPhoenixEntity. */
    public List<StudyPlanClassProgressPhoenixEntity> _queryStudyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenix(long stageNo) {
        // The lock covers only building the shared query, so two first callers cannot both build
        // and assign it; later calls find it set and do nothing inside the block.
        synchronized (this) {
            if (studyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenixQuery == null) {
                QueryBuilder<StudyPlanClassProgressPhoenixEntity> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; the real stage number is bound
                // on each call by setParameter below.
                queryBuilder.where(Properties.StageNo.eq(null));
                studyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenixQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by the calling thread, so setting parameter 0
        // here cannot change the value another thread is using.
        Query<StudyPlanClassProgressPhoenixEntity> query = studyPlanStageProgressPhoenixEntity_StudyPlanClassProgressPhoenixQuery.forCurrentThread();
        query.setParameter(0, stageNo);
        // Runs the query and loads every matching row; a stage with no rows yields an empty list.
        return query.list();
    }

}
