/*
 * Maps LevelMoveOnProgressEntity objects to a three-column SQLite table for greenDAO, but without
 * a primary key. The key type is Void, and getKey, hasKey, updateKeyAfterInsert and readKey return
 * null or false. Rows are kept apart by a unique index on USER_PROGRESS_KEY instead, so lookups go
 * through queries on Properties.UserProgressKey rather than by key. The Boolean field is stored as
 * INTEGER 0 or 1 and read back by comparing with zero.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LEVEL_MOVE_ON_PROGRESS_ENTITY".
 */
public class LevelMoveOnProgressEntityDao extends AbstractDao<LevelMoveOnProgressEntity, Void> {

    public static final String TABLENAME = "LEVEL_MOVE_ON_PROGRESS_ENTITY";

    /**
     * Properties of entity LevelMoveOnProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property is marked as not the key, which is what leaves this DAO without key
         * support.
         */
        public final static Property UserProgressKey = new Property(0, String.class, "userProgressKey", false, "USER_PROGRESS_KEY");
        public final static Property IsPassedLevelTest = new Property(1, Boolean.class, "isPassedLevelTest", false, "IS_PASSED_LEVEL_TEST");
        public final static Property LevelTestUrl = new Property(2, String.class, "levelTestUrl", false, "LEVEL_TEST_URL");
    }

    public LevelMoveOnProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelMoveOnProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created first, and then a unique index on USER_PROGRESS_KEY with the same
        // IF NOT EXISTS prefix. After that, inserting a second row with an equal non-null key
        // fails, while SQLite still allows several rows whose key is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_MOVE_ON_PROGRESS_ENTITY\" (" +
                "\"USER_PROGRESS_KEY\" TEXT," + // 0: userProgressKey
                "\"IS_PASSED_LEVEL_TEST\" INTEGER," + // 1: isPassedLevelTest
                "\"LEVEL_TEST_URL\" TEXT);"); // 2: levelTestUrl
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LEVEL_MOVE_ON_PROGRESS_ENTITY_USER_PROGRESS_KEY" +
                " ON \"LEVEL_MOVE_ON_PROGRESS_ENTITY\"" +
                " (\"USER_PROGRESS_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_MOVE_ON_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelMoveOnProgressEntity entity) {
        // Cleared first so that a null field stays unbound and becomes SQL NULL instead of keeping
        // a value left by the previous entity on the reused statement.
        stmt.clearBindings();
 
        String userProgressKey = entity.getUserProgressKey();
        if (userProgressKey != null) {
            stmt.bindString(1, userProgressKey);
        }
 
        Boolean isPassedLevelTest = entity.getIsPassedLevelTest();
        if (isPassedLevelTest != null) {
            // true binds as 1 and false as 0; a null Boolean is left unbound and stored as NULL, a
            // third state distinct from false.
            stmt.bindLong(2, isPassedLevelTest ? 1L: 0L);
        }
 
        String levelTestUrl = entity.getLevelTestUrl();
        if (levelTestUrl != null) {
            stmt.bindString(3, levelTestUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelMoveOnProgressEntity entity) {
        // Identical binding for the Android statement type; keep it in step with the overload
        // above.
        stmt.clearBindings();
 
        String userProgressKey = entity.getUserProgressKey();
        if (userProgressKey != null) {
            stmt.bindString(1, userProgressKey);
        }
 
        Boolean isPassedLevelTest = entity.getIsPassedLevelTest();
        if (isPassedLevelTest != null) {
            stmt.bindLong(2, isPassedLevelTest ? 1L: 0L);
        }
 
        String levelTestUrl = entity.getLevelTestUrl();
        if (levelTestUrl != null) {
            stmt.bindString(3, levelTestUrl);
        }
    }

    /**
     * With no key column, the insert's row id is dropped and the entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(LevelMoveOnProgressEntity entity, long rowId) {
        // Unknown key: Cannot set key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LevelMoveOnProgressEntity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LevelMoveOnProgressEntity entity) {
        // Always false, as no field serves as the key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public LevelMoveOnProgressEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. Column 1 is read as a short
        // and compared with zero, so 0 gives false and any non-zero value gives true, while NULL
        // stays null.
        LevelMoveOnProgressEntity entity = new LevelMoveOnProgressEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userProgressKey
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isPassedLevelTest
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // levelTestUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LevelMoveOnProgressEntity entity, int offset) {
        entity.setUserProgressKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsPassedLevelTest(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setLevelTestUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null without reading the cursor, since there is no key column.
        return null;
    }

}
