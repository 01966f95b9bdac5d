/*
 * Implements AnalyticsItemDao over SQLite through Room for the `analytics-item` table, whose rows
 * map to AnalyticsItem through the columns id, content, createdAt and sendAttempts. Methods that
 * return Single do no work when called: the SQL runs on each subscription, on whatever thread the
 * subscriber chooses, and exceptions reach the subscriber as errors. The Sync variants run at once
 * on the caller's thread. Every write runs in its own transaction, and every read builds
 * AnalyticsItem objects by looking up columns by name.
 */
package com.ef.library.audioprocessor.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ef.library.audioprocessor.data.db.AnalyticsItem;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsItemDao_Impl implements AnalyticsItemDao {
  private final RoomDatabase database;

  // INSERT OR REPLACE means an item whose id matches an existing row replaces that row instead of
  // failing.
  private final EntityInsertionAdapter<AnalyticsItem> insertAdapter;

  // Deletes by id only; handle returns the number of rows removed.
  private final EntityDeletionOrUpdateAdapter<AnalyticsItem> deleteOrUpdateAdapter;

  // One compiled DELETE statement reused by both id-based deletes; every acquire must be paired
  // with a release in a finally block so the statement is returned even when the delete fails.
  private final SharedSQLiteStatement deleteStatement;

  public AnalyticsItemDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AnalyticsItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `analytics-item` (`id`,`content`,`createdAt`,`sendAttempts`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsItem value) {
        // Bind indices are 1-based and follow the order of the ? placeholders in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // createdAt and sendAttempts are primitives, so they are always bound as values and never
        // as NULL.
        stmt.bindLong(3, value.getCreatedAt());
        stmt.bindLong(4, value.getSendAttempts());
      }
    };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsItem>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `analytics-item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsItem value) {
        // A null id binds NULL, and in SQL `id` = NULL is never true, so deleting an item without
        // an id removes 0 rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `analytics-item` WHERE `id` = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final AnalyticsItem item) {
    // fromCallable defers the insert until subscription, and each new subscription inserts again.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, endTransaction runs without setTransactionSuccessful, the
        // transaction rolls back and the Single emits the error.
        database.beginTransaction();
        try {
          long _result = insertAdapter.insertAndReturnId(item);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public long insertSync(AnalyticsItem item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The result is the row ID of the inserted or replacing row.
      long _result = insertAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<Integer> deleteOne(final AnalyticsItem item) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        database.beginTransaction();
        try {
          // Returns 0 when no row matched the item's id, which includes the null-id case.
          _total +=deleteOrUpdateAdapter.handle(item);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public int deleteOneSync(long id) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins and released only after it
    // ends, in finally, so it goes back to its owner on any exit.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // The number of rows removed; 0 when no row has this id.
      int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Single<Integer> deleteOne(final long id) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // In this overload the statement is acquired at subscription time, not when deleteOne is
        // called, so every subscription binds it afresh.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<AnalyticsItem[]> getAll(int limit) {
    // There is no ORDER BY, so SQL gives no guaranteed row order; a limit of 10 over 3 stored rows
    // yields an array of length 3.
    final String _sql = "SELECT * FROM `analytics-item` LIMIT ?";
    // The query is built and bound once, when getAll is called, and the same bound statement runs
    // on every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<AnalyticsItem[]>() {
      @Override
      public AnalyticsItem[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSendAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "sendAttempts");
          // The array is sized from the cursor's row count and filled in cursor order, so an empty
          // table gives a zero-length array rather than an error.
          final AnalyticsItem[] _result = new AnalyticsItem[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final AnalyticsItem _item;
            final Long _tmpId;
            // Only id is read as nullable; createdAt and sendAttempts go into primitive longs.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getLong(_cursorIndexOfSendAttempts);
            _item = new com.ef.library.audioprocessor.data.db.AnalyticsItem(_tmpId,_tmpContent,_tmpCreatedAt,_tmpSendAttempts);
            _result[_index] = _item;
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because the
        // Single may be subscribed again and would then need the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<AnalyticsItem> getOne(long id) {
    final String _sql = "SELECT * FROM `analytics-item` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<AnalyticsItem>() {
      @Override
      public AnalyticsItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfSendAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "sendAttempts");
          final AnalyticsItem _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpSendAttempts;
            _tmpSendAttempts = _cursor.getLong(_cursorIndexOfSendAttempts);
            _result = new com.ef.library.audioprocessor.data.db.AnalyticsItem(_tmpId,_tmpContent,_tmpCreatedAt,_tmpSendAttempts);
          } else {
            _result = null;
          }
          // An absent row reaches the subscriber as an EmptyResultSetException error, while
          // getOneSync returns null for the same case.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AnalyticsItem getOneSync(long id) {
    final String _sql = "SELECT * FROM `analytics-item` WHERE `id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    // Runs the query once on the caller's thread, so the statement is released straight away in
    // finally instead of waiting for garbage collection.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSendAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "sendAttempts");
      final AnalyticsItem _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpSendAttempts;
        _tmpSendAttempts = _cursor.getLong(_cursorIndexOfSendAttempts);
        _result = new com.ef.library.audioprocessor.data.db.AnalyticsItem(_tmpId,_tmpContent,_tmpCreatedAt,_tmpSendAttempts);
      } else {
        _result = null;
      }
      // null when no row has this id.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
