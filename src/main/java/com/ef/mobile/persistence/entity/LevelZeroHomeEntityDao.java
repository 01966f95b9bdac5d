/*
 * Maps LevelZeroHomeEntity objects to rows of a fourteen-column SQLite table through greenDAO's
 * AbstractDao, keyed by the member id. Writes go through the two bindValues overloads, which copy
 * each non-null field into a prepared statement at positions 1 to 14. Reads go through readKey and
 * the two readEntity methods, which pull the same fields back from cursor columns offset+0 to
 * offset+13. The column order in Properties, the CREATE TABLE statement, the bind indices and the
 * cursor offsets must all agree, so adding or moving a field means changing all four together.
 * After an insert the row id becomes the entity's key, and attached entities receive the DAO
 * session.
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
 * DAO for table "LEVEL_ZERO_HOME_ENTITY".
*/
public class LevelZeroHomeEntityDao extends AbstractDao<LevelZeroHomeEntity, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "LEVEL_ZERO_HOME_ENTITY";

    /**
     * Properties of entity LevelZeroHomeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. It equals the cursor offset used
         * in readEntity and is one less than the bind index, so Title is ordinal 3, read at
         * offset+3 and bound at index 4. MemberId is the only property flagged as the primary key.
         */
        public final static Property MemberId = new Property(0, Long.class, "memberId", true, "MEMBER_ID");
        public final static Property ElapsedDays = new Property(1, Integer.class, "elapsedDays", false, "ELAPSED_DAYS");
        public final static Property TotalDays = new Property(2, Integer.class, "totalDays", false, "TOTAL_DAYS");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property CompletedProgressPercentage = new Property(4, Integer.class, "completedProgressPercentage", false, "COMPLETED_PROGRESS_PERCENTAGE");
        /**
         * The three Boolean flags live in INTEGER columns as 1 or 0; bindValues and readEntity do
         * the conversion.
         */
        public final static Property IsShowingCongratulations = new Property(5, Boolean.class, "isShowingCongratulations", false, "IS_SHOWING_CONGRATULATIONS");
        public final static Property IsShowingHardSwitchPopup = new Property(6, Boolean.class, "isShowingHardSwitchPopup", false, "IS_SHOWING_HARD_SWITCH_POPUP");
        public final static Property IsShowingCountdowningTooltip = new Property(7, Boolean.class, "isShowingCountdowningTooltip", false, "IS_SHOWING_COUNTDOWNING_TOOLTIP");
        public final static Property TotalTimeSpentInMins = new Property(8, Integer.class, "totalTimeSpentInMins", false, "TOTAL_TIME_SPENT_IN_MINS");
        public final static Property ThisWeekTimeSpentInMins = new Property(9, Integer.class, "thisWeekTimeSpentInMins", false, "THIS_WEEK_TIME_SPENT_IN_MINS");
        public final static Property TotalPassedModules = new Property(10, Integer.class, "totalPassedModules", false, "TOTAL_PASSED_MODULES");
        /**
         * The three scores are Float on the entity but REAL columns in the table; they are bound
         * as double and read back with getFloat.
         */
        public final static Property AcademicAverageScore = new Property(11, Float.class, "academicAverageScore", false, "ACADEMIC_AVERAGE_SCORE");
        public final static Property ConfidenceAverageScore = new Property(12, Float.class, "confidenceAverageScore", false, "CONFIDENCE_AVERAGE_SCORE");
        public final static Property GoalAverageScore = new Property(13, Float.class, "goalAverageScore", false, "GOAL_AVERAGE_SCORE");
    }

    /**
     * Handed to every entity this DAO attaches. It stays null when the single-argument constructor
     * is used, so entities then receive a null session.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, leaving daoSession null.
     */
    public LevelZeroHomeEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session both in the base class and in its own field, so attachEntity can pass it
     * on to entities.
     */
    public LevelZeroHomeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEMBER_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id; that is
        // why updateKeyAfterInsert can store the returned row id as the member id. Every other
        // column allows NULL, matching the boxed entity fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LEVEL_ZERO_HOME_ENTITY\" (" +
                "\"MEMBER_ID\" INTEGER PRIMARY KEY ," + // 0: memberId
                "\"ELAPSED_DAYS\" INTEGER," + // 1: elapsedDays
                "\"TOTAL_DAYS\" INTEGER," + // 2: totalDays
                "\"TITLE\" TEXT," + // 3: title
                "\"COMPLETED_PROGRESS_PERCENTAGE\" INTEGER," + // 4: completedProgressPercentage
                "\"IS_SHOWING_CONGRATULATIONS\" INTEGER," + // 5: isShowingCongratulations
                "\"IS_SHOWING_HARD_SWITCH_POPUP\" INTEGER," + // 6: isShowingHardSwitchPopup
                "\"IS_SHOWING_COUNTDOWNING_TOOLTIP\" INTEGER," + // 7: isShowingCountdowningTooltip
                "\"TOTAL_TIME_SPENT_IN_MINS\" INTEGER," + // 8: totalTimeSpentInMins
                "\"THIS_WEEK_TIME_SPENT_IN_MINS\" INTEGER," + // 9: thisWeekTimeSpentInMins
                "\"TOTAL_PASSED_MODULES\" INTEGER," + // 10: totalPassedModules
                "\"ACADEMIC_AVERAGE_SCORE\" REAL," + // 11: academicAverageScore
                "\"CONFIDENCE_AVERAGE_SCORE\" REAL," + // 12: confidenceAverageScore
                "\"GOAL_AVERAGE_SCORE\" REAL);"); // 13: goalAverageScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping a table that is not there
        // does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEVEL_ZERO_HOME_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity. Positions are 1-based, so field
     * ordinal n goes to index n+1. A null field is left unbound and is therefore written as SQL
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LevelZeroHomeEntity entity) {
        // Clearing first is required because null fields skip their bind call. Without it, a value
        // bound for a previous entity would stay in that slot and be written for this one.
        stmt.clearBindings();
 
        // A null member id leaves index 1 unbound, so on insert SQLite assigns a new row id as the
        // key.
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(1, memberId);
        }
 
        Integer elapsedDays = entity.getElapsedDays();
        if (elapsedDays != null) {
            stmt.bindLong(2, elapsedDays);
        }
 
        Integer totalDays = entity.getTotalDays();
        if (totalDays != null) {
            stmt.bindLong(3, totalDays);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer completedProgressPercentage = entity.getCompletedProgressPercentage();
        if (completedProgressPercentage != null) {
            stmt.bindLong(5, completedProgressPercentage);
        }
 
        // Booleans are stored as integers: true binds 1, false binds 0, and null binds nothing.
        Boolean isShowingCongratulations = entity.getIsShowingCongratulations();
        if (isShowingCongratulations != null) {
            stmt.bindLong(6, isShowingCongratulations ? 1L: 0L);
        }
 
        Boolean isShowingHardSwitchPopup = entity.getIsShowingHardSwitchPopup();
        if (isShowingHardSwitchPopup != null) {
            stmt.bindLong(7, isShowingHardSwitchPopup ? 1L: 0L);
        }
 
        Boolean isShowingCountdowningTooltip = entity.getIsShowingCountdowningTooltip();
        if (isShowingCountdowningTooltip != null) {
            stmt.bindLong(8, isShowingCountdowningTooltip ? 1L: 0L);
        }
 
        Integer totalTimeSpentInMins = entity.getTotalTimeSpentInMins();
        if (totalTimeSpentInMins != null) {
            stmt.bindLong(9, totalTimeSpentInMins);
        }
 
        Integer thisWeekTimeSpentInMins = entity.getThisWeekTimeSpentInMins();
        if (thisWeekTimeSpentInMins != null) {
            stmt.bindLong(10, thisWeekTimeSpentInMins);
        }
 
        Integer totalPassedModules = entity.getTotalPassedModules();
        if (totalPassedModules != null) {
            stmt.bindLong(11, totalPassedModules);
        }
 
        // The Float is widened to double for binding, so the REAL column holds the float's exact
        // value.
        Float academicAverageScore = entity.getAcademicAverageScore();
        if (academicAverageScore != null) {
            stmt.bindDouble(12, academicAverageScore);
        }
 
        Float confidenceAverageScore = entity.getConfidenceAverageScore();
        if (confidenceAverageScore != null) {
            stmt.bindDouble(13, confidenceAverageScore);
        }
 
        Float goalAverageScore = entity.getGoalAverageScore();
        if (goalAverageScore != null) {
            stmt.bindDouble(14, goalAverageScore);
        }
    }

    /**
     * Same bindings as the overload above, but for Android's SQLiteStatement; the two must stay
     * identical, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LevelZeroHomeEntity entity) {
        stmt.clearBindings();
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(1, memberId);
        }
 
        Integer elapsedDays = entity.getElapsedDays();
        if (elapsedDays != null) {
            stmt.bindLong(2, elapsedDays);
        }
 
        Integer totalDays = entity.getTotalDays();
        if (totalDays != null) {
            stmt.bindLong(3, totalDays);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer completedProgressPercentage = entity.getCompletedProgressPercentage();
        if (completedProgressPercentage != null) {
            stmt.bindLong(5, completedProgressPercentage);
        }
 
        Boolean isShowingCongratulations = entity.getIsShowingCongratulations();
        if (isShowingCongratulations != null) {
            stmt.bindLong(6, isShowingCongratulations ? 1L: 0L);
        }
 
        Boolean isShowingHardSwitchPopup = entity.getIsShowingHardSwitchPopup();
        if (isShowingHardSwitchPopup != null) {
            stmt.bindLong(7, isShowingHardSwitchPopup ? 1L: 0L);
        }
 
        Boolean isShowingCountdowningTooltip = entity.getIsShowingCountdowningTooltip();
        if (isShowingCountdowningTooltip != null) {
            stmt.bindLong(8, isShowingCountdowningTooltip ? 1L: 0L);
        }
 
        Integer totalTimeSpentInMins = entity.getTotalTimeSpentInMins();
        if (totalTimeSpentInMins != null) {
            stmt.bindLong(9, totalTimeSpentInMins);
        }
 
        Integer thisWeekTimeSpentInMins = entity.getThisWeekTimeSpentInMins();
        if (thisWeekTimeSpentInMins != null) {
            stmt.bindLong(10, thisWeekTimeSpentInMins);
        }
 
        Integer totalPassedModules = entity.getTotalPassedModules();
        if (totalPassedModules != null) {
            stmt.bindLong(11, totalPassedModules);
        }
 
        Float academicAverageScore = entity.getAcademicAverageScore();
        if (academicAverageScore != null) {
            stmt.bindDouble(12, academicAverageScore);
        }
 
        Float confidenceAverageScore = entity.getConfidenceAverageScore();
        if (confidenceAverageScore != null) {
            stmt.bindDouble(13, confidenceAverageScore);
        }
 
        Float goalAverageScore = entity.getGoalAverageScore();
        if (goalAverageScore != null) {
            stmt.bindDouble(14, goalAverageScore);
        }
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session, which is null if the
     * DAO was built without one.
     */
    @Override
    protected final void attachEntity(LevelZeroHomeEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column. A NULL MEMBER_ID yields a null key rather than 0, which is what
     * getLong would return for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, where offset is the index of this entity's first
     * column. With offset 5, memberId comes from column 5 and goalAverageScore from column 18.
     * Each NULL column becomes a null field, not a zero.
     */
    @Override
    public LevelZeroHomeEntity readEntity(Cursor cursor, int offset) {
        // Any non-zero stored flag reads back as true, so a stored 2 loads as true and is written
        // back as 1 on the next save.
        LevelZeroHomeEntity entity = new LevelZeroHomeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // memberId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // elapsedDays
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // totalDays
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // completedProgressPercentage
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isShowingCongratulations
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isShowingHardSwitchPopup
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isShowingCountdowningTooltip
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalTimeSpentInMins
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // thisWeekTimeSpentInMins
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // totalPassedModules
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // academicAverageScore
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // confidenceAverageScore
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13) // goalAverageScore
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, including its key, from the row at offset.
     * NULL columns are handled the same way as in the version that creates a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, LevelZeroHomeEntity entity, int offset) {
        entity.setMemberId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setElapsedDays(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTotalDays(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompletedProgressPercentage(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsShowingCongratulations(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsShowingHardSwitchPopup(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsShowingCountdowningTooltip(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTotalTimeSpentInMins(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setThisWeekTimeSpentInMins(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTotalPassedModules(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAcademicAverageScore(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setConfidenceAverageScore(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setGoalAverageScore(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
     }
    
    /**
     * Called after an insert with SQLite's row id. Because MEMBER_ID is the row id alias, storing
     * it sets the entity's key. For example, inserting with a null member id into an empty table
     * gives row id 1, and the entity then holds 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(LevelZeroHomeEntity entity, long rowId) {
        entity.setMemberId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no member id yet.
     */
    @Override
    public Long getKey(LevelZeroHomeEntity entity) {
        if(entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must not be called with null. It returns
     * true once the entity has a member id.
     */
    @Override
    public boolean hasKey(LevelZeroHomeEntity entity) {
        return entity.getMemberId() != null;
    }

    /**
     * Returning true lets the base class write into the entity after database operations, such as
     * setting the key through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
