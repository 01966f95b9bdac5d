/*
 * Stores StudyPlanAchievementEntity objects in STUDY_PLAN_ACHIEVEMENT_ENTITY, using memberId as
 * the Long key instead of a separate "_id" column. The key is the last column, ordinal 3 and
 * statement parameter 4, so readKey, getKey, hasKey and updateKeyAfterInsert all work on memberId
 * while the three counters come first. Every column is nullable, so each value is bound or read
 * only after a null check. An insert without a memberId takes the row id SQLite assigns and writes
 * it back through updateKeyAfterInsert.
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
 * DAO for table "STUDY_PLAN_ACHIEVEMENT_ENTITY".
*/
public class StudyPlanAchievementEntityDao extends AbstractDao<StudyPlanAchievementEntity, Long> {

    public static final String TABLENAME = "STUDY_PLAN_ACHIEVEMENT_ENTITY";

    /**
     * Properties of entity StudyPlanAchievementEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TotalTimeSpent = new Property(0, Integer.class, "totalTimeSpent", false, "TOTAL_TIME_SPENT");
        public final static Property ModuleCompleted = new Property(1, Integer.class, "moduleCompleted", false, "MODULE_COMPLETED");
        public final static Property CenterClasses = new Property(2, Integer.class, "centerClasses", false, "CENTER_CLASSES");
        /**
         * The only property flagged as primary key (true), and it is placed last; its ordinal 3 is
         * why readKey reads offset+3 rather than offset+0.
         */
        public final static Property MemberId = new Property(3, Long.class, "memberId", true, "MEMBER_ID");
    }

    public StudyPlanAchievementEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudyPlanAchievementEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEMBER_ID INTEGER PRIMARY KEY becomes SQLite's row id, so each member id can appear in
        // only one row.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_ACHIEVEMENT_ENTITY\" (" + //
                "\"TOTAL_TIME_SPENT\" INTEGER," + // 0: totalTimeSpent
                "\"MODULE_COMPLETED\" INTEGER," + // 1: moduleCompleted
                "\"CENTER_CLASSES\" INTEGER," + // 2: centerClasses
                "\"MEMBER_ID\" INTEGER PRIMARY KEY);"); // 3: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_ACHIEVEMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanAchievementEntity entity) {
        // Every parameter here is optional, so clearing is what makes a null counter reach the row
        // as NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        Integer totalTimeSpent = entity.getTotalTimeSpent();
        if (totalTimeSpent != null) {
            // The Integer unboxes and widens to long; a totalTimeSpent of 90 binds as 90L to
            // parameter 1.
            stmt.bindLong(1, totalTimeSpent);
        }
 
        Integer moduleCompleted = entity.getModuleCompleted();
        if (moduleCompleted != null) {
            stmt.bindLong(2, moduleCompleted);
        }
 
        Integer centerClasses = entity.getCenterClasses();
        if (centerClasses != null) {
            stmt.bindLong(3, centerClasses);
        }
 
        Long memberId = entity.getMemberId();
        // A null memberId leaves parameter 4 NULL, which SQLite replaces with a new row id on
        // insert.
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanAchievementEntity entity) {
        // Mirror of the overload above for Android's SQLiteStatement; the parameter order must
        // stay identical.
        stmt.clearBindings();
 
        Integer totalTimeSpent = entity.getTotalTimeSpent();
        if (totalTimeSpent != null) {
            stmt.bindLong(1, totalTimeSpent);
        }
 
        Integer moduleCompleted = entity.getModuleCompleted();
        if (moduleCompleted != null) {
            stmt.bindLong(2, moduleCompleted);
        }
 
        Integer centerClasses = entity.getCenterClasses();
        if (centerClasses != null) {
            stmt.bindLong(3, centerClasses);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the fourth column, so with offset 0 it is read from column 3.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    @Override
    public StudyPlanAchievementEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so any reordering of columns must be mirrored
        // here and in the other readEntity.
        StudyPlanAchievementEntity entity = new StudyPlanAchievementEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // totalTimeSpent
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // moduleCompleted
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // centerClasses
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // memberId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudyPlanAchievementEntity entity, int offset) {
        // Refreshes an existing object in place; a NULL column sets the matching field back to
        // null.
        entity.setTotalTimeSpent(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setModuleCompleted(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCenterClasses(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMemberId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanAchievementEntity entity, long rowId) {
        // When memberId was absent at insert, the assigned row id, for example 7, becomes the
        // member id.
        entity.setMemberId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanAchievementEntity entity) {
        // Null-safe, whereas hasKey below dereferences its argument.
        if(entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanAchievementEntity entity) {
        // True once memberId is set, either by the caller or by an insert.
        return entity.getMemberId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
