/*
 * Maps LevelZeroEvaluationCategoryEntity objects to the LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY
 * table, keyed by a text categoryId that the caller must supply. The Properties ordinals, CREATE
 * TABLE order, 1-based bind indices and cursor offsets all follow the same six columns. When built
 * with a DaoSession, the DAO keeps it and hands it to each entity it attaches, which lets that
 * entity load its options and call delete, refresh and update on itself. The DAO also serves a
 * cached query that lists the categories whose UNIT_ID matches a given unit, for the evaluations
 * relation of LevelZeroEvaluationEntity.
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
 * DAO for table "LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY".
*/
public class LevelZeroEvaluationCategoryEntityDao extends AbstractDao<LevelZeroEvaluationCategoryEntity, String> {

    /**
     * This must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY";

    /**
     * Properties of entity LevelZeroEvaluationCategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is a String, so SQLite never assigns it the way it assigns row-id keys.
         */
        public final static Property CategoryId = new Property(0, String.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property SelectedOptionId = new Property(4, Integer.class, "selectedOptionId", false, "SELECTED_OPTION_ID");
        /**
         * UNIT_ID is a plain column, not a key; it links a category to a unit and is the column
         * the cached query filters on.
         */
        public final static Property UnitId = new Property(5, Long.class, "unitId", false, "UNIT_ID");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, attached entities receive a null session, and their getOptions, delete, refresh and
     * update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then shared by all threads; its creation is guarded by
     * synchronized(this).
     */
    private Query<LevelZeroEvaluationCategoryEntity> levelZeroEvaluationEntity_EvaluationsQuery;

    public LevelZeroEvaluationCategoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroEvaluationCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose categoryId is
        // null fails on the constraint instead of receiving a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY\" (" + //
                "\"CATEGORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"CATEGORY\" TEXT," + // 1: category
                "\"NAME\" TEXT," + // 2: name
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"SELECTED_OPTION_ID\" INTEGER," + // 4: selectedOptionId
                "\"UNIT_ID\" INTEGER);"); // 5: unitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroEvaluationCategoryEntity entity) {
        // Null fields are skipped rather than bound, so the statement is cleared first. Without
        // this, a reused statement would carry the previous entity's value into a slot whose field
        // is now null.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Integer selectedOptionId = entity.getSelectedOptionId();
        if (selectedOptionId != null) {
            // selectedOptionId is widened from Integer to long; index 5 corresponds to ordinal 4.
            stmt.bindLong(5, selectedOptionId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(6, unitId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroEvaluationCategoryEntity entity) {
        // Must stay identical to the DatabaseStatement overload so both write paths bind the same
        // columns.
        stmt.clearBindings();
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(1, categoryId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Integer selectedOptionId = entity.getSelectedOptionId();
        if (selectedOptionId != null) {
            stmt.bindLong(5, selectedOptionId);
        }
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(6, unitId);
        }
    }

    @Override
    protected final void attachEntity(LevelZeroEvaluationCategoryEntity entity) {
        // The superclass handling runs first. The session is then pushed into the entity, which
        // also looks up its own DAO from that session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the entity's first column; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LevelZeroEvaluationCategoryEntity readEntity(Cursor cursor, int offset) {
        LevelZeroEvaluationCategoryEntity entity = new LevelZeroEvaluationCategoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // selectedOptionId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // unitId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroEvaluationCategoryEntity entity, int offset) {
        // Refills an existing instance in place from the same six columns, including its key.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectedOptionId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUnitId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LevelZeroEvaluationCategoryEntity entity, long rowId) {
        // rowId is ignored because the key is text, not the SQLite row id, so the entity's own
        // categoryId is returned unchanged.
        return entity.getCategoryId();
    }
    
    @Override
    public String getKey(LevelZeroEvaluationCategoryEntity entity) {
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroEvaluationCategoryEntity entity) {
        // This dereferences entity, so unlike getKey it does not accept null.
        return entity.getCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "evaluations" to-many relationship of LevelZeroEvaluationEntity. */
    public List<LevelZeroEvaluationCategoryEntity> _queryLevelZeroEvaluationEntity_Evaluations(Long unitId) {
        // The lock covers only building the shared query, so two threads cannot both build it and
        // assign it.
        synchronized (this) {
            if (levelZeroEvaluationEntity_EvaluationsQuery == null) {
                QueryBuilder<LevelZeroEvaluationCategoryEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; the real unit id is set on
                // each call below.
                queryBuilder.where(Properties.UnitId.eq(null));
                levelZeroEvaluationEntity_EvaluationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here does not
        // change a query another thread is running.
        Query<LevelZeroEvaluationCategoryEntity> query = levelZeroEvaluationEntity_EvaluationsQuery.forCurrentThread();
        query.setParameter(0, unitId);
        // For example, unitId 12 lists every category row whose UNIT_ID is 12, or an empty list if
        // none match.
        return query.list();
    }

}
