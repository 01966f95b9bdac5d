/*
 * Maps ActionBadgeEntity objects to rows of ACTION_BADGE_ENTITY for greenDAO: four nullable
 * INTEGER columns, with actionBadgeType as primary key. createTable and dropTable manage the
 * table, bindValues writes fields to statements by 1-based placeholder, and readEntity reads them
 * from a cursor by 0-based offset, both in the column order given in Properties. The DAO keeps its
 * DaoSession and passes it to each entity it attaches, which lets that entity load its badge list
 * and delete, refresh or update itself.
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
 * DAO for table "ACTION_BADGE_ENTITY".
*/
public class ActionBadgeEntityDao extends AbstractDao<ActionBadgeEntity, Long> {

    public static final String TABLENAME = "ACTION_BADGE_ENTITY";

    /**
     * Properties of entity ActionBadgeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and the offsets read below;
         * true marks the primary key.
         */
        public final static Property ActionBadgeType = new Property(0, Long.class, "actionBadgeType", true, "ACTION_BADGE_TYPE");
        public final static Property Continuous = new Property(1, Integer.class, "continuous", false, "CONTINUOUS");
        public final static Property ActionOrder = new Property(2, Integer.class, "actionOrder", false, "ACTION_ORDER");
        public final static Property MemberId = new Property(3, Long.class, "memberId", false, "MEMBER_ID");
    }

    /**
     * Set only by the two-argument constructor; otherwise it stays null, attached entities receive
     * null, and their relation and self-update methods throw DaoException.
     */
    private DaoSession daoSession;

    public ActionBadgeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ActionBadgeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ACTION_BADGE_TYPE the SQLite rowid, so inserting with a null
        // type gets a fresh rowid, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_BADGE_ENTITY\" (" + //
                "\"ACTION_BADGE_TYPE\" INTEGER PRIMARY KEY ," + // 0: actionBadgeType
                "\"CONTINUOUS\" INTEGER," + // 1: continuous
                "\"ACTION_ORDER\" INTEGER," + // 2: actionOrder
                "\"MEMBER_ID\" INTEGER);"); // 3: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_BADGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionBadgeEntity entity) {
        // Statements are reused, so bindings are cleared first; a null field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long actionBadgeType = entity.getActionBadgeType();
        if (actionBadgeType != null) {
            // Placeholders 1 to 4 are the Properties ordinals 0 to 3 plus one.
            stmt.bindLong(1, actionBadgeType);
        }
 
        Integer continuous = entity.getContinuous();
        if (continuous != null) {
            stmt.bindLong(2, continuous);
        }
 
        Integer actionOrder = entity.getActionOrder();
        if (actionOrder != null) {
            stmt.bindLong(3, actionOrder);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionBadgeEntity entity) {
        // Same binding as above, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long actionBadgeType = entity.getActionBadgeType();
        if (actionBadgeType != null) {
            stmt.bindLong(1, actionBadgeType);
        }
 
        Integer continuous = entity.getContinuous();
        if (continuous != null) {
            stmt.bindLong(2, continuous);
        }
 
        Integer actionOrder = entity.getActionOrder();
        if (actionOrder != null) {
            stmt.bindLong(3, actionOrder);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    protected final void attachEntity(ActionBadgeEntity entity) {
        // The base class attaches first; then the entity gets this DAO's session, or null when
        // none was given.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider cursor; the key is always its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ActionBadgeEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as a null boxed value instead of reading it as a
        // number.
        ActionBadgeEntity entity = new ActionBadgeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // actionBadgeType
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // continuous
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // actionOrder
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // memberId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ActionBadgeEntity entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, in the same column order.
        entity.setActionBadgeType(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContinuous(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setActionOrder(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMemberId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ActionBadgeEntity entity, long rowId) {
        // rowId is the new ACTION_BADGE_TYPE, since that column is the rowid: inserting with a
        // null type that gets rowId 7 leaves the entity with type 7.
        entity.setActionBadgeType(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ActionBadgeEntity entity) {
        if(entity != null) {
            return entity.getActionBadgeType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActionBadgeEntity entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getActionBadgeType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be changed through update.
        return true;
    }
    
}
