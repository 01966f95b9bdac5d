/*
 * Stores sentence rows in a single SQLite table through Room, each keyed by its sentence text and
 * holding one content string. createOpenHelper wraps a RoomOpenHelper whose delegate creates,
 * drops and validates the `sentence` table and writes the schema's identity hash to
 * room_master_table. onOpen stores the open database and starts invalidation tracking before user
 * callbacks run. The tracker watches only `sentence`. The DAO is created lazily, once per database
 * instance, and runs its transactions on this database.
 */
package com.ef.library.audioprocessor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModelDatabase_Impl extends ModelDatabase {
  // Volatile so that the unlocked first check in sentencePhonemesDao only ever sees a DAO another
  // thread has fully published.
  private volatile SentencePhonemesDao _sentencePhonemesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate, and the same hash string is passed as the expected
    // identity at the end, so the hash stored by createAllTables and the expected hash must stay
    // identical or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The sentence text itself is the primary key, so a second row with the same sentence
        // conflicts on this key instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sentence` (`sentence` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`sentence`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one row in room_master_table
        // however often tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e1fbbcce276633624fa241bcf4b77eb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `sentence` is dropped; room_master_table stays, and registered callbacks then learn
        // that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `sentence`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, since
        // either may issue queries through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs; this schema has no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: `sentence` TEXT NOT NULL as primary-key column 1, `content` TEXT NOT
        // NULL outside the key, no foreign keys or indices. Any difference from what
        // TableInfo.read finds, such as a nullable column or an extra index, yields an invalid
        // result that prints both descriptions.
        final HashMap<String, TableInfo.Column> _columnsSentence = new HashMap<String, TableInfo.Column>(2);
        _columnsSentence.put("sentence", new TableInfo.Column("sentence", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSentence.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSentence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSentence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSentence = new TableInfo("sentence", _columnsSentence, _foreignKeysSentence, _indicesSentence);
        final TableInfo _existingSentence = TableInfo.read(_db, "sentence");
        if (! _infoSentence.equals(_existingSentence)) {
          return new RoomOpenHelper.ValidationResult(false, "sentence(com.ef.library.audioprocessor.data.db.SentenceDbItem).\n"
                  + " Expected:\n" + _infoSentence + "\n"
                  + " Found:\n" + _existingSentence);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8e1fbbcce276633624fa241bcf4b77eb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so the tracker maps nothing extra and observes
    // `sentence` alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sentence");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, as the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted in a transaction; afterwards the checkpoint folds the write-ahead log
      // into the main file, and VACUUM runs only if no outer transaction is still open, since
      // SQLite refuses VACUUM inside one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sentence`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SentencePhonemesDao sentencePhonemesDao() {
    // Double-checked locking: the fast path skips the lock, and the second check under the lock
    // ensures that two racing threads still share one DAO instance.
    if (_sentencePhonemesDao != null) {
      return _sentencePhonemesDao;
    } else {
      synchronized(this) {
        if(_sentencePhonemesDao == null) {
          _sentencePhonemesDao = new SentencePhonemesDao_Impl(this);
        }
        return _sentencePhonemesDao;
      }
    }
  }
}
