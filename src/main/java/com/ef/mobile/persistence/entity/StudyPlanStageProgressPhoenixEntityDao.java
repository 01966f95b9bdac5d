/*
 * Maps StudyPlanStageProgressPhoenixEntity objects to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by the STAGE_NO column. Writes go through bindValues, which fills the four
 * statement parameters in column order. Reads go through readKey and readEntity, which take the
 * same order starting at a cursor offset. After an insert, updateKeyAfterInsert copies the SQLite
 * row id into stageNo, so an entity saved without a key gains one. The DAO also passes its
 * DaoSession to each attached entity and serves a cached, per-thread query that lists rows by
 * their ID column.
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
 * DAO for table "STUDY_PLAN_STAGE_PROGRESS_PHOENIX_ENTITY".
*/
public class StudyPlanStageProgressPhoenixEntityDao extends AbstractDao<StudyPlanStageProgressPhoenixEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_STAGE_PROGRESS_PHOENIX_ENTITY";

    /**
     * Properties of entity StudyPlanStageProgressPhoenixEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the column order in createTable, the bind indexes 1 to 4
         * and the cursor offsets 0 to 3, so adding or moving a column means changing all four
         * together.
         */
        public final static Property StageNo = new Property(0, Long.class, "stageNo", true, "STAGE_NO");
        public final static Property IsStageLocked = new Property(1, Boolean.class, "isStageLocked", false, "IS_STAGE_LOCKED");
        public final static Property StageNameDisplayText = new Property(2, String.class, "stageNameDisplayText", false, "STAGE_NAME_DISPLAY_TEXT");
        /**
         * Id is not the primary key (its flag is false); it is a NOT NULL column that the
         * relationship query below filters on.
         */
        public final static Property Id = new Property(3, long.class, "id", false, "ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by the relationship query and reused afterwards; creation is guarded by
     * this DAO's own monitor.
     */
    private Query<StudyPlanStageProgressPhoenixEntity> stageProgressQuery;

    public StudyPlanStageProgressPhoenixEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanStageProgressPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. STAGE_NO as INTEGER PRIMARY KEY aliases the SQLite row
        // id, so an insert with no stage number still gets one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_STAGE_PROGRESS_PHOENIX_ENTITY\" (" +
                "\"STAGE_NO\" INTEGER PRIMARY KEY ," + // 0: stageNo
                "\"IS_STAGE_LOCKED\" INTEGER," + // 1: isStageLocked
                "\"STAGE_NAME_DISPLAY_TEXT\" TEXT," + // 2: stageNameDisplayText
                "\"ID\" INTEGER NOT NULL );"); // 3: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_STAGE_PROGRESS_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanStageProgressPhoenixEntity entity) {
        // The statement is reused between rows, so clearing first makes each null field skipped
        // below go in as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long stageNo = entity.getStageNo();
        if (stageNo != null) {
            stmt.bindLong(1, stageNo);
        }
 
        Boolean isStageLocked = entity.getIsStageLocked();
        if (isStageLocked != null) {
            // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero
            // value back into true.
            stmt.bindLong(2, isStageLocked ? 1L: 0L);
        }
 
        String stageNameDisplayText = entity.getStageNameDisplayText();
        if (stageNameDisplayText != null) {
            stmt.bindString(3, stageNameDisplayText);
        }
        // id is a primitive long, so it is bound on every call, matching the NOT NULL column.
        stmt.bindLong(4, entity.getId());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; a
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanStageProgressPhoenixEntity entity) {
        stmt.clearBindings();
 
        Long stageNo = entity.getStageNo();
        if (stageNo != null) {
            stmt.bindLong(1, stageNo);
        }
 
        Boolean isStageLocked = entity.getIsStageLocked();
        if (isStageLocked != null) {
            stmt.bindLong(2, isStageLocked ? 1L: 0L);
        }
 
        String stageNameDisplayText = entity.getStageNameDisplayText();
        if (stageNameDisplayText != null) {
            stmt.bindString(3, stageNameDisplayText);
        }
        stmt.bindLong(4, entity.getId());
    }

    @Override
    protected final void attachEntity(StudyPlanStageProgressPhoenixEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session once this DAO tracks it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudyPlanStageProgressPhoenixEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset. A NULL in any of the first three columns
        // becomes a Java null, while id is read without a null check because its column is NOT
        // NULL. For example, IS_STAGE_LOCKED holding 2 reads as true and 0 as false.
        StudyPlanStageProgressPhoenixEntity entity = new StudyPlanStageProgressPhoenixEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // stageNo
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isStageLocked
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stageNameDisplayText
            cursor.getLong(offset + 3) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudyPlanStageProgressPhoenixEntity entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // overload.
        entity.setStageNo(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsStageLocked(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setStageNameDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanStageProgressPhoenixEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; because STAGE_NO aliases it, the
        // entity's key now matches its row.
        entity.setStageNo(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudyPlanStageProgressPhoenixEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getStageNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StudyPlanStageProgressPhoenixEntity entity) {
        // Unlike getKey, this calls a method on the entity, so the entity must not be null.
        return entity.getStageNo() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of StudyPlanDetailedProgressPhoenixEntity. */
    public List<StudyPlanStageProgressPhoenixEntity> _queryStudyPlanDetailedProgressPhoenixEntity_StudyPlanStageProgressPhoenix(long id) {
        synchronized (this) {
            // The null check and the build run under the lock so two threads cannot both build the
            // query; later calls reuse the cached one.
            if (stageProgressQuery == null) {
                QueryBuilder<StudyPlanStageProgressPhoenixEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; setParameter supplies the
                // real value on each call.
                queryBuilder.where(Properties.Id.eq(null));
                stageProgressQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to the calling thread, so setting the parameter here
        // does not disturb another thread's use. For example, id 7 lists every row whose ID column
        // is 7, or an empty list if none.
        Query<StudyPlanStageProgressPhoenixEntity> query = stageProgressQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

}
