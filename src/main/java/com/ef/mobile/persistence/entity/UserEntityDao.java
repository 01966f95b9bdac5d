/*
 * Maps UserEntity objects to the USER_ENTITY table for greenDAO, with MEMBER_ID as the primary
 * key. createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * 21 fields into a statement, and readKey and the two readEntity overloads read them back from a
 * cursor. Properties, the CREATE TABLE column list, the bind indices and the cursor offsets all
 * follow one order, so a column that is added or moved must change in all these places together.
 * After an insert, updateKeyAfterInsert writes the row id back into memberId.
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
 * The key type is Long because MemberId is the only property marked as primary key.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Ordinal N is the column's position in createTable, its cursor offset in readEntity, and bind
     * index N + 1 in bindValues. Only MemberId is marked as the primary key, by its true flag.
     */
    public static class Properties {
        public final static Property Token = new Property(0, String.class, "token", false, "TOKEN");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        /**
         * Ordinal 2 puts the key in the third column, not the first, which is why readKey reads
         * offset + 2.
         */
        public final static Property MemberId = new Property(2, Long.class, "memberId", true, "MEMBER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property MemberTypeCode = new Property(4, String.class, "memberTypeCode", false, "MEMBER_TYPE_CODE");
        public final static Property PartnerCode = new Property(5, String.class, "partnerCode", false, "PARTNER_CODE");
        public final static Property DivisionCode = new Property(6, String.class, "divisionCode", false, "DIVISION_CODE");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property FirstName = new Property(8, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(9, String.class, "lastName", false, "LAST_NAME");
        public final static Property CountryCode = new Property(10, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property LocalLanguageType = new Property(11, Integer.class, "localLanguageType", false, "LOCAL_LANGUAGE_TYPE");
        public final static Property Gender = new Property(12, String.class, "gender", false, "GENDER");
        public final static Property ProfileId = new Property(13, String.class, "profileId", false, "PROFILE_ID");
        public final static Property SiteVersion = new Property(14, String.class, "siteVersion", false, "SITE_VERSION");
        public final static Property Settings = new Property(15, String.class, "settings", false, "SETTINGS");
        /**
         * Declared Boolean but stored in an INTEGER column; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Logined = new Property(16, Boolean.class, "logined", false, "LOGINED");
        public final static Property Features = new Property(17, String.class, "features", false, "FEATURES");
        public final static Property PortraitUrl = new Property(18, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property IsDefaultImg = new Property(19, Boolean.class, "isDefaultImg", false, "IS_DEFAULT_IMG");
        public final static Property DisplayName = new Property(20, String.class, "displayName", false, "DISPLAY_NAME");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already there. With false it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MEMBER_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid. Inserting NULL there assigns a new id, and an explicit value becomes the row id
        // itself. LOGINED and IS_DEFAULT_IMG are INTEGER columns because SQLite has no boolean
        // type.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"TOKEN\" TEXT," + // 0: token
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"MEMBER_ID\" INTEGER PRIMARY KEY ," + // 2: memberId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"MEMBER_TYPE_CODE\" TEXT," + // 4: memberTypeCode
                "\"PARTNER_CODE\" TEXT," + // 5: partnerCode
                "\"DIVISION_CODE\" TEXT," + // 6: divisionCode
                "\"EMAIL\" TEXT," + // 7: email
                "\"FIRST_NAME\" TEXT," + // 8: firstName
                "\"LAST_NAME\" TEXT," + // 9: lastName
                "\"COUNTRY_CODE\" TEXT," + // 10: countryCode
                "\"LOCAL_LANGUAGE_TYPE\" INTEGER," + // 11: localLanguageType
                "\"GENDER\" TEXT," + // 12: gender
                "\"PROFILE_ID\" TEXT," + // 13: profileId
                "\"SITE_VERSION\" TEXT," + // 14: siteVersion
                "\"SETTINGS\" TEXT," + // 15: settings
                "\"LOGINED\" INTEGER," + // 16: logined
                "\"FEATURES\" TEXT," + // 17: features
                "\"PORTRAIT_URL\" TEXT," + // 18: portraitUrl
                "\"IS_DEFAULT_IMG\" INTEGER," + // 19: isDefaultImg
                "\"DISPLAY_NAME\" TEXT);"); // 20: displayName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; with true that case does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // The statement is reused across entities, and each null field is skipped rather than
        // bound. Clearing first leaves those parameters NULL instead of holding the previous
        // entity's values.
        stmt.clearBindings();

        // Each String is bound with bindString only when non-null. A null token, for example,
        // leaves parameter 1 as NULL.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        // A null memberId leaves parameter 3 unbound. SQLite then inserts NULL into the INTEGER
        // PRIMARY KEY column and assigns a fresh row id, which updateKeyAfterInsert copies back.
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(3, memberId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String memberTypeCode = entity.getMemberTypeCode();
        if (memberTypeCode != null) {
            stmt.bindString(5, memberTypeCode);
        }

        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(6, partnerCode);
        }

        String divisionCode = entity.getDivisionCode();
        if (divisionCode != null) {
            stmt.bindString(7, divisionCode);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(11, countryCode);
        }

        Integer localLanguageType = entity.getLocalLanguageType();
        if (localLanguageType != null) {
            // The Integer is widened to long because the statement binds integers only through
            // bindLong.
            stmt.bindLong(12, localLanguageType);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(13, gender);
        }

        String profileId = entity.getProfileId();
        if (profileId != null) {
            stmt.bindString(14, profileId);
        }

        String siteVersion = entity.getSiteVersion();
        if (siteVersion != null) {
            stmt.bindString(15, siteVersion);
        }

        String settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(16, settings);
        }

        Boolean logined = entity.getLogined();
        if (logined != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(17, logined ? 1L : 0L);
        }

        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(18, features);
        }

        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(19, portraitUrl);
        }

        Boolean isDefaultImg = entity.getIsDefaultImg();
        if (isDefaultImg != null) {
            stmt.bindLong(20, isDefaultImg ? 1L : 0L);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            // Index 21 is ordinal 20 plus one, the last of the 21 columns.
            stmt.bindString(21, displayName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same bindings as the DatabaseStatement overload, but on the Android statement type
        // directly. The two must stay in step, or rows written through one path would differ from
        // rows written through the other.
        stmt.clearBindings();

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(3, memberId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String memberTypeCode = entity.getMemberTypeCode();
        if (memberTypeCode != null) {
            stmt.bindString(5, memberTypeCode);
        }

        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(6, partnerCode);
        }

        String divisionCode = entity.getDivisionCode();
        if (divisionCode != null) {
            stmt.bindString(7, divisionCode);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(11, countryCode);
        }

        Integer localLanguageType = entity.getLocalLanguageType();
        if (localLanguageType != null) {
            stmt.bindLong(12, localLanguageType);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(13, gender);
        }

        String profileId = entity.getProfileId();
        if (profileId != null) {
            stmt.bindString(14, profileId);
        }

        String siteVersion = entity.getSiteVersion();
        if (siteVersion != null) {
            stmt.bindString(15, siteVersion);
        }

        String settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(16, settings);
        }

        Boolean logined = entity.getLogined();
        if (logined != null) {
            stmt.bindLong(17, logined ? 1L : 0L);
        }

        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(18, features);
        }

        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(19, portraitUrl);
        }

        Boolean isDefaultImg = entity.getIsDefaultImg();
        if (isDefaultImg != null) {
            stmt.bindLong(20, isDefaultImg ? 1L : 0L);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(21, displayName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 2 addresses MEMBER_ID, the third column; a NULL there gives a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in UserEntity constructor order, which matches the
        // column order. The offset shifts every read, so the entity can come from a row where
        // these columns do not start at position 0; with offset 4, token is read from column 4 and
        // memberId from column 6. Each NULL column becomes null, and the two Boolean columns
        // become true for any non-zero value.
        UserEntity entity = new UserEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // memberId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberTypeCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partnerCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // divisionCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // countryCode
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // localLanguageType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gender
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // profileId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // siteVersion
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // settings
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // logined
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // features
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // portraitUrl
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isDefaultImg
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // displayName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Overwrites every field of the given instance, including the key. Fields whose columns
        // are NULL become null rather than keeping their old values.
        entity.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Uses the same null check as readKey, so a row without a key sets memberId to null.
        entity.setMemberId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberTypeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartnerCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDivisionCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountryCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalLanguageType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setGender(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProfileId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSiteVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSettings(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort(...) != 0 maps 1 to true and 0 to false, reversing the 1L/0L written in
        // bindValues; a NULL column stays null.
        entity.setLogined(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setFeatures(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPortraitUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsDefaultImg(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setDisplayName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // MEMBER_ID aliases the SQLite rowid, so the rowId returned by the insert equals the
        // stored key. An entity inserted with a null memberId and given row 7 ends up with
        // memberId 7; one inserted with memberId 42 keeps 42.
        entity.setMemberId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // Accepts a null entity and returns null for it, and also returns null when memberId is
        // unset.
        if (entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // This calls getMemberId on entity directly, so entity must not be null. An entity with a
        // null memberId reports that it has no key.
        return entity.getMemberId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
