/*
 * Maps StudyPlanUnitProgressEntity objects to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by UNIT_ID. bindValues writes the five fields as parameters 1 to 5 in column
 * order, and readKey and readEntity read them back in the same order from a cursor offset.
 * updateKeyAfterInsert copies the SQLite row id into unitId after an insert. A lazily built query,
 * cached per DAO and copied per thread, lists every unit row sharing a given LEVEL_ID.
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
 * DAO for table "STUDY_PLAN_UNIT_PROGRESS_ENTITY".
*/
public class StudyPlanUnitProgressEntityDao extends AbstractDao<StudyPlanUnitProgressEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_UNIT_PROGRESS_ENTITY";

    /**
     * Properties of entity StudyPlanUnitProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the createTable column order, the bind indexes 1 to 5 and the
         * cursor offsets 0 to 4; all must change together.
         */
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitName = new Property(1, String.class, "unitName", false, "UNIT_NAME");
        public final static Property UnitStatus = new Property(2, Integer.class, "unitStatus", false, "UNIT_STATUS");
        public final static Property UnitNo = new Property(3, Integer.class, "unitNo", false, "UNIT_NO");
        /**
         * LevelId is a primitive, non-key column and is the field the relationship query filters
         * on.
         */
        public final static Property LevelId = new Property(4, long.class, "levelId", false, "LEVEL_ID");
    }

    /**
     * Created on first call of the relationship query and reused; its creation is serialized on
     * this DAO's monitor.
     */
    private Query<StudyPlanUnitProgressEntity> unitProgressQuery;

    public StudyPlanUnitProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanUnitProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIT_ID as INTEGER PRIMARY KEY aliases the SQLite row id; LEVEL_ID is the only NOT NULL
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_UNIT_PROGRESS_ENTITY\" (" +
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NAME\" TEXT," + // 1: unitName
                "\"UNIT_STATUS\" INTEGER," + // 2: unitStatus
                "\"UNIT_NO\" INTEGER," + // 3: unitNo
                "\"LEVEL_ID\" INTEGER NOT NULL );"); // 4: levelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_UNIT_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanUnitProgressEntity entity) {
        // The statement is reused, so clearing first makes every null field skipped below go in as
        // SQL NULL.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(2, unitName);
        }
 
        Integer unitStatus = entity.getUnitStatus();
        if (unitStatus != null) {
            // Integer values are widened to long for binding; readEntity narrows them back with
            // getInt.
            stmt.bindLong(3, unitStatus);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(4, unitNo);
        }
        // levelId is primitive, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(5, entity.getLevelId());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; edits must be applied to
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanUnitProgressEntity entity) {
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(2, unitName);
        }
 
        Integer unitStatus = entity.getUnitStatus();
        if (unitStatus != null) {
            stmt.bindLong(3, unitStatus);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(4, unitNo);
        }
        stmt.bindLong(5, entity.getLevelId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanUnitProgressEntity readEntity(Cursor cursor, int offset) {
        // The first four columns are null-checked; levelId is read directly since its column is
        // NOT NULL.
        StudyPlanUnitProgressEntity entity = new StudyPlanUnitProgressEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unitName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unitStatus
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // unitNo
            cursor.getLong(offset + 4) // levelId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanUnitProgressEntity entity, int offset) {
        // Refills an existing entity in place using the same column mapping.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnitNo(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLevelId(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanUnitProgressEntity entity, long rowId) {
        // The SQLite-assigned rowId becomes unitId because UNIT_ID aliases the row id.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanUnitProgressEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StudyPlanUnitProgressEntity entity) {
        // Calls into the entity, so a null argument is not allowed here.
        return entity.getUnitId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of StudyPlanProgressEntity. */
    public List<StudyPlanUnitProgressEntity> _queryStudyPlanProgressEntity_StudyPlanUnitProgresses(long id) {
        // Building under the lock stops two threads from creating the query at the same time;
        // later calls find it already set.
        synchronized (this) {
            if (unitProgressQuery == null) {
                QueryBuilder<StudyPlanUnitProgressEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call fills it through setParameter.
                queryBuilder.where(Properties.LevelId.eq(null));
                unitProgressQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter does
        // not affect other threads. For example, id 3 lists all rows with LEVEL_ID 3, or an empty
        // list if there are none.
        Query<StudyPlanUnitProgressEntity> query = unitProgressQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

}
