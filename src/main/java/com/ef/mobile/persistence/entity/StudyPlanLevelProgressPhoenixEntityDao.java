/*
 * Maps StudyPlanLevelProgressPhoenixEntity objects to rows of one SQLite table through greenDAO's
 * AbstractDao, which calls the overrides here: bindValues writes an entity into an insert or
 * update statement, readKey and readEntity build keys and entities from cursor columns, and
 * updateKeyAfterInsert copies a generated row id back. Column positions follow the Properties
 * ordinals, so the bind index is the ordinal plus one and the cursor position is offset plus the
 * ordinal. The session given to the two-argument constructor is handed to each attached entity so
 * its relations and active operations can reach the database. A cached query, copied per thread,
 * lists the level rows of one stage number.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "STUDY_PLAN_LEVEL_PROGRESS_PHOENIX_ENTITY".
 */
public class StudyPlanLevelProgressPhoenixEntityDao extends AbstractDao<StudyPlanLevelProgressPhoenixEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_LEVEL_PROGRESS_PHOENIX_ENTITY";

    /**
     * Properties of entity StudyPlanLevelProgressPhoenixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column, and the true flag marks it as the primary key. Example:
         * StageNo has ordinal 4, so it is bound at index 5 and read at offset + 4.
         */
        public final static Property LevelId = new Property(0, Long.class, "levelId", true, "LEVEL_ID");
        public final static Property LevelNo = new Property(1, Integer.class, "levelNo", false, "LEVEL_NO");
        public final static Property LevelTestDisplayText = new Property(2, String.class, "levelTestDisplayText", false, "LEVEL_TEST_DISPLAY_TEXT");
        public final static Property LevelTestState = new Property(3, Integer.class, "levelTestState", false, "LEVEL_TEST_STATE");
        public final static Property StageNo = new Property(4, long.class, "stageNo", false, "STAGE_NO");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * entities, so their relation getters and delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first stage lookup and then reused; callers run their own thread-bound copy of
     * it.
     */
    private Query<StudyPlanLevelProgressPhoenixEntity> stageNoQuery;

    public StudyPlanLevelProgressPhoenixEntityDao(DaoConfig config) {
        super(config);
    }

    public StudyPlanLevelProgressPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LEVEL_ID as INTEGER PRIMARY KEY aliases SQLite's row id, so an insert with no id bound
        // gets a generated one. STAGE_NO is NOT NULL because the entity holds it as a primitive
        // long.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_LEVEL_PROGRESS_PHOENIX_ENTITY\" (" + //
                "\"LEVEL_ID\" INTEGER PRIMARY KEY ," + // 0: levelId
                "\"LEVEL_NO\" INTEGER," + // 1: levelNo
                "\"LEVEL_TEST_DISPLAY_TEXT\" TEXT," + // 2: levelTestDisplayText
                "\"LEVEL_TEST_STATE\" INTEGER," + // 3: levelTestState
                "\"STAGE_NO\" INTEGER NOT NULL );"); // 4: stageNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_LEVEL_PROGRESS_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanLevelProgressPhoenixEntity entity) {
        // The statement is reused, so bindings are cleared first: a null field is skipped below
        // and must reach SQLite as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(1, levelId);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(2, levelNo);
        }
 
        String levelTestDisplayText = entity.getLevelTestDisplayText();
        if (levelTestDisplayText != null) {
            stmt.bindString(3, levelTestDisplayText);
        }
 
        Integer levelTestState = entity.getLevelTestState();
        if (levelTestState != null) {
            stmt.bindLong(4, levelTestState);
        }
        // No null check is needed: stageNo is a primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getStageNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanLevelProgressPhoenixEntity entity) {
        // Binds the same five columns as the DatabaseStatement variant, but on a raw Android
        // statement; the two must change together when a column changes.
        stmt.clearBindings();
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(1, levelId);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(2, levelNo);
        }
 
        String levelTestDisplayText = entity.getLevelTestDisplayText();
        if (levelTestDisplayText != null) {
            stmt.bindString(3, levelTestDisplayText);
        }
 
        Integer levelTestState = entity.getLevelTestState();
        if (levelTestState != null) {
            stmt.bindLong(4, levelTestState);
        }
        stmt.bindLong(5, entity.getStageNo());
    }

    @Override
    protected final void attachEntity(StudyPlanLevelProgressPhoenixEntity entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its lazy relation and delete, update and refresh
        // can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this table's columns start past position 0 when they sit inside a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanLevelProgressPhoenixEntity readEntity(Cursor cursor, int offset) {
        // Argument order must match both the five-argument entity constructor and the column order
        // in createTable.
        StudyPlanLevelProgressPhoenixEntity entity = new StudyPlanLevelProgressPhoenixEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // levelId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // levelNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // levelTestDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelTestState
            cursor.getLong(offset + 4) // stageNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanLevelProgressPhoenixEntity entity, int offset) {
        // Overwrites every field of an existing instance in place instead of creating a new one.
        entity.setLevelId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevelTestDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevelTestState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStageNo(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanLevelProgressPhoenixEntity entity, long rowId) {
        // Runs after an insert; an entity inserted with a null levelId receives the row id SQLite
        // generated, for example 12, so later updates and deletes target that row.
        entity.setLevelId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanLevelProgressPhoenixEntity entity) {
        if(entity != null) {
            return entity.getLevelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanLevelProgressPhoenixEntity entity) {
        // A null levelId means the entity has no key yet, so an insert lets SQLite assign one.
        return entity.getLevelId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "studyPlanLevelProgressPhoenix" to-many relationship of StudyPlanStageProgressPhoenixEntity. */
    public List<StudyPlanLevelProgressPhoenixEntity> _queryStudyPlanStageProgressPhoenixEntity_StudyPlanLevelProgressPhoenix(long stageNo) {
        // Locked so two threads reaching the first call together build the shared query only once.
        synchronized (this) {
            if (stageNoQuery == null) {
                QueryBuilder<StudyPlanLevelProgressPhoenixEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the actual stage number is set on each
                // call below.
                queryBuilder.where(Properties.StageNo.eq(null));
                stageNoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting its parameter
        // cannot disturb the same query running on another thread.
        Query<StudyPlanLevelProgressPhoenixEntity> query = stageNoQuery.forCurrentThread();
        // Example: stageNo 3 lists every level row whose STAGE_NO is 3; if none match, the list is
        // empty.
        query.setParameter(0, stageNo);
        return query.list();
    }

}
