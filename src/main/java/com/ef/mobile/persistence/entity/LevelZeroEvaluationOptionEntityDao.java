/*
 * Stores LevelZeroEvaluationOptionEntity rows in LEVEL_ZERO_EVALUATION_OPTION_ENTITY through
 * greenDAO without any primary key. The key type is Void, readKey, getKey and updateKeyAfterInsert
 * return null, and hasKey is false. Uniqueness of OPTION_KEY comes from a unique index instead of
 * a key. Writes bind the getters to parameters 1 to 4 and reads take cursor columns offset+0 to
 * offset+3, an order that must match createTable and the Properties ordinals.
 * _queryLevelZeroEvaluationCategoryEntity_Options lists the options whose CATEGORY_ID equals a
 * given category id.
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

public class LevelZeroEvaluationOptionEntityDao extends AbstractDao<LevelZeroEvaluationOptionEntity, Void> {

    public static final String TABLENAME = "LEVEL_ZERO_EVALUATION_OPTION_ENTITY";

    /**
     * Properties of entity LevelZeroEvaluationOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of the four properties is flagged as a primary key, which is why the DAO works with
         * Void keys.
         */
        public final static Property OptionKey = new Property(0, String.class, "optionKey", false, "OPTION_KEY");
        public final static Property OptionId = new Property(1, Integer.class, "optionId", false, "OPTION_ID");
        public final static Property OptionDescription = new Property(2, String.class, "optionDescription", false, "OPTION_DESCRIPTION");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
    }


    public LevelZeroEvaluationOptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroEvaluationOptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the index below, so a repeated create skips
        // both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the table and then a unique index on OPTION_KEY. Inserting a second row with an
        // existing non-null option key fails with a constraint error, while SQLite still allows
        // several NULL keys.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_EVALUATION_OPTION_ENTITY\" (" + //
                "\"OPTION_KEY\" TEXT," + // 0: optionKey
                "\"OPTION_ID\" INTEGER," + // 1: optionId
                "\"OPTION_DESCRIPTION\" TEXT," + // 2: optionDescription
                "\"CATEGORY_ID\" TEXT);"); // 3: categoryId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LEVEL_ZERO_EVALUATION_OPTION_ENTITY_OPTION_KEY" +
                " ON \"LEVEL_ZERO_EVALUATION_OPTION_ENTITY\"" +
                " (\"OPTION_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_EVALUATION_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroEvaluationOptionEntity entity) {
        // Clearing first makes a null field go in as NULL, rather than keeping a value bound for
        // an earlier entity on this reused statement.
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
 
        Integer optionId = entity.getOptionId();
        if (optionId != null) {
            stmt.bindLong(2, optionId);
        }
 
        String optionDescription = entity.getOptionDescription();
        if (optionDescription != null) {
            stmt.bindString(3, optionDescription);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
    }

    /**
     * Must mirror the DatabaseStatement variant above, parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroEvaluationOptionEntity entity) {
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
 
        Integer optionId = entity.getOptionId();
        if (optionId != null) {
            stmt.bindLong(2, optionId);
        }
 
        String optionDescription = entity.getOptionDescription();
        if (optionDescription != null) {
            stmt.bindString(3, optionDescription);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key read here is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LevelZeroEvaluationOptionEntity readEntity(Cursor cursor, int offset) {
        // Every nullable column maps to null, and optionId is read as an int.
        LevelZeroEvaluationOptionEntity entity = new LevelZeroEvaluationOptionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // optionKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // optionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // optionDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // categoryId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LevelZeroEvaluationOptionEntity entity, int offset) {
        entity.setOptionKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOptionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOptionDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LevelZeroEvaluationOptionEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LevelZeroEvaluationOptionEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LevelZeroEvaluationOptionEntity entity) {
        // Always false, since no entity of this type carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "options" to-many relationship of LevelZeroEvaluationCategoryEntity. */
    public List<LevelZeroEvaluationOptionEntity> _queryLevelZeroEvaluationCategoryEntity_Options(String categoryId) {
        // The query is built once per DAO under this lock, so concurrent first callers do not both
        // build it, and later calls reuse it.
        synchronized (this) {
            if (categoryOptionsQuery == null) {
                QueryBuilder<LevelZeroEvaluationOptionEntity> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which setParameter replaces on
                // every call.
                queryBuilder.where(Properties.CategoryId.eq(null));
                categoryOptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter here does not
        // disturb the same query running on another thread.
        Query<LevelZeroEvaluationOptionEntity> query = categoryOptionsQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        // For example, categoryId "A" returns every option row whose CATEGORY_ID is "A", with no
        // ordering set on the query; if no row matches, the list is empty.
        return query.list();
    }

    /**
     * Built lazily by the method above and guarded by this DAO's monitor.
     */
    private Query<LevelZeroEvaluationOptionEntity> categoryOptionsQuery;

}
