/*
 * Maps LevelZeroRecommendationEntity objects to and from the LEVEL_ZERO_RECOMMENDATION_ENTITY
 * SQLite table for greenDAO, keyed by unitId. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor offsets all follow one column order, and every
 * method relies on it. Writes pass through bindValues; reads build or refill entities from cursor
 * columns starting at a given offset. Rows are grouped under a member by memberId, and a lazily
 * built, cached query returns the rows for one memberId.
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
 * DAO for table "LEVEL_ZERO_RECOMMENDATION_ENTITY".
*/
public class LevelZeroRecommendationEntityDao extends AbstractDao<LevelZeroRecommendationEntity, Long> {

    /**
     * Matches the quoted name used in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "LEVEL_ZERO_RECOMMENDATION_ENTITY";

    /**
     * Properties of entity LevelZeroRecommendationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset from the row start, and the bind index is ordinal + 1.
         * Only unitId sets the primary-key flag.
         */
        public final static Property UnitId = new Property(0, Long.class, "unitId", true, "UNIT_ID");
        public final static Property UnitNo = new Property(1, Integer.class, "unitNo", false, "UNIT_NO");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property UnitIcon = new Property(3, String.class, "unitIcon", false, "UNIT_ICON");
        public final static Property UnitName = new Property(4, String.class, "unitName", false, "UNIT_NAME");
        public final static Property ProgressPercentage = new Property(5, Integer.class, "progressPercentage", false, "PROGRESS_PERCENTAGE");
        public final static Property ItemType = new Property(6, String.class, "itemType", false, "ITEM_TYPE");
        /**
         * memberId is the join column that _queryLevelZeroHomeEntity_Recommendations filters on.
         */
        public final static Property MemberId = new Property(7, Long.class, "memberId", false, "MEMBER_ID");
    }

    /**
     * Built once on first use and then reused; guarded by this DAO's monitor.
     */
    private Query<LevelZeroRecommendationEntity> levelZeroHomeEntity_RecommendationsQuery;

    public LevelZeroRecommendationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LevelZeroRecommendationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this when the table already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, so inserting a row
        // with a null UNIT_ID makes SQLite assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_RECOMMENDATION_ENTITY\" (" +
                "\"UNIT_ID\" INTEGER PRIMARY KEY ," + // 0: unitId
                "\"UNIT_NO\" INTEGER," + // 1: unitNo
                "\"IMAGE\" TEXT," + // 2: image
                "\"UNIT_ICON\" TEXT," + // 3: unitIcon
                "\"UNIT_NAME\" TEXT," + // 4: unitName
                "\"PROGRESS_PERCENTAGE\" INTEGER," + // 5: progressPercentage
                "\"ITEM_TYPE\" TEXT," + // 6: itemType
                "\"MEMBER_ID\" INTEGER);"); // 7: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_RECOMMENDATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroRecommendationEntity entity) {
        // Clearing first makes sure values from the previous entity bound to this reused statement
        // don't carry over; any parameter skipped below because its field is null stays NULL.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            // Index 1 is UNIT_ID; a null unitId leaves it NULL, so SQLite picks the key on insert.
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String unitIcon = entity.getUnitIcon();
        if (unitIcon != null) {
            stmt.bindString(4, unitIcon);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        Integer progressPercentage = entity.getProgressPercentage();
        if (progressPercentage != null) {
            stmt.bindLong(6, progressPercentage);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(7, itemType);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            // Index 8 is the last column, matching ordinal 7 of MemberId.
            stmt.bindLong(8, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroRecommendationEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android SQLiteStatement;
        // changes to one have to be made in the other.
        stmt.clearBindings();
 
        Long unitId = entity.getUnitId();
        if (unitId != null) {
            stmt.bindLong(1, unitId);
        }
 
        Integer unitNo = entity.getUnitNo();
        if (unitNo != null) {
            stmt.bindLong(2, unitNo);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String unitIcon = entity.getUnitIcon();
        if (unitIcon != null) {
            stmt.bindString(4, unitIcon);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        Integer progressPercentage = entity.getProgressPercentage();
        if (progressPercentage != null) {
            stmt.bindLong(6, progressPercentage);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(7, itemType);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(8, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is the first
        // column, and SQL NULL becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LevelZeroRecommendationEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments are in column order; each NULL column becomes a null field rather
        // than 0 or an empty string.
        LevelZeroRecommendationEntity entity = new LevelZeroRecommendationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // unitId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // unitNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unitIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unitName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // progressPercentage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // itemType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // memberId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LevelZeroRecommendationEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, so no field keeps a value
        // from before.
        entity.setUnitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProgressPercentage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setItemType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroRecommendationEntity entity, long rowId) {
        // Copies the rowid SQLite reported after insert into unitId, so an entity inserted with no
        // key gets the generated one.
        entity.setUnitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LevelZeroRecommendationEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getUnitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LevelZeroRecommendationEntity entity) {
        // A false result means the entity has no unitId yet and the database will assign one on
        // insert.
        return entity.getUnitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "recommendations" to-many relationship of LevelZeroHomeEntity. */
    public List<LevelZeroRecommendationEntity> _queryLevelZeroHomeEntity_Recommendations(Long memberId) {
        // Synchronizing on the DAO means concurrent first calls build the query only once.
        synchronized (this) {
            if (levelZeroHomeEntity_RecommendationsQuery == null) {
                QueryBuilder<LevelZeroRecommendationEntity> queryBuilder = queryBuilder();
                // The null in eq(null) only creates a placeholder parameter; the real memberId is
                // set on each call.
                queryBuilder.where(Properties.MemberId.eq(null));
                levelZeroHomeEntity_RecommendationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a Query instance owned by the calling thread, so setting the
        // parameter here does not change another thread's pending query.
        Query<LevelZeroRecommendationEntity> query = levelZeroHomeEntity_RecommendationsQuery.forCurrentThread();
        // Parameter 0 is the single placeholder from the where clause.
        query.setParameter(0, memberId);
        return query.list();
    }

}
