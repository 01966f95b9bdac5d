/*
 * Maps LevelZeroClassProgressEntity objects to and from the LEVEL_ZERO_CLASS_PROGRESS_ENTITY
 * SQLite table for greenDAO's AbstractDao, keyed by unitId. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indices and the cursor offsets all describe the same
 * fourteen columns in the same order, so adding or moving a column means changing all four
 * together. Writes go through bindValues, and reads go through readKey and the two readEntity
 * forms. After an insert, updateKeyAfterInsert copies the SQLite row id back into the entity.
 * Booleans are stored as INTEGER 1 or 0, and nulls stay SQL NULL in both directions.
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
 * DAO for table "LEVEL_ZERO_CLASS_PROGRESS_ENTITY".
*/
public class LevelZeroClassProgressEntityDao extends AbstractDao<LevelZeroClassProgressEntity, Long> {

    /**
     * The framework and raw queries use this name, so it must match the name written in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "LEVEL_ZERO_CLASS_PROGRESS_ENTITY";

    /**
     * Properties of entity LevelZeroClassProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only UnitId has the primary-key flag (fourth argument true); its ordinal 0 is the cursor
         * column that readKey reads.
         */
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitNo = new Property(1, Integer.class, "unitNo", false, "UNIT_NO");
        public final static Property ClassId = new Property(2, Integer.class, "classId", false, "CLASS_ID");
        public final static Property TopCategory = new Property(3, String.class, "topCategory", false, "TOP_CATEGORY");
        public final static Property Provider = new Property(4, String.class, "provider", false, "PROVIDER");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property StatusString = new Property(6, String.class, "statusString", false, "STATUS_STRING");
        public final static Property Topic = new Property(7, String.class, "topic", false, "TOPIC");
        public final static Property Schedule = new Property(8, String.class, "schedule", false, "SCHEDULE");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property Image = new Property(10, String.class, "image", false, "IMAGE");
        public final static Property ClassLink = new Property(11, String.class, "classLink", false, "CLASS_LINK");
        /**
         * The two Boolean properties map to INTEGER columns; bindValues and readEntity convert
         * them with a 1/0 encoding.
         */
        public final static Property IsShowingNoClassSchedule = new Property(12, Boolean.class, "isShowingNoClassSchedule", false, "IS_SHOWING_NO_CLASS_SCHEDULE");
        public final static Property IsClassClickable = new Property(13, Boolean.class, "isClassClickable", false, "IS_CLASS_CLICKABLE");
    }

    public LevelZeroClassProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only passed to the superclass; unlike the evaluation category DAO, this class
     * keeps no copy of its own.
     */
    public LevelZeroClassProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because UNIT_ID is declared INTEGER PRIMARY KEY, SQLite treats it as the row id.
        // Inserting with a null unitId lets SQLite assign one, which updateKeyAfterInsert then
        // writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_CLASS_PROGRESS_ENTITY\" (" + //
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NO\" INTEGER," + // 1: unitNo
                "\"CLASS_ID\" INTEGER," + // 2: classId
                "\"TOP_CATEGORY\" TEXT," + // 3: topCategory
                "\"PROVIDER\" TEXT," + // 4: provider
                "\"STATUS\" TEXT," + // 5: status
                "\"STATUS_STRING\" TEXT," + // 6: statusString
                "\"TOPIC\" TEXT," + // 7: topic
                "\"SCHEDULE\" TEXT," + // 8: schedule
                "\"LOCATION\" TEXT," + // 9: location
                "\"IMAGE\" TEXT," + // 10: image
                "\"CLASS_LINK\" TEXT," + // 11: classLink
                "\"IS_SHOWING_NO_CLASS_SCHEDULE\" INTEGER," + // 12: isShowingNoClassSchedule
                "\"IS_CLASS_CLICKABLE\" INTEGER);"); // 13: isClassClickable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL fails instead of silently doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_CLASS_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroClassProgressEntity entity) {
        // Null fields are skipped rather than bound, so the statement is cleared first. Without
        // this, a statement reused for the next entity would keep the previous entity's value in
        // that slot instead of NULL.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one above the Property ordinal: unitId is ordinal 0 at index
        // 1, and isClassClickable is ordinal 13 at index 14.
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            // The Integer is widened to long for bindLong and lands in an INTEGER column.
            stmt.bindLong(2, unitNo);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(3, classId);
        }
 
        String topCategory = entity.getTopCategory();
        if (topCategory != null) {
            stmt.bindString(4, topCategory);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String statusString = entity.getStatusString();
        if (statusString != null) {
            stmt.bindString(7, statusString);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(8, topic);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(9, schedule);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(11, image);
        }
 
        String classLink = entity.getClassLink();
        if (classLink != null) {
            stmt.bindString(12, classLink);
        }
 
        Boolean isShowingNoClassSchedule = entity.getIsShowingNoClassSchedule();
        if (isShowingNoClassSchedule != null) {
            // true is stored as 1 and false as 0. A null Boolean leaves the column NULL, so all
            // three states survive a round trip.
            stmt.bindLong(13, isShowingNoClassSchedule ? 1L: 0L);
        }
 
        Boolean isClassClickable = entity.getIsClassClickable();
        if (isClassClickable != null) {
            stmt.bindLong(14, isClassClickable ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroClassProgressEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android
        // SQLiteStatement. Change both together, or the two write paths will store rows
        // differently.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
 
        Integer classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(3, classId);
        }
 
        String topCategory = entity.getTopCategory();
        if (topCategory != null) {
            stmt.bindString(4, topCategory);
        }
 
        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String statusString = entity.getStatusString();
        if (statusString != null) {
            stmt.bindString(7, statusString);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(8, topic);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(9, schedule);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(10, location);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(11, image);
        }
 
        String classLink = entity.getClassLink();
        if (classLink != null) {
            stmt.bindString(12, classLink);
        }
 
        Boolean isShowingNoClassSchedule = entity.getIsShowingNoClassSchedule();
        if (isShowingNoClassSchedule != null) {
            stmt.bindLong(13, isShowingNoClassSchedule ? 1L: 0L);
        }
 
        Boolean isClassClickable = entity.getIsClassClickable();
        if (isClassClickable != null) {
            stmt.bindLong(14, isClassClickable ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which holds the key. A NULL
        // there is returned as null instead of relying on what getLong does with NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LevelZeroClassProgressEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+13 in Properties order. Each
        // column is null-checked first, so SQL NULL becomes a null field rather than 0 or false.
        LevelZeroClassProgressEntity entity = new LevelZeroClassProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unitNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topCategory
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provider
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // statusString
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // topic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // schedule
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // location
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // classLink
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isShowingNoClassSchedule
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // isClassClickable
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroClassProgressEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, including the key, reading the
        // same columns as the constructing form. This lets a reload keep the caller's object
        // reference.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTopCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvider(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatusString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSchedule(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassLink(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setIsShowingNoClassSchedule(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsClassClickable(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroClassProgressEntity entity, long rowId) {
        // Here the SQLite row id is the UNIT_ID, so after an insert the entity's key is replaced
        // with it. For example, inserting with unitId null into what SQLite stores as row 7 leaves
        // unitId at 7.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LevelZeroClassProgressEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroClassProgressEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getUnitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on entities of this table.
        return true;
    }
    
}
