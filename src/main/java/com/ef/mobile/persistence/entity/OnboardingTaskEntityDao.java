/*
 * Maps OnboardingTaskEntity objects to rows of a fourteen-column SQLite table keyed by TASK_ID,
 * under greenDAO's AbstractDao contract. bindValues copies fields into insert and update
 * statements at positions 1 to 14, readEntity rebuilds or refills an entity from a cursor row at
 * offsets 0 to 13, and updateKeyAfterInsert copies the generated row id back onto the entity.
 * _queryOnboardingEntity_List selects the tasks whose MEMBER_ID matches a member, through a query
 * built once and then reused. Unlike the level-zero DAOs, it keeps no session reference and does
 * not override attachEntity.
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
 * DAO for table "ONBOARDING_TASK_ENTITY".
*/
public class OnboardingTaskEntityDao extends AbstractDao<OnboardingTaskEntity, Long> {

    public static final String TABLENAME = "ONBOARDING_TASK_ENTITY";

    /**
     * Properties of entity OnboardingTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TaskId = new Property(0, Long.class, "taskId", true, "TASK_ID");
        /**
         * int.class marks a primitive field: its column is NOT NULL, bindValues always binds it
         * and readEntity reads it with no NULL check; SelfStudyLevelNumber and SelfStudyUnitNumber
         * follow the same rule.
         */
        public final static Property OrderNo = new Property(1, int.class, "orderNo", false, "ORDER_NO");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property TrackingName = new Property(3, String.class, "trackingName", false, "TRACKING_NAME");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property BackgroundImage = new Property(5, String.class, "backgroundImage", false, "BACKGROUND_IMAGE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property TemplateType = new Property(7, String.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property TutorialUrl = new Property(8, String.class, "tutorialUrl", false, "TUTORIAL_URL");
        public final static Property SelfStudyLevelNumber = new Property(9, int.class, "selfStudyLevelNumber", false, "SELF_STUDY_LEVEL_NUMBER");
        public final static Property SelfStudyUnitNumber = new Property(10, int.class, "selfStudyUnitNumber", false, "SELF_STUDY_UNIT_NUMBER");
        public final static Property SelfStudyUnitName = new Property(11, String.class, "selfStudyUnitName", false, "SELF_STUDY_UNIT_NAME");
        public final static Property SelfClassCategoryName = new Property(12, String.class, "selfClassCategoryName", false, "SELF_CLASS_CATEGORY_NAME");
        /**
         * A plain nullable column, not a key; _queryOnboardingEntity_List filters on it.
         */
        public final static Property MemberId = new Property(13, Long.class, "memberId", false, "MEMBER_ID");
    }

    /**
     * Cached query for _queryOnboardingEntity_List, null until its first call.
     */
    private Query<OnboardingTaskEntity> onboardingEntity_ListQuery;

    public OnboardingTaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no copy of it.
     */
    public OnboardingTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TASK_ID as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with a null taskId gets a
        // generated id; the three NOT NULL columns hold the int fields, which have no null value.
        db.execSQL("CREATE TABLE " + constraint + "\"ONBOARDING_TASK_ENTITY\" (" + //
                "\"TASK_ID\" INTEGER PRIMARY KEY ," + // 0: taskId
                "\"ORDER_NO\" INTEGER NOT NULL ," + // 1: orderNo
                "\"TYPE\" TEXT," + // 2: type
                "\"TRACKING_NAME\" TEXT," + // 3: trackingName
                "\"DISPLAY_NAME\" TEXT," + // 4: displayName
                "\"BACKGROUND_IMAGE\" TEXT," + // 5: backgroundImage
                "\"STATUS\" TEXT," + // 6: status
                "\"TEMPLATE_TYPE\" TEXT," + // 7: templateType
                "\"TUTORIAL_URL\" TEXT," + // 8: tutorialUrl
                "\"SELF_STUDY_LEVEL_NUMBER\" INTEGER NOT NULL ," + // 9: selfStudyLevelNumber
                "\"SELF_STUDY_UNIT_NUMBER\" INTEGER NOT NULL ," + // 10: selfStudyUnitNumber
                "\"SELF_STUDY_UNIT_NAME\" TEXT," + // 11: selfStudyUnitName
                "\"SELF_CLASS_CATEGORY_NAME\" TEXT," + // 12: selfClassCategoryName
                "\"MEMBER_ID\" INTEGER);"); // 13: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONBOARDING_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnboardingTaskEntity entity) {
        // Clearing first turns every column skipped below into NULL, so values bound for a
        // previous entity cannot carry into this row.
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        // orderNo is an int, so it is bound with no null check; a field never set writes 0.
        stmt.bindLong(2, entity.getOrderNo());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String trackingName = entity.getTrackingName();
        if (trackingName != null) {
            stmt.bindString(4, trackingName);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(6, backgroundImage);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(8, templateType);
        }
 
