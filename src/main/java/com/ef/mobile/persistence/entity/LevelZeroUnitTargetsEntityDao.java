/*
 * Maps LevelZeroUnitTargetsEntity objects to a two-column SQLite table keyed by UNIT_ID, following
 * greenDAO's AbstractDao contract: bindValues writes fields to a statement, readEntity reads a
 * cursor row back, and attachEntity gives each entity this DAO's session so its getTargets list
 * and its delete, refresh and update can reach the database. The key is a nullable Long, so an
 * entity can be inserted without one and receive the generated row id.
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
 * DAO for table "LEVEL_ZERO_UNIT_TARGETS_ENTITY".
*/
public class LevelZeroUnitTargetsEntityDao extends AbstractDao<LevelZeroUnitTargetsEntity, Long> {

    public static final String TABLENAME = "LEVEL_ZERO_UNIT_TARGETS_ENTITY";

    /**
     * Properties of entity LevelZeroUnitTargetsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitNo = new Property(1, Integer.class, "unitNo", false, "UNIT_NO");
    }

    private DaoSession daoSession;

    public LevelZeroUnitTargetsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroUnitTargetsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting NULL here makes SQLite
        // assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_UNIT_TARGETS_ENTITY\" (" + //
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NO\" INTEGER);"); // 1: unitNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_UNIT_TARGETS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroUnitTargetsEntity entity) {
        // Columns left unbound after clearing are NULL, so a null unitId lets SQLite choose the
        // key.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            // The Integer widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(2, unitNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroUnitTargetsEntity entity) {
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
    }

    @Override
    protected final void attachEntity(LevelZeroUnitTargetsEntity entity) {
        super.attachEntity(entity);
        // With the one-argument constructor the session is null, and the entity's getTargets then
        // throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LevelZeroUnitTargetsEntity readEntity(Cursor cursor, int offset) {
        LevelZeroUnitTargetsEntity entity = new LevelZeroUnitTargetsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // unitNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroUnitTargetsEntity entity, int offset) {
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroUnitTargetsEntity entity, long rowId) {
        // Copies the generated key onto the entity: inserting one with unitId null that SQLite
        // stores as row 5 leaves unitId 5, the value getTargets later uses to find its targets.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LevelZeroUnitTargetsEntity entity) {
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroUnitTargetsEntity entity) {
        // An entity whose unitId is null counts as having no key.
        return entity.getUnitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
