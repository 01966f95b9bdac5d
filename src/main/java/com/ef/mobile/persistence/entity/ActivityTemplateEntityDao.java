/*
 * Maps ActivityTemplateEntity objects to ACTIVITY_TEMPLATE_ENTITY for greenDAO: the nullable id
 * sits in _id, an INTEGER PRIMARY KEY and thus the SQLite rowid, activityId in a NOT NULL column,
 * and template as nullable text. createTable and dropTable manage the table, while bindValues and
 * readEntity convert fields by the positions given in Properties. This DAO keeps no session and
 * does not override attachEntity.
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
 * DAO for table "ACTIVITY_TEMPLATE_ENTITY".
*/
public class ActivityTemplateEntityDao extends AbstractDao<ActivityTemplateEntity, Long> {

    public static final String TABLENAME = "ACTIVITY_TEMPLATE_ENTITY";

    /**
     * Properties of entity ActivityTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id although the field is id; queries must use the column name
         * given here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, int.class, "activityId", false, "ACTIVITY_ID");
        public final static Property Template = new Property(2, String.class, "template", false, "TEMPLATE");
    }

    public ActivityTemplateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVITY_ID is NOT NULL to match the primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_TEMPLATE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: activityId
                "\"TEMPLATE\" TEXT);"); // 2: template
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_TEMPLATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityTemplateEntity entity) {
        // Clearing first means a null id leaves placeholder 1 NULL, so SQLite assigns a new rowid
        // on insert, and a null template is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because a primitive int always has a value.
        stmt.bindLong(2, entity.getActivityId());
 
        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(3, template);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityTemplateEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActivityId());
 
        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(3, template);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ActivityTemplateEntity readEntity(Cursor cursor, int offset) {
        // activityId is read without an isNull check since its column is NOT NULL; id and template
        // keep NULL as null.
        ActivityTemplateEntity entity = new ActivityTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // template
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ActivityTemplateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getInt(offset + 1));
        entity.setTemplate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ActivityTemplateEntity entity, long rowId) {
        // Copies the rowid back as the key: inserting with id null and getting rowId 12 leaves the
        // entity with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ActivityTemplateEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityTemplateEntity entity) {
        // Requires a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be changed through update.
        return true;
    }
    
}
