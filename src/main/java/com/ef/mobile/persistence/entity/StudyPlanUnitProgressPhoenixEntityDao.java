/*
 * Maps unit progress rows to StudyPlanUnitProgressPhoenixEntity objects for greenDAO. createTable
 * defines three columns. The bindValues overloads write an entity into a statement, and the
 * readEntity overloads rebuild one from a cursor; both follow the column order given by
 * Properties. The table has no primary key, so the key methods return null or false. Rows are
 * fetched per level through one lazily built query that all threads share, and each caller gets
 * its own copy of it.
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

public class StudyPlanUnitProgressPhoenixEntityDao extends AbstractDao<StudyPlanUnitProgressPhoenixEntity, Void> {
    public static final String TABLENAME = "STUDY_PLAN_UNIT_PROGRESS_PHOENIX_ENTITY";

    /**
     * Built on the first level lookup while holding the lock on this DAO. It holds a placeholder
     * parameter, not a real level id.
     */
    private Query<StudyPlanUnitProgressPhoenixEntity> levelQuery;

    /**
     * Ordinals give each column's position: 0 UNIT_NO, 1 UNIT_STATE, 2 LEVEL_ID. These are also
     * the cursor offsets read in readEntity. No property is flagged as the primary key.
     */
    public static class Properties {
        public final static Property UnitNo = new Property(0, Integer.class, "unitNo", false, "UNIT_NO");
        public final static Property UnitState = new Property(1, Integer.class, "unitState", false, "UNIT_STATE");
        public final static Property LevelId = new Property(2, long.class, "levelId", false, "LEVEL_ID");
    }


    public StudyPlanUnitProgressPhoenixEntityDao(DaoConfig config) {
        super(config);
    }

    public StudyPlanUnitProgressPhoenixEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIT_NO and UNIT_STATE accept NULL to match the nullable Integer fields. LEVEL_ID is NOT
        // NULL because levelId is a primitive long and always has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_UNIT_PROGRESS_PHOENIX_ENTITY\" (" + //
                "\"UNIT_NO\" INTEGER," + // 0: unitNo
                "\"UNIT_STATE\" INTEGER," + // 1: unitState
                "\"LEVEL_ID\" INTEGER NOT NULL );"); // 2: levelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_UNIT_PROGRESS_PHOENIX_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanUnitProgressPhoenixEntity entity) {
        // Clearing comes first because the statement is reused and a null field is simply not
        // bound. Without it, the value from the previous entity would be written instead of NULL.
        stmt.clearBindings();

        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            // Bind indices are one-based, so property ordinal 0 goes to index 1. A unit number of
            // 3 is widened and bound as the long 3.
            stmt.bindLong(1, unitNo);
        }

        Integer unitState = entity.getUnitState();
        if (unitState != null) {
            stmt.bindLong(2, unitState);
        }
        // levelId is bound unconditionally, which satisfies the NOT NULL column.
        stmt.bindLong(3, entity.getLevelId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanUnitProgressPhoenixEntity entity) {
        stmt.clearBindings();

        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(1, unitNo);
        }

        Integer unitState = entity.getUnitState();
        if (unitState != null) {
            stmt.bindLong(2, unitState);
        }
        stmt.bindLong(3, entity.getLevelId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no primary key column, so there is no key to read.
        return null;
    }

    @Override
    public StudyPlanUnitProgressPhoenixEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity can be taken from a wider row; with
        // offset 0 they are columns 0, 1 and 2. LEVEL_ID has no null check because the column is
        // NOT NULL.
        StudyPlanUnitProgressPhoenixEntity entity = new StudyPlanUnitProgressPhoenixEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // unitNo
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unitState
                cursor.getLong(offset + 2) // levelId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StudyPlanUnitProgressPhoenixEntity entity, int offset) {
        entity.setUnitNo(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setUnitState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevelId(cursor.getLong(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(StudyPlanUnitProgressPhoenixEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(StudyPlanUnitProgressPhoenixEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(StudyPlanUnitProgressPhoenixEntity entity) {
        // Always false, because these entities carry no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the to-many relationship of StudyPlanLevelProgressPhoenixEntity to its unit progress entries. */
    public List<StudyPlanUnitProgressPhoenixEntity> _queryStudyPlanLevelProgressPhoenixEntity_StudyPlanUnitProgressPhoenix(long levelId) {
        synchronized (this) {
            if (levelQuery == null) {
                QueryBuilder<StudyPlanUnitProgressPhoenixEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real level id is filled in on each
                // call below.
                queryBuilder.where(Properties.LevelId.eq(null));
                levelQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // cannot disturb another thread using the shared query. A level with no units yields an
        // empty list.
        Query<StudyPlanUnitProgressPhoenixEntity> query = levelQuery.forCurrentThread();
        query.setParameter(0, levelId);
        return query.list();
    }

}
