/*
 * Maps ProgressEntity to the PROGRESS_ENTITY SQLite table for greenDAO. createTable and dropTable
 * manage the schema, the bindValues pair writes an entity into a statement, and readKey and the
 * readEntity pair turn a cursor row back into an entity. Every path shares one column order, fixed
 * by the Properties ordinals, from userId at 0 to updateTimeStamp at 8. The DDL, the bind indexes
 * (ordinal plus one) and the cursor offsets must therefore change together. The key is the text
 * column USER_PROGRESS_KEY rather than the SQLite row id.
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
 * DAO for table "PROGRESS_ENTITY".
*/
public class ProgressEntityDao extends AbstractDao<ProgressEntity, String> {

    public static final String TABLENAME = "PROGRESS_ENTITY";

    /**
     * Properties of entity ProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the cursor offset used in readEntity and one less than the bind
         * index.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property ProgressId = new Property(1, int.class, "progressId", false, "PROGRESS_ID");
        /**
         * The only Property flagged as primary key, matching the String key type of this DAO.
         */
        public final static Property UserProgressKey = new Property(2, String.class, "userProgressKey", true, "USER_PROGRESS_KEY");
        public final static Property Score = new Property(3, int.class, "score", false, "SCORE");
        public final static Property StartDateTime = new Property(4, long.class, "startDateTime", false, "START_DATE_TIME");
        public final static Property CompletionDateTime = new Property(5, long.class, "completionDateTime", false, "COMPLETION_DATE_TIME");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property IsSynced = new Property(7, boolean.class, "isSynced", false, "IS_SYNCED");
        public final static Property UpdateTimeStamp = new Property(8, long.class, "updateTimeStamp", false, "UPDATE_TIME_STAMP");
    }

    public ProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRESS_ENTITY\" (" + //
                "\"USER_ID\" TEXT," + // 0: userId
                "\"PROGRESS_ID\" INTEGER NOT NULL ," + // 1: progressId
                "\"USER_PROGRESS_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 2: userProgressKey
                "\"SCORE\" INTEGER NOT NULL ," + // 3: score
                "\"START_DATE_TIME\" INTEGER NOT NULL ," + // 4: startDateTime
                "\"COMPLETION_DATE_TIME\" INTEGER NOT NULL ," + // 5: completionDateTime
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"IS_SYNCED\" INTEGER NOT NULL ," + // 7: isSynced
                "\"UPDATE_TIME_STAMP\" INTEGER NOT NULL );"); // 8: updateTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgressEntity entity) {
        // Clears earlier bindings because a statement can be reused for several entities. The null
        // checks below skip binding, and without this clear a null userId would keep the previous
        // entity's value instead of becoming NULL. Because USER_PROGRESS_KEY is NOT NULL, an
        // entity with a null key fails on insert.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getProgressId());
 
        String userProgressKey = entity.getUserProgressKey();
        if (userProgressKey != null) {
            stmt.bindString(3, userProgressKey);
        }
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getStartDateTime());
        stmt.bindLong(6, entity.getCompletionDateTime());
        stmt.bindLong(7, entity.getState());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(8, entity.getIsSynced() ? 1L: 0L);
        stmt.bindLong(9, entity.getUpdateTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgressEntity entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must keep identical indexes.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getProgressId());
 
        String userProgressKey = entity.getUserProgressKey();
        if (userProgressKey != null) {
            stmt.bindString(3, userProgressKey);
        }
        stmt.bindLong(4, entity.getScore());
        stmt.bindLong(5, entity.getStartDateTime());
        stmt.bindLong(6, entity.getCompletionDateTime());
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getIsSynced() ? 1L: 0L);
        stmt.bindLong(9, entity.getUpdateTimeStamp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 2 because USER_PROGRESS_KEY is the third column. With offset 5,
        // for example, the key is read from column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public ProgressEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order. A
        // mismatch here would silently swap same-typed values such as score and state.
        ProgressEntity entity = new ProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // progressId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userProgressKey
            cursor.getInt(offset + 3), // score
            cursor.getLong(offset + 4), // startDateTime
            cursor.getLong(offset + 5), // completionDateTime
            cursor.getInt(offset + 6), // state
            cursor.getShort(offset + 7) != 0, // isSynced
            cursor.getLong(offset + 8) // updateTimeStamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgressEntity entity, int offset) {
        // Fills an existing instance in place, using the same offsets and null handling as the
        // constructor-based readEntity above.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProgressId(cursor.getInt(offset + 1));
        entity.setUserProgressKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.getInt(offset + 3));
        entity.setStartDateTime(cursor.getLong(offset + 4));
        entity.setCompletionDateTime(cursor.getLong(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        // Any non-zero stored value reads back as true.
        entity.setIsSynced(cursor.getShort(offset + 7) != 0);
        entity.setUpdateTimeStamp(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ProgressEntity entity, long rowId) {
        // The insert's rowId is ignored: the key is the caller-supplied text, so it is returned
        // unchanged.
        return entity.getUserProgressKey();
    }
    
    @Override
    public String getKey(ProgressEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserProgressKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProgressEntity entity) {
        // An entity counts as keyed only when userProgressKey is non-null.
        return entity.getUserProgressKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
