/*
 * greenDAO data access object that maps StudyPlanRankingInfoEntity to a SQLite table of 15
 * columns. createTable and dropTable manage the schema, and Properties names each column with its
 * ordinal. On writes, AbstractDao calls bindValues to copy entity fields into statement
 * parameters, and after an insert it calls updateKeyAfterInsert to store the new row id. On reads,
 * readEntity and readKey take columns from a cursor. Four things must stay in step: the column
 * order in createTable, the Property ordinals, the bind indexes (ordinal plus one) and the cursor
 * offsets (offset plus ordinal).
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
 * DAO for table "STUDY_PLAN_RANKING_INFO_ENTITY".
*/
public class StudyPlanRankingInfoEntityDao extends AbstractDao<StudyPlanRankingInfoEntity, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "STUDY_PLAN_RANKING_INFO_ENTITY";

    /**
     * Properties of entity StudyPlanRankingInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id". Each ordinal is the column's position in
         * createTable and its offset in readEntity, and the ordinal plus one is its parameter
         * index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property RankingType = new Property(2, Integer.class, "rankingType", false, "RANKING_TYPE");
        public final static Property UserType = new Property(3, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
        public final static Property MemberId = new Property(5, Long.class, "memberId", false, "MEMBER_ID");
        public final static Property OrderNo = new Property(6, Integer.class, "orderNo", false, "ORDER_NO");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property FirstName = new Property(8, String.class, "firstName", false, "FIRST_NAME");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property IsLiked = new Property(9, Boolean.class, "isLiked", false, "IS_LIKED");
        public final static Property PortraitUrl = new Property(10, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property IsDefaultImg = new Property(11, Boolean.class, "isDefaultImg", false, "IS_DEFAULT_IMG");
        public final static Property DaysOrModulesNum = new Property(12, Integer.class, "daysOrModulesNum", false, "DAYS_OR_MODULES_NUM");
        public final static Property LikesNum = new Property(13, Integer.class, "likesNum", false, "LIKES_NUM");
        /**
         * Ordinal 14 is the last of 15 columns. Adding a column needs ordinal 15 here, a column at
         * the end of createTable, a binding at index 16 in both bindValues methods, and reads at
         * offset + 15 in both readEntity methods.
         */
        public final static Property ModulePassedMinsAgo = new Property(14, Integer.class, "modulePassedMinsAgo", false, "MODULE_PASSED_MINS_AGO");
    }

    public StudyPlanRankingInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, unlike the one-argument form.
     */
    public StudyPlanRankingInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS guard lets creation run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, "_id" is SQLite's rowid alias, so an insert with it left NULL
        // gets a new id from SQLite. No other column has NOT NULL, so every field may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY_PLAN_RANKING_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"RANKING_TYPE\" INTEGER," + // 2: rankingType
                "\"USER_TYPE\" INTEGER," + // 3: userType
                "\"RANK\" INTEGER," + // 4: rank
                "\"MEMBER_ID\" INTEGER," + // 5: memberId
                "\"ORDER_NO\" INTEGER," + // 6: orderNo
                "\"NAME\" TEXT," + // 7: name
                "\"FIRST_NAME\" TEXT," + // 8: firstName
                "\"IS_LIKED\" INTEGER," + // 9: isLiked
                "\"PORTRAIT_URL\" TEXT," + // 10: portraitUrl
                "\"IS_DEFAULT_IMG\" INTEGER," + // 11: isDefaultImg
                "\"DAYS_OR_MODULES_NUM\" INTEGER," + // 12: daysOrModulesNum
                "\"LIKES_NUM\" INTEGER," + // 13: likesNum
                "\"MODULE_PASSED_MINS_AGO\" INTEGER);"); // 14: modulePassedMinsAgo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY_PLAN_RANKING_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudyPlanRankingInfoEntity entity) {
        // Null fields are skipped rather than bound. Clearing first turns them into SQL NULL
        // instead of leaving values from the previous entity bound at those indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the rowid, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Integer rankingType = entity.getRankingType();
        if (rankingType != null) {
            // The Integer is widened to long for bindLong. SQLite stores all of these number
            // fields as INTEGER.
            stmt.bindLong(3, rankingType);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(4, userType);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(6, memberId);
        }
 
        Integer orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindLong(7, orderNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }
 
        Boolean isLiked = entity.getIsLiked();
        if (isLiked != null) {
            // Written as 1L for true and 0L for false. readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(10, isLiked ? 1L: 0L);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(11, portraitUrl);
        }
 
        Boolean isDefaultImg = entity.getIsDefaultImg();
        if (isDefaultImg != null) {
            stmt.bindLong(12, isDefaultImg ? 1L: 0L);
        }
 
        Integer daysOrModulesNum = entity.getDaysOrModulesNum();
        if (daysOrModulesNum != null) {
            stmt.bindLong(13, daysOrModulesNum);
        }
 
        Integer likesNum = entity.getLikesNum();
        if (likesNum != null) {
            stmt.bindLong(14, likesNum);
        }
 
        Integer modulePassedMinsAgo = entity.getModulePassedMinsAgo();
        if (modulePassedMinsAgo != null) {
            // Parameter 15 matches the column at ordinal 14, the last one in createTable.
            stmt.bindLong(15, modulePassedMinsAgo);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload but on the platform SQLiteStatement.
     * Change both together, or the two statement paths will store different values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudyPlanRankingInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        Integer rankingType = entity.getRankingType();
        if (rankingType != null) {
            stmt.bindLong(3, rankingType);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(4, userType);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(6, memberId);
        }
 
        Integer orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindLong(7, orderNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }
 
        Boolean isLiked = entity.getIsLiked();
        if (isLiked != null) {
            stmt.bindLong(10, isLiked ? 1L: 0L);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(11, portraitUrl);
        }
 
        Boolean isDefaultImg = entity.getIsDefaultImg();
        if (isDefaultImg != null) {
            stmt.bindLong(12, isDefaultImg ? 1L: 0L);
        }
 
        Integer daysOrModulesNum = entity.getDaysOrModulesNum();
        if (daysOrModulesNum != null) {
            stmt.bindLong(13, daysOrModulesNum);
        }
 
        Integer likesNum = entity.getLikesNum();
        if (likesNum != null) {
            stmt.bindLong(14, likesNum);
        }
 
        Integer modulePassedMinsAgo = entity.getModulePassedMinsAgo();
        if (modulePassedMinsAgo != null) {
            stmt.bindLong(15, modulePassedMinsAgo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The offset lets the entity's columns
        // start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudyPlanRankingInfoEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow column order, 0 to 14. Each isNull check keeps SQL NULL as Java
        // null rather than letting getLong or getInt return 0.
        StudyPlanRankingInfoEntity entity = new StudyPlanRankingInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // rankingType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rank
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // memberId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // orderNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstName
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isLiked
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // portraitUrl
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isDefaultImg
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // daysOrModulesNum
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // likesNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // modulePassedMinsAgo
        );
        // A new instance is returned for each call. Nothing here caches it or checks for
        // duplicates.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, for example when refreshing it, using the
     * same column mapping as the constructor form. A NULL column sets the field to null rather
     * than keeping the old value.
     */
    @Override
    public void readEntity(Cursor cursor, StudyPlanRankingInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRankingType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUserType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMemberId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOrderNo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Stored 1 reads as true and 0 as false. A NULL column stays null instead of becoming
        // false.
        entity.setIsLiked(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPortraitUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDefaultImg(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDaysOrModulesNum(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLikesNum(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setModulePassedMinsAgo(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudyPlanRankingInfoEntity entity, long rowId) {
        // The rowId that SQLite assigned is written into the entity. For example, inserting with a
        // null id that SQLite numbers 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudyPlanRankingInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudyPlanRankingInfoEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