        String tutorialUrl = entity.getTutorialUrl();
        if (tutorialUrl != null) {
            stmt.bindString(9, tutorialUrl);
        }
        // Level and unit numbers are ints and always bound, matching their NOT NULL columns.
        stmt.bindLong(10, entity.getSelfStudyLevelNumber());
        stmt.bindLong(11, entity.getSelfStudyUnitNumber());
 
        String selfStudyUnitName = entity.getSelfStudyUnitName();
        if (selfStudyUnitName != null) {
            stmt.bindString(12, selfStudyUnitName);
        }
 
        String selfClassCategoryName = entity.getSelfClassCategoryName();
        if (selfClassCategoryName != null) {
            stmt.bindString(13, selfClassCategoryName);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            // A null memberId leaves column 14 NULL, and such a row never matches
            // _queryOnboardingEntity_List, since SQL equality with NULL is never true.
            stmt.bindLong(14, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnboardingTaskEntity entity) {
        // Same bindings for the Android SQLiteStatement type; positions must match the
        // DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
        stmt.bindLong(2, entity.getOrderNo());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String trackingName = entity.getTrackingName();
        if (trackingName != null) {
            stmt.bindString(4, trackingName);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(6, backgroundImage);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(8, templateType);
        }
 
        String tutorialUrl = entity.getTutorialUrl();
        if (tutorialUrl != null) {
            stmt.bindString(9, tutorialUrl);
        }
        stmt.bindLong(10, entity.getSelfStudyLevelNumber());
        stmt.bindLong(11, entity.getSelfStudyUnitNumber());
 
        String selfStudyUnitName = entity.getSelfStudyUnitName();
        if (selfStudyUnitName != null) {
            stmt.bindString(12, selfStudyUnitName);
        }
 
        String selfClassCategoryName = entity.getSelfClassCategoryName();
        if (selfClassCategoryName != null) {
            stmt.bindString(13, selfClassCategoryName);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(14, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; offset is where this entity's columns begin in the cursor,
        // so a row whose columns start later can be read too.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OnboardingTaskEntity readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in ordinal order 0 to 13; the three int columns use
        // getInt directly, relying on their NOT NULL constraint, while every other column maps
        // NULL to a null field.
        OnboardingTaskEntity entity = new OnboardingTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
            cursor.getInt(offset + 1), // orderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trackingName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backgroundImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // templateType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tutorialUrl
            cursor.getInt(offset + 9), // selfStudyLevelNumber
            cursor.getInt(offset + 10), // selfStudyUnitNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // selfStudyUnitName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // selfClassCategoryName
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // memberId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OnboardingTaskEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same mapping and
        // null handling as the constructor form above.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrackingName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackgroundImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemplateType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTutorialUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSelfStudyLevelNumber(cursor.getInt(offset + 9));
        entity.setSelfStudyUnitNumber(cursor.getInt(offset + 10));
        entity.setSelfStudyUnitName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSelfClassCategoryName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemberId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OnboardingTaskEntity entity, long rowId) {
        // Copies the generated key back: inserting a task with taskId null that SQLite stores as
        // row 12 sets taskId to 12 and returns 12.
        entity.setTaskId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OnboardingTaskEntity entity) {
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnboardingTaskEntity entity) {
        // An entity whose taskId is null counts as having no key.
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "list" to-many relationship of OnboardingEntity. */
    public List<OnboardingTaskEntity> _queryOnboardingEntity_List(Long memberId) {
        // The lock on the DAO keeps two first callers from building the query twice; every later
        // call reuses the cached instance.
        synchronized (this) {
            if (onboardingEntity_ListQuery == null) {
                QueryBuilder<OnboardingTaskEntity> queryBuilder = queryBuilder();
                // The condition on MEMBER_ID has one parameter, index 0, which each call sets
                // below.
                queryBuilder.where(Properties.MemberId.eq(null));
                onboardingEntity_ListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the cached query, so the
        // parameter set next does not alter a query running on another thread.
        Query<OnboardingTaskEntity> query = onboardingEntity_ListQuery.forCurrentThread();
        // A null memberId matches no row, because SQL equality with NULL is never true, so the
        // result is an empty list.
        query.setParameter(0, memberId);
        // list() runs the query and loads all matching rows at once; the query has no ORDER BY, so
        // the row order is not fixed.
        return query.list();
    }

}
