/*
 * Converts BlurbEntity objects to and from rows of BLURB_ENTITY for greenDAO's AbstractDao, which
 * calls the overrides here during inserts, updates and loads. Writes go from the entity getters
 * into 1-based statement parameters in bindValues, and reads go from cursor columns counted from
 * an offset into the entity in readEntity. Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (each one higher) and the cursor offsets all describe the same 0-to-3 layout, so a
 * change to one needs the same change in all. After an insert, updateKeyAfterInsert hands the new
 * row id back to the entity.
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
 * DAO for table "BLURB_ENTITY".
*/
public class BlurbEntityDao extends AbstractDao<BlurbEntity, Long> {

    /**
     * greenDAO's DaoConfig looks this field and the Properties class up by name when DaoMaster
     * registers the DAO, so neither can be renamed.
     */
    public static final String TABLENAME = "BLURB_ENTITY";

    /**
     * Properties of entity BlurbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal equals the column's cursor offset in readEntity and is one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BlurbId = new Property(1, Integer.class, "blurbId", false, "BLURB_ID");
        public final static Property Translation = new Property(2, String.class, "translation", false, "TRANSLATION");
        public final static Property CultureCode = new Property(3, Integer.class, "cultureCode", false, "CULTURE_CODE");
    }

    public BlurbEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlurbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, the statement fails if the table already exists. Because "_id"
        // is INTEGER PRIMARY KEY it is SQLite's rowid, so inserting a null id gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"BLURB_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BLURB_ID\" INTEGER," + // 1: blurbId
                "\"TRANSLATION\" TEXT," + // 2: translation
                "\"CULTURE_CODE\" INTEGER);"); // 3: cultureCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLURB_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlurbEntity entity) {
        // The statement is reused for many entities and an unbound parameter is NULL, so clearing
        // first makes a null field store NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer blurbId = entity.getBlurbId();
        if (blurbId != null) {
            stmt.bindLong(2, blurbId);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
 
        Integer cultureCode = entity.getCultureCode();
        if (cultureCode != null) {
            stmt.bindLong(4, cultureCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlurbEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer blurbId = entity.getBlurbId();
        if (blurbId != null) {
            stmt.bindLong(2, blurbId);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
 
        Integer cultureCode = entity.getCultureCode();
        if (cultureCode != null) {
            stmt.bindLong(4, cultureCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlurbEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks are what keep NULL columns as null, because getLong and getInt return
        // primitives and cannot give null.
        BlurbEntity entity = new BlurbEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // blurbId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translation
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // cultureCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlurbEntity entity, int offset) {
        // Refills an existing instance in place, using the same column order and null handling as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlurbId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTranslation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCultureCode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlurbEntity entity, long rowId) {
        // rowId is the key SQLite gave the new row; storing it lets a later update or delete of
        // this same object find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlurbEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlurbEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; a null id means the
        // object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write to the entity, which updateKeyAfterInsert needs
        // in order to store the new key.
        return true;
    }
    
}
