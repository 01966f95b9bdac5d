/*
 * Implements the Room database with one table, analytics-item, holding an auto-increment id, a
 * content text, a createdAt integer and a sendAttempts counter. createOpenHelper wires a
 * RoomOpenHelper delegate for schema version 1 that creates, drops and validates that table and
 * forwards create and open events to the registered callbacks. It then builds the SQLite helper
 * from the configuration's factory. The invalidation tracker watches the same table,
 * clearAllTables empties it, and analyticsItemDao lazily creates one DAO shared by all callers.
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
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so a DAO published under the lock in analyticsItemDao is fully visible to threads
  // that read it without locking.
  private volatile AnalyticsItemDao _analyticsItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives the schema version; the string after the delegate is the identity hash
    // that RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Backticks are needed because the table name contains a hyphen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics-item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `sendAttempts` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must match the one passed to RoomOpenHelper below, or opening the
        // database fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eaee4c7e6db045de44a7ee24bc63d983')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table and then lets each callback react to the destructive
        // migration; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `analytics-item`");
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
        // mDatabase is set before the tracker and callbacks run, so they work on this open
        // database.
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
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAnalyticsItem = new HashMap<String, TableInfo.Column>(4);
        // The arguments are the name, the type, the not-null flag, the primary key position (1 for
        // id, 0 for the others) and the default value; id is not marked not-null, matching its
        // CREATE statement.
        _columnsAnalyticsItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsItem.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsItem.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsItem.put("sendAttempts", new TableInfo.Column("sendAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsItem = new TableInfo("analytics-item", _columnsAnalyticsItem, _foreignKeysAnalyticsItem, _indicesAnalyticsItem);
        final TableInfo _existingAnalyticsItem = TableInfo.read(_db, "analytics-item");
        // Any difference in columns, types, nullability, keys or indices fails validation, with
        // both table descriptions in the message.
        if (! _infoAnalyticsItem.equals(_existingAnalyticsItem)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics-item(com.ef.library.audioprocessor.data.db.AnalyticsItem).\n"
                  + " Expected:\n" + _infoAnalyticsItem + "\n"
                  + " Found:\n" + _existingAnalyticsItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eaee4c7e6db045de44a7ee24bc63d983");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics-item");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `analytics-item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the write-ahead log is folded into the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it runs only when the caller has none open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AnalyticsItemDao analyticsItemDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_analyticsItemDao != null) {
      return _analyticsItemDao;
    } else {
      synchronized(this) {
        if(_analyticsItemDao == null) {
          _analyticsItemDao = new AnalyticsItemDao_Impl(this);
        }
        return _analyticsItemDao;
      }
    }
  }
}
