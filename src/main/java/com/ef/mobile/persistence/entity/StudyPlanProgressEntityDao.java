/*
 * Maps StudyPlanProgressEntity objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the level id. createTable fixes the column order and the Properties ordinals name the
 * same order. bindValues writes each field at bind index ordinal plus one, and readEntity and
 * readKey read it back at cursor offset plus ordinal, so all four must change together. The base
 * class calls these hooks on insert, update and load, including updateKeyAfterInsert after an
 * insert and attachEntity when an entity is tied to this DAO.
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
 * DAO for table "STUDY_PLAN_PROGRESS_ENTITY".
*/
public class StudyPlanProgressEntityDao extends AbstractDao<StudyPlanProgressEntity, Long> {

    /**
     * The SQL strings below spell out the table name instead of using this constant, so renaming
     * the table means changing both.
     */
    public static final String TABLENAME = "STUDY_PLAN_PROGRESS_ENTITY";

    /**
     * Properties of entity StudyPlanProgressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and column name. Only LevelId is marked as the key, matching the PRIMARY KEY column in
         * createTable.
         */
        public final static Property CourseId = new Property(0, Long.class, "courseId", false, "COURSE_ID");
        public final static Property LevelId = new Property(1, Long.class, "levelId", true, "LEVEL_ID");
        public final static Property LevelName = new Property(2, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property LevelStatus = new Property(3, Integer.class, "levelStatus", false, "LEVEL_STATUS");
        public final static Property IsCurrent = new Property(4, Boolean.class, "isCurrent", false, "IS_CURRENT");
        public final static Property LevelNo = new Property(5, Integer.class, "levelNo", false, "LEVEL_NO");
    }

    /**
     * Handed to each attached entity. Only the two-argument constructor sets it, so with the
     * one-argument constructor it stays null and attachEntity passes null.
     */
    private DaoSession daoSession;


    public StudyPlanProgressEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanProgressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LEVEL_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid. A row inserted without a level id is given one, and updateKeyAfterInsert copies
        // that value back.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_PROGRESS_ENTITY\" (" + //
                "\"COURSE_ID\" INTEGER," + // 0: courseId
                "\"LEVEL_ID\" INTEGER PRIMARY KEY ," + // 1: levelId
                "\"LEVEL_NAME\" TEXT," + // 2: levelName
                "\"LEVEL_STATUS\" INTEGER," + // 3: levelStatus
                "\"IS_CURRENT\" INTEGER," + // 4: isCurrent
                "\"LEVEL_NO\" INTEGER);"); // 5: levelNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_PROGRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanProgressEntity entity) {
        // Clearing first leaves every index not bound below as NULL. A null field is then stored
        // as SQL NULL, not as a value left over from the previous entity that used this statement.
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
 
        Integer levelStatus = entity.getLevelStatus();
        if (levelStatus != null) {
            stmt.bindLong(4, levelStatus);
        }
 
        Boolean isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            // Booleans are stored as 1 or 0, and readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(5, isCurrent ? 1L: 0L);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(6, levelNo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path; the
     * two must be kept in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanProgressEntity entity) {
        stmt.clearBindings();
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(1, courseId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(2, levelId);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
 
        Integer levelStatus = entity.getLevelStatus();
        if (levelStatus != null) {
            stmt.bindLong(4, levelStatus);
        }
 
        Boolean isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindLong(5, isCurrent ? 1L: 0L);
        }
 
        Integer levelNo = entity.getLevelNo();
        if (levelNo != null) {
            stmt.bindLong(6, levelNo);
        }
    }

    @Override
    protected final void attachEntity(StudyPlanProgressEntity entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity receives this DAO's session, which
        // may be null depending on the constructor used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so for a row read at offset 0 the key comes from cursor
        // column 1, not column 0.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override 
    public StudyPlanProgressEntity readEntity(Cursor cursor, int offset) {
        // Columns are read in createTable order at offset plus ordinal, and each SQL NULL becomes
        // a Java null. For example, a NULL LEVEL_STATUS gives a null levelStatus rather than 0.
        StudyPlanProgressEntity entity = new StudyPlanProgressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // levelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // levelName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelStatus
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isCurrent
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // levelNo
        );
        return entity;
    }
     
    @Override 
    public void readEntity(Cursor cursor, StudyPlanProgressEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, nulls included, using the same
        // column layout as the constructing overload.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevelStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // A stored 1 reads back as true and 0 as false.
        entity.setIsCurrent(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLevelNo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanProgressEntity entity, long rowId) {
        // The rowid SQLite returns equals LEVEL_ID because that column aliases the rowid. For
        // example, inserting with a null levelId and getting rowId 7 sets levelId to 7.
        entity.setLevelId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanProgressEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLevelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanProgressEntity entity) {
        // A null levelId means the entity has no id yet.
        return entity.getLevelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reported to the base class as true, which matches the setter-based readEntity overload
        // above.
        return true;
    }
    
}
