/*
 * Maps QuestionnaireOptionEntity to QUESTIONNAIRE_OPTION_ENTITY for greenDAO with a Void key type.
 * The table declares no primary key, so readKey, getKey and updateKeyAfterInsert return null and
 * hasKey returns false. Rows are written through the bindValues pair and read through the
 * readEntity pair in column order OPTION_KEY, DISPLAY_ORDER, DISPLAY_TEXT, QUESTIONNAIRE_ID. The
 * DAO also serves the to-many relation of QuestionnaireEntity: _queryQuestionnaireEntity_Options
 * builds one shared query filtered by QUESTIONNAIRE_ID on first use and reuses it for every later
 * parent id.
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
 * DAO for table "QUESTIONNAIRE_OPTION_ENTITY".
*/
public class QuestionnaireOptionEntityDao extends AbstractDao<QuestionnaireOptionEntity, Void> {

    public static final String TABLENAME = "QUESTIONNAIRE_OPTION_ENTITY";

    /**
     * Properties of entity QuestionnaireOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No Property here is marked as primary key, which matches the Void key type.
         */
        public final static Property OptionKey = new Property(0, String.class, "optionKey", false, "OPTION_KEY");
        public final static Property DisplayOrder = new Property(1, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property DisplayText = new Property(2, String.class, "displayText", false, "DISPLAY_TEXT");
        public final static Property QuestionnaireId = new Property(3, long.class, "questionnaireId", false, "QUESTIONNAIRE_ID");
    }

    /**
     * Built on the first call to _queryQuestionnaireEntity_Options under the DAO's lock, then
     * shared by all later calls.
     */
    private Query<QuestionnaireOptionEntity> questionnaireEntity_OptionsQuery;

    public QuestionnaireOptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionnaireOptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY is declared, so the table accepts duplicate rows, including repeated
        // option keys under one questionnaire.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONNAIRE_OPTION_ENTITY\" (" + //
                "\"OPTION_KEY\" TEXT," + // 0: optionKey
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 1: displayOrder
                "\"DISPLAY_TEXT\" TEXT," + // 2: displayText
                "\"QUESTIONNAIRE_ID\" INTEGER NOT NULL );"); // 3: questionnaireId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONNAIRE_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionnaireOptionEntity entity) {
        // Cleared first so that a null optionKey or displayText on a reused statement becomes NULL
        // rather than a previous entity's value.
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
        stmt.bindLong(2, entity.getDisplayOrder());
 
        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(3, displayText);
        }
        // QUESTIONNAIRE_ID is always bound, so an option whose parent was never set is stored with
        // 0.
        stmt.bindLong(4, entity.getQuestionnaireId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionnaireOptionEntity entity) {
        // Same binding as the DatabaseStatement overload above; both must keep identical indexes.
        stmt.clearBindings();
 
        String optionKey = entity.getOptionKey();
        if (optionKey != null) {
            stmt.bindString(1, optionKey);
        }
        stmt.bindLong(2, entity.getDisplayOrder());
 
        String displayText = entity.getDisplayText();
        if (displayText != null) {
            stmt.bindString(3, displayText);
        }
        stmt.bindLong(4, entity.getQuestionnaireId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because the table has no key column to read.
        return null;
    }    

    @Override
    public QuestionnaireOptionEntity readEntity(Cursor cursor, int offset) {
        QuestionnaireOptionEntity entity = new QuestionnaireOptionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // optionKey
            cursor.getInt(offset + 1), // displayOrder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayText
            cursor.getLong(offset + 3) // questionnaireId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionnaireOptionEntity entity, int offset) {
        entity.setOptionKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDisplayOrder(cursor.getInt(offset + 1));
        entity.setDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionnaireId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(QuestionnaireOptionEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(QuestionnaireOptionEntity entity) {
        // Returns null for every entity, since options have no key.
        return null;
    }

    @Override
    public boolean hasKey(QuestionnaireOptionEntity entity) {
        // Returns false for every entity, consistent with the Void key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "options" to-many relationship of QuestionnaireEntity. */
    public List<QuestionnaireOptionEntity> _queryQuestionnaireEntity_Options(long questionnaireId) {
        // The lock makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (questionnaireEntity_OptionsQuery == null) {
                QueryBuilder<QuestionnaireOptionEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QuestionnaireId.eq(null));
                questionnaireEntity_OptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the query, so setting the
        // parameter here does not change the value another thread is using.
        Query<QuestionnaireOptionEntity> query = questionnaireEntity_OptionsQuery.forCurrentThread();
        // Parameter 0 is the value compared by the single QUESTIONNAIRE_ID condition. A call with
        // 7, for example, lists every option row whose QUESTIONNAIRE_ID is 7, in no order set by
        // this query.
        query.setParameter(0, questionnaireId);
        return query.list();
    }

}
