/*
 * Converts CultureCodeEntity objects to and from the three-column CULTURE_CODE_ENTITY table for
 * greenDAO's AbstractDao. bindValues writes getter values into parameters 1 to 3, readEntity reads
 * cursor columns offset+0 to offset+2, and updateKeyAfterInsert returns the SQLite row id to the
 * entity after an insert. The Properties ordinals, the CREATE TABLE order, the bind indexes and
 * the cursor offsets form one layout. Every column is nullable, so each value is null-checked in
 * both directions.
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
 * DAO for table "CULTURE_CODE_ENTITY".
*/
public class CultureCodeEntityDao extends AbstractDao<CultureCodeEntity, Long> {

    /**
     * greenDAO's DaoConfig looks up this field, together with Properties, by name at registration.
     */
    public static final String TABLENAME = "CULTURE_CODE_ENTITY";

    /**
     * Properties of entity CultureCodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets that readEntity adds to its offset argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CultureCode = new Property(1, String.class, "cultureCode", false, "CULTURE_CODE");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
    }

    public CultureCodeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CultureCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no NOT NULL or UNIQUE constraint, so the same culture code can be stored in
        // several rows; a null id on insert gets a new rowid from the INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"CULTURE_CODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CULTURE_CODE\" TEXT," + // 1: cultureCode
                "\"DISPLAY_NAME\" TEXT);"); // 2: displayName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CULTURE_CODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CultureCodeEntity entity) {
        // Cleared first because the statement is reused, so a null cultureCode or displayName
        // binds as NULL rather than as the previous row's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cultureCode = entity.getCultureCode();
        if (cultureCode != null) {
            stmt.bindString(2, cultureCode);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CultureCodeEntity entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cultureCode = entity.getCultureCode();
        if (cultureCode != null) {
            stmt.bindString(2, cultureCode);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CultureCodeEntity readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start after other columns in the cursor: for
        // example, with offset 4 the id comes from column 4 and displayName from column 6.
        CultureCodeEntity entity = new CultureCodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cultureCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // displayName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CultureCodeEntity entity, int offset) {
        // Refills a given instance in place instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCultureCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CultureCodeEntity entity, long rowId) {
        // Stores SQLite's assigned row id so later updates and deletes of this object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CultureCodeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CultureCodeEntity entity) {
        // entity must not be null here; a null id means the object was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write the new key onto the object after an insert.
        return true;
    }
    
}
