/*
 * Maps QuestionnaireEntity to the QUESTIONNAIRE_ENTITY table for greenDAO. The nullable Long id is
 * stored in _id, an INTEGER PRIMARY KEY and therefore the SQLite row id. Writes go through the
 * bindValues pair and reads through readKey and the readEntity pair, all using the column order
 * _id, KEY, VERSION, DISPLAY_ORDER, DISPLAY_TEXT. When built with a DaoSession, the DAO hands that
 * session to every entity it attaches. That session is what lets an entity load its options lazily
 * and call delete, refresh or update on itself.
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
 * DAO for table "QUESTIONNAIRE_ENTITY".
*/
public class QuestionnaireEntityDao extends AbstractDao<QuestionnaireEntity, Long> {

    public static final String TABLENAME = "QUESTIONNAIRE_ENTITY";

    /**
     * Properties of entity QuestionnaireEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property DisplayText = new Property(4, String.class, "displayText", false, "DISPLAY_TEXT");
    }

    /**
     * Set only by the two-argument constructor. With the single-argument constructor it stays
     * null, attached entities get no session, and their getOptions, delete, refresh and update
     * throw DaoException.
     */
    private DaoSession daoSession;

    public QuestionnaireEntityDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionnaireEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the row id, and an insert that
        // leaves it NULL gets a new id assigned.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONNAIRE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VERSION\" TEXT," + // 2: version
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 3: displayOrder
                "\"DISPLAY_TEXT\" TEXT);"); // 4: displayText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONNAIRE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionnaireEntity entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so after clearBindings it is inserted as NULL and SQLite
        // picks the id; a set id is inserted as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        // DISPLAY_ORDER is NOT NULL, so the primitive is always bound, as 0 when never set.
        stmt.bindLong(4, entity.getDisplayOrder());
 
        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(5, displayText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionnaireEntity entity) {
        // Same binding as the DatabaseStatement overload above; both must keep identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        stmt.bindLong(4, entity.getDisplayOrder());
 
        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(5, displayText);
        }
    }

    @Override
    protected final void attachEntity(QuestionnaireEntity entity) {
        // The superclass attaches the entity first; the session is then injected so the entity's
        // relation and self-update methods can reach the DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and a NULL there reads as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionnaireEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which matches column order; key and version are both
        // Strings, so swapping them would not fail to compile.
        QuestionnaireEntity entity = new QuestionnaireEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.getInt(offset + 3), // displayOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // displayText
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionnaireEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayOrder(cursor.getInt(offset + 3));
        entity.setDisplayText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionnaireEntity entity, long rowId) {
        // Copies the row id into the entity, since _id is the row id. For example, inserting an
        // entity with a null id into an empty table gives rowId 1, so the entity's id becomes 1
        // and 1 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionnaireEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionnaireEntity entity) {
        // An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
