/*
 * Maps LevelZeroUnitTargetEntity objects to rows of one SQLite table keyed by the text CATEGORY_ID
 * column, and back, under greenDAO's AbstractDao contract. bindValues copies an entity's fields
 * into a statement, readEntity builds or refills an entity from a cursor row, and attachEntity
 * gives each entity this DAO's session so its getOptions, delete, refresh and update can reach the
 * database. Statement positions 1 to 6, cursor offsets 0 to 5, the Properties ordinals and
 * createTable must stay in the same order. _queryLevelZeroUnitTargetsEntity_Targets serves
 * LevelZeroUnitTargetsEntity.getTargets by selecting rows whose UNIT_ID matches a unit.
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
 * DAO for table "LEVEL_ZERO_UNIT_TARGET_ENTITY".
*/
public class LevelZeroUnitTargetEntityDao extends AbstractDao<LevelZeroUnitTargetEntity, String> {

    public static final String TABLENAME = "LEVEL_ZERO_UNIT_TARGET_ENTITY";

    /**
     * Properties of entity LevelZeroUnitTargetEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes categoryId the primary key, and the ordinal is also
         * its cursor position, offset + 0.
         */
        public final static Property CategoryId = new Property(0, String.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property IsGoalSet = new Property(3, Boolean.class, "isGoalSet", false, "IS_GOAL_SET");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property UnitId = new Property(5, Long.class, "unitId", false, "UNIT_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * attachEntity passes null on, and the entity's getOptions, delete, refresh and update then
     * throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryLevelZeroUnitTargetsEntity_Targets and reused by every
     * later call.
     */
    private Query<LevelZeroUnitTargetEntity> levelZeroUnitTargetsEntity_TargetsQuery;

    public LevelZeroUnitTargetEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroUnitTargetEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID is TEXT and NOT NULL, so each row needs a key supplied by the caller; SQLite
        // generates no value for it.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_UNIT_TARGET_ENTITY\" (" + //
                "\"CATEGORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"CATEGORY\" TEXT," + // 1: category
                "\"TITLE\" TEXT," + // 2: title
                "\"IS_GOAL_SET\" INTEGER," + // 3: isGoalSet
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"UNIT_ID\" INTEGER);"); // 5: unitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_UNIT_TARGET_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroUnitTargetEntity entity) {
        // Clearing first makes every column skipped below bind as NULL, so a reused statement
        // cannot keep the previous entity's value for a field that is null now.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Boolean isGoalSet = entity.getIsGoalSet();
        if (isGoalSet != null) {
            // true binds 1 and false binds 0; a null Boolean stays unbound and is written as NULL.
            stmt.bindLong(4, isGoalSet ? 1L: 0L);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(6, unitId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroUnitTargetEntity entity) {
        // Same bindings for the Android SQLiteStatement type; positions must match the
        // DatabaseStatement overload above.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Boolean isGoalSet = entity.getIsGoalSet();
        if (isGoalSet != null) {
            stmt.bindLong(4, isGoalSet ? 1L: 0L);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(6, unitId);
        }
    }

    @Override
    protected final void attachEntity(LevelZeroUnitTargetEntity entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity, which is what lets its lazy options list and its
        // active delete, refresh and update run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code reads
        // rows whose columns start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LevelZeroUnitTargetEntity readEntity(Cursor cursor, int offset) {
        // Each NULL column gives a null field, not the 0 that getShort or getLong return for NULL;
        // for isGoalSet any nonzero value reads as true, so a stored 1 gives true and 0 gives
        // false.
        LevelZeroUnitTargetEntity entity = new LevelZeroUnitTargetEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isGoalSet
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // unitId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroUnitTargetEntity entity, int offset) {
        // Overwrites every field of the given entity with the row's values, using the same mapping
        // as above; the cached options list is left as it is.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsGoalSet(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnitId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LevelZeroUnitTargetEntity entity, long rowId) {
        // The key is the categoryId the caller set, so the SQLite rowid is ignored and the entity
        // is not changed after insert.
        return entity.getCategoryId();
    }
    
    @Override
    public String getKey(LevelZeroUnitTargetEntity entity) {
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroUnitTargetEntity entity) {
        return entity.getCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "targets" to-many relationship of LevelZeroUnitTargetsEntity. */
    public List<LevelZeroUnitTargetEntity> _queryLevelZeroUnitTargetsEntity_Targets(Long unitId) {
        // Locking on the DAO keeps concurrent first callers from building the shared query twice.
        synchronized (this) {
            if (levelZeroUnitTargetsEntity_TargetsQuery == null) {
                QueryBuilder<LevelZeroUnitTargetEntity> queryBuilder = queryBuilder();
                // The condition on UNIT_ID has one parameter, index 0, which each call sets below.
                queryBuilder.where(Properties.UnitId.eq(null));
                levelZeroUnitTargetsEntity_TargetsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance of the cached query, so the
        // parameter set next does not change a query running on another thread.
        Query<LevelZeroUnitTargetEntity> query = levelZeroUnitTargetsEntity_TargetsQuery.forCurrentThread();
        // A null unitId matches no row, since SQL equality with NULL is never true, so the result
        // is an empty list.
        query.setParameter(0, unitId);
        return query.list();
    }

}
