/*
 * Maps MaterialBadgeEntity objects to rows of the MATERIAL_BADGE_ENTITY table through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the bind indexes in both
 * bindValues methods and the cursor offsets in the readEntity methods all describe the same 12
 * columns in the same order, so any change to one must be made to all of them. Writes go through
 * bindValues and reads through readKey and readEntity. The only shared state is a lazily built
 * query that lists badges by actionBadgeType.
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

public class MaterialBadgeEntityDao extends AbstractDao<MaterialBadgeEntity, Long> {

    public static final String TABLENAME = "MATERIAL_BADGE_ENTITY";

    /**
     * Each ordinal is the column's position in the table and its cursor offset, and the statement
     * bind index is the ordinal plus one, so BadgeType with ordinal 1 is bound at index 2. Id is
     * the only property flagged as primary key, and it maps to the "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BadgeType = new Property(1, Long.class, "badgeType", false, "BADGE_TYPE");
        public final static Property IsObtained = new Property(2, Boolean.class, "isObtained", false, "IS_OBTAINED");
        public final static Property IsNew = new Property(3, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property RemainingNumber = new Property(4, Integer.class, "remainingNumber", false, "REMAINING_NUMBER");
        public final static Property AcquiredDate = new Property(5, String.class, "acquiredDate", false, "ACQUIRED_DATE");
        public final static Property Threshold = new Property(6, Integer.class, "threshold", false, "THRESHOLD");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property BadgeDescription = new Property(8, String.class, "badgeDescription", false, "BADGE_DESCRIPTION");
        public final static Property NumberUnit = new Property(9, String.class, "numberUnit", false, "NUMBER_UNIT");
        public final static Property BadgeIcon = new Property(10, String.class, "badgeIcon", false, "BADGE_ICON");
        /**
         * Declared as primitive long rather than Long, which matches the NOT NULL column and the
         * unconditional bind and read further down.
         */
        public final static Property ActionBadgeType = new Property(11, long.class, "actionBadgeType", false, "ACTION_BADGE_TYPE");
    }

    /**
     * Built on the first call to the relationship query and then reused by every later call;
     * access to it is guarded by this DAO's monitor.
     */
    private Query<MaterialBadgeEntity> studyPlanBadgesQuery;

    public MaterialBadgeEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the superclass only; this DAO does not keep it and does not override
     * attachEntity, so it gives its entities no session.
     */
    public MaterialBadgeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // not fail on a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not hand out a rowid that was used before, even after
        // rows are deleted. ACTION_BADGE_TYPE is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_BADGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BADGE_TYPE\" INTEGER," + // 1: badgeType
                "\"IS_OBTAINED\" INTEGER," + // 2: isObtained
                "\"IS_NEW\" INTEGER," + // 3: isNew
                "\"REMAINING_NUMBER\" INTEGER," + // 4: remainingNumber
                "\"ACQUIRED_DATE\" TEXT," + // 5: acquiredDate
                "\"THRESHOLD\" INTEGER," + // 6: threshold
                "\"TITLE\" TEXT," + // 7: title
                "\"BADGE_DESCRIPTION\" TEXT," + // 8: badgeDescription
                "\"NUMBER_UNIT\" TEXT," + // 9: numberUnit
                "\"BADGE_ICON\" TEXT," + // 10: badgeIcon
                "\"ACTION_BADGE_TYPE\" INTEGER NOT NULL );"); // 11: actionBadgeType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_BADGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialBadgeEntity entity) {
        // Statements can be reused between entities, and any index left unbound after clearing is
        // written as NULL. Without this call, a null field would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 as NULL, so SQLite assigns the key on insert, and
            // updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }

        Long badgeType = entity.getBadgeType();
        if (badgeType != null) {
            stmt.bindLong(2, badgeType);
        }

        Boolean isObtained = entity.getIsObtained();
        if (isObtained != null) {
            // Booleans are stored as INTEGER: true binds 1, false binds 0, and null binds nothing,
            // which leaves the column NULL. On read, readEntity turns 1 back into true, 0 into
            // false and NULL into null.
            stmt.bindLong(3, isObtained ? 1L : 0L);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(4, isNew ? 1L : 0L);
        }

        Integer remainingNumber = entity.getRemainingNumber();
        if (remainingNumber != null) {
            stmt.bindLong(5, remainingNumber);
        }

        String acquiredDate = entity.getAcquiredDate();
        if (acquiredDate != null) {
            stmt.bindString(6, acquiredDate);
        }

        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(7, threshold);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String badgeDescription = entity.getBadgeDescription();
        if (badgeDescription != null) {
            stmt.bindString(9, badgeDescription);
        }

        String numberUnit = entity.getNumberUnit();
        if (numberUnit != null) {
            stmt.bindString(10, numberUnit);
        }

        String badgeIcon = entity.getBadgeIcon();
        if (badgeIcon != null) {
            stmt.bindString(11, badgeIcon);
        }
        // Bound without a null check because the getter yields a primitive that the NOT NULL
        // column requires.
        stmt.bindLong(12, entity.getActionBadgeType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialBadgeEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both overloads must keep identical indexes and encodings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long badgeType = entity.getBadgeType();
        if (badgeType != null) {
            stmt.bindLong(2, badgeType);
        }

        Boolean isObtained = entity.getIsObtained();
        if (isObtained != null) {
            stmt.bindLong(3, isObtained ? 1L : 0L);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(4, isNew ? 1L : 0L);
        }

        Integer remainingNumber = entity.getRemainingNumber();
        if (remainingNumber != null) {
            stmt.bindLong(5, remainingNumber);
        }

        String acquiredDate = entity.getAcquiredDate();
        if (acquiredDate != null) {
            stmt.bindString(6, acquiredDate);
        }

        Integer threshold = entity.getThreshold();
        if (threshold != null) {
            stmt.bindLong(7, threshold);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String badgeDescription = entity.getBadgeDescription();
        if (badgeDescription != null) {
            stmt.bindString(9, badgeDescription);
        }

        String numberUnit = entity.getNumberUnit();
        if (numberUnit != null) {
            stmt.bindString(10, numberUnit);
        }

        String badgeIcon = entity.getBadgeIcon();
        if (badgeIcon != null) {
            stmt.bindString(11, badgeIcon);
        }
        stmt.bindLong(12, entity.getActionBadgeType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first of this entity's columns; a NULL there yields a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MaterialBadgeEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 0, _id is
        // column 0 and ACTION_BADGE_TYPE is column 11; with offset 5, they are columns 5 and 16.
        MaterialBadgeEntity entity = new MaterialBadgeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // badgeType
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isObtained
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isNew
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // remainingNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // acquiredDate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // threshold
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // badgeDescription
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // numberUnit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // badgeIcon
            cursor.getLong(offset + 11) // actionBadgeType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MaterialBadgeEntity entity, int offset) {
        // Overwrites all 12 fields of an existing instance from the cursor row, including setting
        // to null the fields whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBadgeType(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsObtained(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIsNew(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRemainingNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAcquiredDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThreshold(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBadgeDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNumberUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBadgeIcon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActionBadgeType(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MaterialBadgeEntity entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so that hasKey and getKey
        // see it after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MaterialBadgeEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MaterialBadgeEntity entity) {
        // Unlike getKey, this calls the entity directly without a null check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "studyPlanBadges" to-many relationship of ActionBadgeEntity. */
    public List<MaterialBadgeEntity> _queryActionBadgeEntity_StudyPlanBadges(long actionBadgeType) {
        // The lock covers only the one-time build, so concurrent first callers cannot each create
        // and store their own query.
        synchronized (this) {
            if (studyPlanBadgesQuery == null) {
                QueryBuilder<MaterialBadgeEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is filled in for each
                // call below.
                queryBuilder.where(Properties.ActionBadgeType.eq(null));
                studyPlanBadgesQuery = queryBuilder.build();
            }
        }
        // Gives this thread its own copy of the shared query, so setting the parameter here does
        // not disturb other threads using the same cached query.
        Query<MaterialBadgeEntity> query = studyPlanBadgesQuery.forCurrentThread();
        // Fills slot 0 with the requested type; for example, 7 returns every row whose
        // ACTION_BADGE_TYPE equals 7, or an empty list when none do.
        query.setParameter(0, actionBadgeType);
        return query.list();
    }

}
