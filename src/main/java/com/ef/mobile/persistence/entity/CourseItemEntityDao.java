/*
 * Converts CourseItemEntity objects to and from COURSE_ITEM_ENTITY rows for greenDAO's
 * AbstractDao. Data goes out through bindValues, getter by getter into 1-based parameters, and
 * comes back through readEntity from cursor columns counted from an offset; after an insert,
 * updateKeyAfterInsert gives the object its primary key. Property ordinals 0 to 9, the CREATE
 * TABLE column order, bind indexes 1 to 10 and cursor offsets 0 to 9 describe one layout and must
 * change together. Primitive fields map to NOT NULL columns and are written and read without null
 * checks, while id, imagePath and courseVersion may be null.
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
 * DAO for table "COURSE_ITEM_ENTITY".
*/
public class CourseItemEntityDao extends AbstractDao<CourseItemEntity, Long> {

    /**
     * greenDAO's DaoConfig finds this field and Properties by name when DaoMaster registers the
     * DAO.
     */
    public static final String TABLENAME = "COURSE_ITEM_ENTITY";

    /**
     * Properties of entity CourseItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive type in a Property here corresponds to a NOT NULL column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, int.class, "itemId", false, "ITEM_ID");
        public final static Property TitleBlurbId = new Property(2, int.class, "titleBlurbId", false, "TITLE_BLURB_ID");
        public final static Property DetailBlurbId = new Property(3, int.class, "detailBlurbId", false, "DETAIL_BLURB_ID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property IntroductionBlurbId = new Property(5, int.class, "introductionBlurbId", false, "INTRODUCTION_BLURB_ID");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Category = new Property(7, int.class, "category", false, "CATEGORY");
        public final static Property CourseVersion = new Property(8, String.class, "courseVersion", false, "COURSE_VERSION");
        /**
         * Declared as boolean but kept in an INTEGER column holding 1 or 0.
         */
        public final static Property IsTemplate = new Property(9, boolean.class, "isTemplate", false, "IS_TEMPLATE");
    }

    public CourseItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CourseItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL marks each column whose field is primitive; IMAGE_PATH and COURSE_VERSION stay
        // nullable TEXT, and _id as INTEGER PRIMARY KEY is the rowid, so a null id on insert gets
        // a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 1: itemId
                "\"TITLE_BLURB_ID\" INTEGER NOT NULL ," + // 2: titleBlurbId
                "\"DETAIL_BLURB_ID\" INTEGER NOT NULL ," + // 3: detailBlurbId
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"INTRODUCTION_BLURB_ID\" INTEGER NOT NULL ," + // 5: introductionBlurbId
                "\"IMAGE_PATH\" TEXT," + // 6: imagePath
                "\"CATEGORY\" INTEGER NOT NULL ," + // 7: category
                "\"COURSE_VERSION\" TEXT," + // 8: courseVersion
                "\"IS_TEMPLATE\" INTEGER NOT NULL );"); // 9: isTemplate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseItemEntity entity) {
        // Clearing drops the previous entity's parameters; without it, a null imagePath or
        // courseVersion would leave the earlier string bound instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive values are bound with no null check, so parameters 2 to 6, 8 and 10 always get
        // a value and satisfy NOT NULL.
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getTitleBlurbId());
        stmt.bindLong(4, entity.getDetailBlurbId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIntroductionBlurbId());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getCategory());
 
        String courseVersion = entity.getCourseVersion();
        if (courseVersion != null) {
            stmt.bindString(9, courseVersion);
        }
        stmt.bindLong(10, entity.getIsTemplate() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseItemEntity entity) {
        // Same binding for Android's SQLiteStatement; when a column changes, both overloads need
        // the same change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemId());
        stmt.bindLong(3, entity.getTitleBlurbId());
        stmt.bindLong(4, entity.getDetailBlurbId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIntroductionBlurbId());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getCategory());
 
        String courseVersion = entity.getCourseVersion();
        if (courseVersion != null) {
            stmt.bindString(9, courseVersion);
        }
        stmt.bindLong(10, entity.getIsTemplate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CourseItemEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first, while the primitive columns are read directly
        // because the schema declares them NOT NULL.
        CourseItemEntity entity = new CourseItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // itemId
            cursor.getInt(offset + 2), // titleBlurbId
            cursor.getInt(offset + 3), // detailBlurbId
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // introductionBlurbId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.getInt(offset + 7), // category
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseVersion
            cursor.getShort(offset + 9) != 0 // isTemplate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CourseItemEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getInt(offset + 1));
        entity.setTitleBlurbId(cursor.getInt(offset + 2));
        entity.setDetailBlurbId(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setIntroductionBlurbId(cursor.getInt(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.getInt(offset + 7));
        entity.setCourseVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setIsTemplate(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CourseItemEntity entity, long rowId) {
        // Writes SQLite's row id into id so the object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CourseItemEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseItemEntity entity) {
        // entity must be non-null here, unlike in getKey; a null id means the object has not been
        // inserted yet.
        return entity.getId() != null;
    }

    /**
     * Returning true allows updateKeyAfterInsert to write the new key onto the entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
