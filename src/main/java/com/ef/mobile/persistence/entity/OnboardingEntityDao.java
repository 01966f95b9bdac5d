/*
 * Maps OnboardingEntity objects to the ONBOARDING_ENTITY table, whose only column, MEMBER_ID, is
 * also the primary key. The entity is written through bindValues, read through readKey and
 * readEntity, and handed the DAO session in attachEntity. That session is what the entity's
 * delete, update, refresh and getList calls depend on.
 */
package com.ef.mobile.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OnboardingEntityDao extends AbstractDao<OnboardingEntity, Long> {

    public static final String TABLENAME = "ONBOARDING_ENTITY";

    public static class Properties {
        public final static Property MemberId = new Property(0, Long.class, "memberId", true, "MEMBER_ID");
    }

    /**
     * This field stays null when the one-argument constructor is used, so attached entities then
     * get no session.
     */
    private DaoSession daoSession;


    public OnboardingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OnboardingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MEMBER_ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, so a row inserted with no key
        // gets the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ONBOARDING_ENTITY\" (" +
                "\"MEMBER_ID\" INTEGER PRIMARY KEY );"); // 0: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONBOARDING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnboardingEntity entity) {
        stmt.clearBindings();

        Long memberId = entity.getMemberId();
        if (memberId != null) {
            // A null memberId leaves the key unbound; SQLite then picks the key, and
            // updateKeyAfterInsert stores it into the entity.
            stmt.bindLong(1, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnboardingEntity entity) {
        stmt.clearBindings();

        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(1, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OnboardingEntity readEntity(Cursor cursor, int offset) {
        OnboardingEntity entity = new OnboardingEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // memberId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OnboardingEntity entity, int offset) {
        entity.setMemberId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OnboardingEntity entity, long rowId) {
        // The member id and the rowid are the same value here, so the generated key becomes the
        // entity's memberId.
        entity.setMemberId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OnboardingEntity entity) {
        if(entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OnboardingEntity entity) {
        // True only when memberId is set; a null entity is not checked.
        return entity.getMemberId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(OnboardingEntity entity) {
        super.attachEntity(entity);
        // A null session sets the entity's DAO to null, and OnboardingEntity's delete, update,
        // refresh and getList then throw DaoException.
        entity.__setDaoSession(daoSession);
    }    

}
