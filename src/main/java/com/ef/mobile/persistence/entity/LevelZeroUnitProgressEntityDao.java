/*
 * Maps LevelZeroUnitProgressEntity objects to and from the LEVEL_ZERO_UNIT_PROGRESS_ENTITY table
 * for greenDAO, keyed by unitId. Properties ordinals, createTable columns, bind indexes (ordinal +
 * 1) and cursor offsets all use one order: unitId, unitName, unitNo, unitIcon, progressPercentage,
 * memberId. Writes go through bindValues; reads build or refill entities from a cursor starting at
 * an offset. After an insert, updateKeyAfterInsert writes the generated key back into the entity.
 * A lazily built, cached, per-thread query lists the rows for one memberId.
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
 * DAO for table "LEVEL_ZERO_UNIT_PROGRESS_ENTITY".
*/
public class LevelZeroUnitProgressEntityDao extends AbstractDao<LevelZeroUnitProgressEntity, Long> {

    public static final String TABLENAME = "LEVEL_ZERO_UNIT_PROGRESS_ENTITY";

    /**
     * Properties of entity LevelZeroUnitProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key; ordinal 0, so it is read at cursor offset + 0
         * and bound at index 1.
         */
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitName = new Property(1, String.class, "unitName", false, "UNIT_NAME");
        /**
         * unitNo sits at ordinal 2 here, after unitName, so the bind and read code uses index 3
         * and offset 2 for it.
         */
        public final static Property UnitNo = new Property(2, Integer.class, "unitNo", false, "UNIT_NO");
        public final static Property UnitIcon = new Property(3, String.class, "unitIcon", false, "UNIT_ICON");
        public final static Property ProgressPercentage = new Property(4, Integer.class, "progressPercentage", false, "PROGRESS_PERCENTAGE");
        public final static Property MemberId = new Property(5, Long.class, "memberId", false, "MEMBER_ID");
    }

    /**
     * Built once on first use and reused across calls; guarded by this DAO's monitor.
     */
    private Query<LevelZeroUnitProgressEntity> levelZeroHomeEntity_UnitProgressesQuery;

    public LevelZeroUnitProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroUnitProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a table that already exists is left alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIT_ID as INTEGER PRIMARY KEY aliases the SQLite rowid, so inserting with a null unitId
        // gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_UNIT_PROGRESS_ENTITY\" (" +
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NAME\" TEXT," + // 1: unitName
                "\"UNIT_NO\" INTEGER," + // 2: unitNo
                "\"UNIT_ICON\" TEXT," + // 3: unitIcon
                "\"PROGRESS_PERCENTAGE\" INTEGER," + // 4: progressPercentage
                "\"MEMBER_ID\" INTEGER);"); // 5: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_UNIT_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroUnitProgressEntity entity) {
        // Reset bindings first so nothing from the previous entity remains; fields skipped because
        // they are null are written as NULL.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            // When unitId is null, index 1 stays NULL and SQLite generates the key on insert.
            stmt.bindLong(1, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(2, unitName);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(3, unitNo);
        }
 
        String unitIcon = entity.getUnitIcon();
        if (unitIcon != null) {
            stmt.bindString(4, unitIcon);
        }
 
        Integer progressPercentage = entity.getProgressPercentage();
        if (progressPercentage != null) {
            stmt.bindLong(5, progressPercentage);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            // Index 6 is MEMBER_ID, the last column.
            stmt.bindLong(6, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroUnitProgressEntity entity) {
        // Same logic as the DatabaseStatement overload, for the plain Android SQLiteStatement; a
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(2, unitName);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(3, unitNo);
        }
 
        String unitIcon = entity.getUnitIcon();
        if (unitIcon != null) {
            stmt.bindString(4, unitIcon);
        }
 
        Integer progressPercentage = entity.getProgressPercentage();
        if (progressPercentage != null) {
            stmt.bindLong(5, progressPercentage);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(6, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LevelZeroUnitProgressEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, unitName before unitNo; NULL columns become
        // null fields.
        LevelZeroUnitProgressEntity entity = new LevelZeroUnitProgressEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unitName
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unitNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unitIcon
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // progressPercentage
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // memberId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroUnitProgressEntity entity, int offset) {
        // Refills an existing instance, overwriting each of the six fields from the row.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitNo(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnitIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgressPercentage(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMemberId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroUnitProgressEntity entity, long rowId) {
        // Stores the inserted row's rowid as unitId, so the caller's object then holds the
        // generated key.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LevelZeroUnitProgressEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroUnitProgressEntity entity) {
        // False means no unitId is set yet, so an insert lets the database assign one.
        return entity.getUnitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "unitProgresses" to-many relationship of LevelZeroHomeEntity. */
    public List<LevelZeroUnitProgressEntity> _queryLevelZeroHomeEntity_UnitProgresses(Long memberId) {
        // Synchronized so only one thread builds and stores the cached query on first use.
        synchronized (this) {
            if (levelZeroHomeEntity_UnitProgressesQuery == null) {
                QueryBuilder<LevelZeroUnitProgressEntity> queryBuilder = queryBuilder();
                // eq(null) creates the placeholder that setParameter(0, …) fills below.
                queryBuilder.where(Properties.MemberId.eq(null));
                levelZeroHomeEntity_UnitProgressesQuery = queryBuilder.build();
            }
        }
        // The per-thread instance lets this call set memberId without changing another thread's
        // query.
        Query<LevelZeroUnitProgressEntity> query = levelZeroHomeEntity_UnitProgressesQuery.forCurrentThread();
        query.setParameter(0, memberId);
        // Runs the query and loads every matching row into a list, which is empty when no row has
        // this memberId.
        return query.list();
    }

}
