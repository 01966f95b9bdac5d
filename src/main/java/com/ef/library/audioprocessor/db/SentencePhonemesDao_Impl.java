/*
 * Reads and writes sentence rows in the Room database. insert and getOneSync work on the caller's
 * thread, while deleteOne, getOne, getFirst and getAll return RxJava Singles that query only when
 * subscribed. Insert and delete use statements prepared once in the constructor, each run inside a
 * database transaction. Reads map rows through readItem into SentenceDbItem; singleOf makes
 * missing rows an EmptyResultSetException, whereas getOneSync returns null.
 */
package com.ef.library.audioprocessor.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ef.library.audioprocessor.data.db.SentenceDbItem;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SentencePhonemesDao_Impl implements SentencePhonemesDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SentenceDbItem> insertAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public SentencePhonemesDao_Impl(RoomDatabase database) {
    this.database = database;
    // Sentence binds to placeholder 1 and content to 2; a null field binds SQL NULL, which the
    // table's NOT NULL columns reject, so the insert then fails.
    this.insertAdapter = new EntityInsertionAdapter<SentenceDbItem>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a repeat sentence into a replacement: the old row is removed and the
        // new content stored, so insert works as an upsert.
        return "INSERT OR REPLACE INTO `sentence` (`sentence`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SentenceDbItem value) {
        if (value.getSentence() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSentence());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
      }
    };
    // One compiled DELETE is shared; every acquire must be followed by release, as deleteOne does
    // in its finally block.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `sentence` WHERE `sentence` = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(SentenceDbItem sentence) {
    // Throws inside a suspending transaction; otherwise returns the SQLite rowid of the inserted
    // or replacing row, committed by the transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(sentence);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<Integer> deleteOne(final String sentence) {
    // The delete runs on each subscription, on whatever scheduler subscribes; the result is the
    // count of rows removed, 0 or 1 because sentence is the primary key.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (sentence == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sentence);
        }
        database.beginTransaction();
        try {
          Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // Released only after endTransaction, and in finally, so the shared statement goes back
          // even when the delete throws.
          deleteStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public SentenceDbItem getOneSync(String sentence) {
    // A primary-key lookup matches at most one row; moveToFirst returning false yields null rather
    // than an error.
    final String _sql = "SELECT * FROM `sentence` WHERE `sentence` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sentence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sentence);
    }
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final SentenceDbItem _result;
      if(_cursor.moveToFirst()) {
        _result = readItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on every path, including a
      // throwing readItem.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<SentenceDbItem> getOne(String sentence) {
    final String _sql = "SELECT * FROM `sentence` WHERE `sentence` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sentence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sentence);
    }
    return singleOf(_statement);
  }

  @Override
  public Single<SentenceDbItem> getFirst() {
    // LIMIT 1 without ORDER BY leaves to SQLite which row is first; on an empty table the Single
    // fails through singleOf.
    final String _sql = "SELECT * FROM `sentence` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return singleOf(_statement);
  }

  @Override
  public Single<SentenceDbItem[]> getAll() {
    final String _sql = "SELECT * FROM `sentence`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is not released after each call, so every subscription reruns the same bound
    // query.
    return RxRoom.createSingle(new Callable<SentenceDbItem[]>() {
      @Override
      public SentenceDbItem[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The array is sized from getCount, so each row fills one slot; an empty table yields an
          // empty array instead of an error.
          final SentenceDbItem[] _result = new SentenceDbItem[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            _result[_index] = readItem(_cursor);
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back only when this callable is finalized, because later
      // subscriptions still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Shared by getOne and getFirst; the empty-result exception carries the statement's SQL, for
  // example "Query returned empty result set: SELECT * FROM `sentence` LIMIT 1".
  private Single<SentenceDbItem> singleOf(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<SentenceDbItem>() {
      @Override
      public SentenceDbItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final SentenceDbItem _result;
          if(_cursor.moveToFirst()) {
            _result = readItem(_cursor);
          } else {
            _result = null;
          }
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

  // Column indices are looked up by name on each call, so any SELECT * cursor works regardless of
  // column order; a missing column throws.
  private static SentenceDbItem readItem(Cursor _cursor) {
    final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final String _tmpSentence;
    _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
    final String _tmpContent;
    _tmpContent = _cursor.getString(_cursorIndexOfContent);
    return new SentenceDbItem(_tmpSentence,_tmpContent);
  }
}
