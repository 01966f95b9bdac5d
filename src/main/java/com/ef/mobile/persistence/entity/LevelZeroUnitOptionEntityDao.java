/*
 * Maps LevelZeroUnitOptionEntity objects to and from the LEVEL_ZERO_UNIT_OPTION_ENTITY table for
 * greenDAO. The table has no primary key: the key type is Void, and every key method returns null
 * or false. OPTION_KEY has a unique index instead. Values are bound by 1-based index and read by
 * cursor offset, and both follow the column order set by Properties and createTable. Options are
 * grouped under a parent by the string categoryId, and a cached per-thread query fetches them.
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
 * DAO for table "LEVEL_ZERO_UNIT_OPTION_ENTITY".
*/
public class LevelZeroUnitOptionEntityDao extends AbstractDao<LevelZeroUnitOptionEntity, Void> {

    public static final String TABLENAME = "LEVEL_ZERO_UNIT_OPTION_ENTITY";

    /**
     * Properties of entity LevelZeroUnitOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * None of the four properties is flagged as a primary key, so greenDAO has no key column
         * to track for this entity.
         */
        public final static Property OptionKey = new Property(0, String.class, "optionKey", false, "OPTION_KEY");
        public final static Property OptionId = new Property(1, Integer.class, "optionId", false, "OPTION_ID");
        public final static Property OptionName = new Property(2, String.class, "optionName", false, "OPTION_NAME");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Built once on first use and reused; guarded by this DAO's monitor.
     */
    private Query<LevelZeroUnitOptionEntity> levelZeroUnitTargetEntity_OptionsQuery;

    public LevelZeroUnitOptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroUnitOptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to both the table and its index, so with
        // ifNotExists set, repeated calls do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_UNIT_OPTION_ENTITY\" (" +
                "\"OPTION_KEY\" TEXT," + // 0: optionKey
                "\"OPTION_ID\" INTEGER," + // 1: optionId
                "\"OPTION_NAME\" TEXT," + // 2: optionName
                "\"CATEGORY_ID\" TEXT);"); // 3: categoryId
        // Makes OPTION_KEY unique: inserting a second row with the same non-null optionKey fails
        // with a constraint error. SQLite still allows many rows whose OPTION_KEY is NULL.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LEVEL_ZERO_UNIT_OPTION_ENTITY_OPTION_KEY ON \"LEVEL_ZERO_UNIT_OPTION_ENTITY\"" +
                " (\"OPTION_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_UNIT_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroUnitOptionEntity entity) {
        // Clears leftover bindings from the previous use of this statement; any null field below
        // is left as NULL.
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
 
        Integer optionId = entity.getOptionId();
        if (optionId != null) {
            stmt.bindLong(2, optionId);
        }
 
        String optionName = entity.getOptionName();
        if (optionName != null) {
            stmt.bindString(3, optionName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroUnitOptionEntity entity) {
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
 
        Integer optionId = entity.getOptionId();
        if (optionId != null) {
            stmt.bindLong(2, optionId);
        }
 
        String optionName = entity.getOptionName();
        if (optionName != null) {
            stmt.bindString(3, optionName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    @Override
    public LevelZeroUnitOptionEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 3; NULL columns become null fields.
        LevelZeroUnitOptionEntity entity = new LevelZeroUnitOptionEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // optionKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // optionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // optionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // categoryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroUnitOptionEntity entity, int offset) {
        // Overwrites all four fields of an existing instance from the row at the given offset.
        entity.setOptionKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOptionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOptionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The rowid from an insert is thrown away because no entity field holds a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(LevelZeroUnitOptionEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LevelZeroUnitOptionEntity entity) {
        // Always null, so the entity has no key to identify it by.
        return null;
    }

    @Override
    public boolean hasKey(LevelZeroUnitOptionEntity entity) {
        // Always false, whatever the entity holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "options" to-many relationship of LevelZeroUnitTargetEntity. */
    public List<LevelZeroUnitOptionEntity> _queryLevelZeroUnitTargetEntity_Options(String categoryId) {
        // Lazy, synchronized construction, so concurrent first callers share one built query.
        synchronized (this) {
            if (levelZeroUnitTargetEntity_OptionsQuery == null) {
                QueryBuilder<LevelZeroUnitOptionEntity> queryBuilder = queryBuilder();
                // The null in eq(null) only reserves parameter 0; the actual categoryId is set per
                // call.
                queryBuilder.where(Properties.CategoryId.eq(null));
                levelZeroUnitTargetEntity_OptionsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets each thread set its own categoryId without affecting other
        // callers.
        Query<LevelZeroUnitOptionEntity> query = levelZeroUnitTargetEntity_OptionsQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

}
