/*
 * Maps LevelZeroEvaluationEntity to and from the LEVEL_ZERO_EVALUATION_ENTITY table through
 * greenDAO's AbstractDao, keyed by the Long unitId. Writes go from the entity getters through
 * bindValues into statement parameters 1 to 3. Reads go from cursor columns offset+0 to offset+2
 * through readEntity into an entity. The column order in createTable, the Properties ordinals, the
 * bind indexes and the cursor offsets must all agree, so a new column has to be added in each of
 * these places. attachEntity hands the session to each entity it is given, so that entity's lazy
 * evaluations list and its delete, update and refresh can work.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LevelZeroEvaluationEntityDao extends AbstractDao<LevelZeroEvaluationEntity, Long> {

    public static final String TABLENAME = "LEVEL_ZERO_EVALUATION_ENTITY";

    /**
     * Properties of entity LevelZeroEvaluationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks UNIT_ID as the primary key, and these ordinals are
         * the column positions that readEntity reads.
         */
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitNo = new Property(1, Integer.class, "unitNo", false, "UNIT_NO");
        public final static Property HasSkiped = new Property(2, Boolean.class, "hasSkiped", false, "HAS_SKIPED");
    }

    /**
     * Kept only so attachEntity can pass it on to entities. It stays null when the one-argument
     * constructor is used, so entities attached through such a DAO still throw DaoException from
     * their relation and active-entity methods.
     */
    private DaoSession daoSession;


    public LevelZeroEvaluationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroEvaluationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIT_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert
        // that leaves UNIT_ID NULL gets a generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_EVALUATION_ENTITY\" (" + //
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NO\" INTEGER," + // 1: unitNo
                "\"HAS_SKIPED\" INTEGER);"); // 2: hasSkiped
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_EVALUATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroEvaluationEntity entity) {
        // Statements are reused between entities, so clearing first makes any field that is null
        // on this entity go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
 
        Boolean hasSkiped = entity.getHasSkiped();
        if (hasSkiped != null) {
            // Booleans are stored as 1 or 0, and a null hasSkiped leaves the column NULL.
            stmt.bindLong(3, hasSkiped ? 1L: 0L);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement variant, but into a raw Android
     * SQLiteStatement, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroEvaluationEntity entity) {
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
 
        Boolean hasSkiped = entity.getHasSkiped();
        if (hasSkiped != null) {
            stmt.bindLong(3, hasSkiped ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(LevelZeroEvaluationEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session, so getEvaluations can query and delete, update and refresh
        // reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LevelZeroEvaluationEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column maps to null, and hasSkiped is read as a short, so 1 gives true and
        // 0 gives false.
        LevelZeroEvaluationEntity entity = new LevelZeroEvaluationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unitNo
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // hasSkiped
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LevelZeroEvaluationEntity entity, int offset) {
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHasSkiped(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroEvaluationEntity entity, long rowId) {
        // Copies the SQLite row id back into the entity; for example, inserting with unitId null
        // and receiving rowid 7 leaves getUnitId() returning 7.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LevelZeroEvaluationEntity entity) {
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LevelZeroEvaluationEntity entity) {
        return entity.getUnitId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
