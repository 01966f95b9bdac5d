/*
 * Maps RelationEntity objects to and from rows of the RELATION_ENTITY table through greenDAO's
 * AbstractDao, keyed by a Long id held in the "_id" column. Writes go through the two bindValues
 * overloads, which copy the entity's getters into statement parameters 1 to 8. Reads go through
 * readEntity, which pulls cursor columns offset+0 to offset+7 in the same order. Properties,
 * createTable, the binders and the readers must all agree on that column order. After an insert,
 * updateKeyAfterInsert copies the database row id back into the entity so later updates and
 * deletes can find the row.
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
 * DAO for table "RELATION_ENTITY".
*/
public class RelationEntityDao extends AbstractDao<RelationEntity, Long> {

    public static final String TABLENAME = "RELATION_ENTITY";

    /**
     * Properties of entity RelationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the cursor positions read in readEntity, and each statement
         * parameter is one higher: Id at ordinal 0 binds to parameter 1, ContainerId at ordinal 6
         * binds to parameter 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, int.class, "itemId", false, "ITEM_ID");
        public final static Property ParentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property VersionId = new Property(4, String.class, "versionId", false, "VERSION_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property ContainerId = new Property(6, int.class, "containerId", false, "CONTAINER_ID");
        public final static Property CourseVersion = new Property(7, String.class, "courseVersion", false, "COURSE_VERSION");
    }

    public RelationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RelationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix goes between TABLE and the name, so true yields CREATE TABLE IF NOT EXISTS
        // "RELATION_ENTITY" and leaves an existing table untouched, while false makes a second
        // call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" declared INTEGER PRIMARY KEY becomes SQLite's row id, so a row inserted without an
        // id is given one; the four int fields are NOT NULL, matching their primitive int
        // properties.
        db.execSQL("CREATE TABLE " + constraint + "\"RELATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 1: itemId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parentId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"VERSION_ID\" TEXT," + // 4: versionId
                "\"USER_ID\" TEXT," + // 5: userId
                "\"CONTAINER_ID\" INTEGER NOT NULL ," + // 6: containerId
                "\"COURSE_VERSION\" TEXT);"); // 7: courseVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationEntity entity) {
        // Statements can be reused between entities, and a parameter skipped below must reach the
        // row as NULL rather than keep the previous entity's value; clearing first ensures that.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // itemId, parentId and type are primitives that widen to long, so they fill parameters 2
        // to 4 without null checks.
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getType());
 
        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(5, versionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        // containerId sits between the two nullable strings in column order, which is why it takes
        // parameter 7 after userId's 6.
        stmt.bindLong(7, entity.getContainerId());
 
        String courseVersion = entity.getCourseVersion();
        if (courseVersion != null) {
            stmt.bindString(8, courseVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationEntity entity) {
        // Same binding as the DatabaseStatement overload, on Android's own statement type; both
        // must change together or the two paths will write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getParentId());
        stmt.bindLong(4, entity.getType());
 
        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(5, versionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getContainerId());
 
        String courseVersion = entity.getCourseVersion();
        if (courseVersion != null) {
            stmt.bindString(8, courseVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column so the base class can get a row's key without building an
        // entity; a NULL "_id" gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RelationEntity readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset, so a query that places this table's columns after
        // eight others passes offset 8 and itemId comes from column 9.
        RelationEntity entity = new RelationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // itemId
            cursor.getInt(offset + 2), // parentId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // versionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.getInt(offset + 6), // containerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // courseVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RelationEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, so the same object reflects
        // the database after the call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getInt(offset + 1));
        entity.setParentId(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setVersionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContainerId(cursor.getInt(offset + 6));
        entity.setCourseVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RelationEntity entity, long rowId) {
        // rowId is the value SQLite assigned; since "_id" is the row id, an entity inserted with a
        // null id and given row 42 returns 42 from getId() afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelationEntity entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationEntity entity) {
        // Unlike getKey, this expects a non-null entity; it is true only once an id has been set
        // or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for this entity.
        return true;
    }
    
}
