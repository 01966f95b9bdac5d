/*
 * Maps EnrollableCourseNewEntity objects to rows of one SQLite table and back for greenDAO's
 * AbstractDao, keyed by the Long courseId. createTable and dropTable manage the table. AbstractDao
 * calls bindValues to write the eight fields into a statement, readEntity and readKey to build or
 * refill entities from a cursor, and updateKeyAfterInsert to copy the assigned row id back. The
 * CREATE TABLE text, the Properties ordinals, the bind indexes (ordinal plus one) and the cursor
 * offsets share one column order, so all four must change together. attachEntity passes the
 * session to entities so their level list and their delete, refresh and update calls work.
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
 * DAO for table "ENROLLABLE_COURSE_NEW_ENTITY".
*/
public class EnrollableCourseNewEntityDao extends AbstractDao<EnrollableCourseNewEntity, Long> {

    /**
     * Must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ENROLLABLE_COURSE_NEW_ENTITY";

    /**
     * Properties of entity EnrollableCourseNewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks courseId as the primary key; ordinal N maps to cursor
         * column offset+N and bind index N+1, e.g. courseName is ordinal 4 and bind index 5.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", true, "COURSE_ID");
        public final static Property OrderId = new Property(1, Integer.class, "orderId", false, "ORDER_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property CourseTypeCode = new Property(3, String.class, "courseTypeCode", false, "COURSE_TYPE_CODE");
        public final static Property CourseName = new Property(4, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, or as NULL when unset.
         */
        public final static Property IsAccessible = new Property(5, Boolean.class, "isAccessible", false, "IS_ACCESSIBLE");
        public final static Property IsToShowMoreLevel = new Property(6, Boolean.class, "isToShowMoreLevel", false, "IS_TO_SHOW_MORE_LEVEL");
        public final static Property TargetUrlForInaccessible = new Property(7, String.class, "targetUrlForInaccessible", false, "TARGET_URL_FOR_INACCESSIBLE");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to
     * entities, whose relation and active methods throw DaoException.
     */
    private DaoSession daoSession;

    public EnrollableCourseNewEntityDao(DaoConfig config) {
        super(config);
    }
    
    public EnrollableCourseNewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is INTEGER PRIMARY KEY, which SQLite treats as an alias of the row id, so a
        // row inserted with a null courseId gets a generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"ENROLLABLE_COURSE_NEW_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER PRIMARY KEY ," + // 0: courseId
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"COURSE_TYPE_CODE\" TEXT," + // 3: courseTypeCode
                "\"COURSE_NAME\" TEXT," + // 4: courseName
                "\"IS_ACCESSIBLE\" INTEGER," + // 5: isAccessible
                "\"IS_TO_SHOW_MORE_LEVEL\" INTEGER," + // 6: isToShowMoreLevel
                "\"TARGET_URL_FOR_INACCESSIBLE\" TEXT);"); // 7: targetUrlForInaccessible
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENROLLABLE_COURSE_NEW_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnrollableCourseNewEntity entity) {
        // Statements are reused, so clearing first makes a field that is null now stay unbound and
        // get written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String courseTypeCode = entity.getCourseTypeCode();
        if (courseTypeCode != null) {
            stmt.bindString(4, courseTypeCode);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
 
        Boolean isAccessible = entity.getIsAccessible();
        if (isAccessible != null) {
            // true binds 1 and false binds 0; readEntity reads any non-zero value back as true.
            stmt.bindLong(6, isAccessible ? 1L: 0L);
        }
 
        Boolean isToShowMoreLevel = entity.getIsToShowMoreLevel();
        if (isToShowMoreLevel != null) {
            stmt.bindLong(7, isToShowMoreLevel ? 1L: 0L);
        }
 
        String targetUrlForInaccessible = entity.getTargetUrlForInaccessible();
        if (targetUrlForInaccessible != null) {
            stmt.bindString(8, targetUrlForInaccessible);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for paths that use a raw Android
     * SQLiteStatement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnrollableCourseNewEntity entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String courseTypeCode = entity.getCourseTypeCode();
        if (courseTypeCode != null) {
            stmt.bindString(4, courseTypeCode);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
 
        Boolean isAccessible = entity.getIsAccessible();
        if (isAccessible != null) {
            stmt.bindLong(6, isAccessible ? 1L: 0L);
        }
 
        Boolean isToShowMoreLevel = entity.getIsToShowMoreLevel();
        if (isToShowMoreLevel != null) {
            stmt.bindLong(7, isToShowMoreLevel ? 1L: 0L);
        }
 
        String targetUrlForInaccessible = entity.getTargetUrlForInaccessible();
        if (targetUrlForInaccessible != null) {
            stmt.bindString(8, targetUrlForInaccessible);
        }
    }

    @Override
    protected final void attachEntity(EnrollableCourseNewEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session and, through it, its own DAO; a null session here leaves
        // the entity detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EnrollableCourseNewEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, e.g. with offset 3
        // courseId comes from column 3 and targetUrlForInaccessible from column 10; the arguments
        // follow the constructor's parameter order.
        EnrollableCourseNewEntity entity = new EnrollableCourseNewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseTypeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseName
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isAccessible
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isToShowMoreLevel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // targetUrlForInaccessible
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnrollableCourseNewEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form, so the two must change together.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCourseTypeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NULL stays null; otherwise getShort != 0 turns a stored 1 into true and 0 into false.
        entity.setIsAccessible(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsToShowMoreLevel(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTargetUrlForInaccessible(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EnrollableCourseNewEntity entity, long rowId) {
        // Writes the SQLite row id back as courseId, e.g. inserting an entity with a null courseId
        // that gets row id 7 leaves getCourseId() returning 7.
        entity.setCourseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EnrollableCourseNewEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnrollableCourseNewEntity entity) {
        // True only when courseId is set; a null id means the entity has no key yet.
        return entity.getCourseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The table has a primary key, so entities can be updated by key.
        return true;
    }
    
}
