/*
 * Maps StudyPlanClassUnitProgressEntity objects to rows of one SQLite table through greenDAO,
 * keyed by a Long id. Column positions 0 to 5 are fixed in Properties and reused throughout:
 * createTable declares them in that order, bindValues writes them to statement slots 1 to 6, and
 * readEntity reads them from cursor columns offset to offset plus 5. A column that is added or
 * moved must therefore be changed in all of these together. The one custom query lists the rows
 * for a given level; it builds its Query once and gives each calling thread its own copy.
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
 * DAO for table "STUDY_PLAN_CLASS_UNIT_PROGRESS_ENTITY".
*/
public class StudyPlanClassUnitProgressEntityDao extends AbstractDao<StudyPlanClassUnitProgressEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_CLASS_UNIT_PROGRESS_ENTITY";

    /**
     * Properties of entity StudyPlanClassUnitProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor column index relative to the offset passed to readKey and
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassName = new Property(1, String.class, "className", false, "CLASS_NAME");
        public final static Property TotalCount = new Property(2, Integer.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property FinishedCount = new Property(3, Integer.class, "finishedCount", false, "FINISHED_COUNT");
        public final static Property SequenceOrder = new Property(4, Integer.class, "sequenceOrder", false, "SEQUENCE_ORDER");
        /**
         * levelId is a primitive long, not a Long, so it cannot be null. This matches the NOT NULL
         * column and the unconditional bind at the end of bindValues.
         */
        public final static Property LevelId = new Property(5, long.class, "levelId", false, "LEVEL_ID");
    }

    /**
     * Built lazily by the level query and then shared. Only this template is shared; each call
     * runs on a per-thread copy of it.
     */
    private Query<StudyPlanClassUnitProgressEntity> studyPlanProgressQuery;
    

    public StudyPlanClassUnitProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanClassUnitProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_CLASS_UNIT_PROGRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_NAME\" TEXT," + // 1: className
                "\"TOTAL_COUNT\" INTEGER," + // 2: totalCount
                "\"FINISHED_COUNT\" INTEGER," + // 3: finishedCount
                "\"SEQUENCE_ORDER\" INTEGER," + // 4: sequenceOrder
                "\"LEVEL_ID\" INTEGER NOT NULL );"); // 5: levelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_CLASS_UNIT_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into an insert or update statement. Slots are 1-based, so field ordinal n
     * goes to slot n plus 1. Nullable fields are bound only when they are non-null. A slot left
     * unbound is NULL in SQLite, and for slot 1 that lets SQLite assign a new rowid on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanClassUnitProgressEntity entity) {
        // Removes values bound for a previous entity on the same statement. Without this, a null
        // field here would be written with the earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ClassName = entity.getClassName();
        if (ClassName != null) {
            stmt.bindString(2, ClassName);
        }
 
        Integer totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindLong(3, totalCount);
        }
 
        Integer finishedCount = entity.getFinishedCount();
        if (finishedCount != null) {
            stmt.bindLong(4, finishedCount);
        }
 
        Integer sequenceOrder = entity.getSequenceOrder();
        if (sequenceOrder != null) {
            stmt.bindLong(5, sequenceOrder);
        }
        stmt.bindLong(6, entity.getLevelId());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanClassUnitProgressEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ClassName = entity.getClassName();
        if (ClassName != null) {
            stmt.bindString(2, ClassName);
        }
 
        Integer totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindLong(3, totalCount);
        }
 
        Integer finishedCount = entity.getFinishedCount();
        if (finishedCount != null) {
            stmt.bindLong(4, finishedCount);
        }
 
        Integer sequenceOrder = entity.getSequenceOrder();
        if (sequenceOrder != null) {
            stmt.bindLong(5, sequenceOrder);
        }
        stmt.bindLong(6, entity.getLevelId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment. A NULL id is returned as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanClassUnitProgressEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset plus 5. For example, if the segment
        // starts at column 6, levelId is read from column 11. Each nullable column is tested with
        // isNull first, because getInt and getLong cannot report NULL themselves and would yield a
        // number.
        StudyPlanClassUnitProgressEntity entity = new StudyPlanClassUnitProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // className
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // totalCount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // finishedCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sequenceOrder
            cursor.getLong(offset + 5) // levelId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanClassUnitProgressEntity entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFinishedCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSequenceOrder(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLevelId(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanClassUnitProgressEntity entity, long rowId) {
        // Writes the rowid SQLite gave the new row back into the entity, so later key-based
        // updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanClassUnitProgressEntity entity) {
        // Returns null for a null entity. hasKey below calls getId directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanClassUnitProgressEntity entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }


     /**
      * Lists every row whose LEVEL_ID equals levelId. The Query is built once under the DAO's
      * lock; eq(null) only reserves parameter 0, which setParameter then fills. forCurrentThread
      * returns a copy owned by the calling thread, so concurrent callers setting different levels
      * do not overwrite each other's parameter. For levelId 7 the query runs as LEVEL_ID = 7, and
      * it returns an empty list when no row matches.
      */
     public List<StudyPlanClassUnitProgressEntity> _queryStudyPlanProgressEntity_StudyPlanClassUnitProgresses(long levelId) {
    synchronized (this) {
        if (studyPlanProgressQuery == null) {
            QueryBuilder<StudyPlanClassUnitProgressEntity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.LevelId.eq(null));
            studyPlanProgressQuery = queryBuilder.build();
        }
    }
    Query<StudyPlanClassUnitProgressEntity> query = studyPlanProgressQuery.forCurrentThread();
    query.setParameter(0, levelId);
    return query.list();
}

}
