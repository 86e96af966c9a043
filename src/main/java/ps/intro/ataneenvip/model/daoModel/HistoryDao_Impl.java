/*
 * Stores and reads THistoryMovies rows in the THistoryMovies table of a RoomDatabase, implementing
 * HistoryDao. The constructor prepares three entity adapters (insert-or-replace, delete by
 * iItemId, update by iItemId) and two shared delete statements, all tied to the same __db, and the
 * write methods reuse them on every call. Each write is wrapped in begin, setTransactionSuccessful
 * and end on that database. The two queries bind their arguments into a pooled RoomSQLiteQuery and
 * map each cursor row into a THistoryMovies through its six-argument constructor. The Object-typed
 * overrides only cast and forward to the typed methods.
 */
package ps.intro.ataneenvip.model.daoModel;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import ps.intro.ataneenvip.model.THistoryMovies;

public final class HistoryDao_Impl extends HistoryDao {
  /**
   * Database that every adapter and statement below is bound to; all transactions in this class
   * begin and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<THistoryMovies> __insertionAdapterOfTHistoryMovies;

  private final EntityDeletionOrUpdateAdapter<THistoryMovies> __deletionAdapterOfTHistoryMovies;

  private final EntityDeletionOrUpdateAdapter<THistoryMovies> __updateAdapterOfTHistoryMovies;

  /**
   * Kept as a field so its compiled statement can be acquired and released on each call rather
   * than rebuilt; each call must release what it acquires.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTHistoryByTypeAndItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTHistoryMovies = new EntityInsertionAdapter<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing row on a unique constraint
        // replaces that row instead of failing, so saving a row with a clashing key again
        // overwrites the earlier entry.
        return "INSERT OR REPLACE INTO `THistoryMovies` (`iItemId`,`sTitle`,`iStartTime`,`sImage`,`sUrl`,`iType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, THistoryMovies value) {
        stmt.bindLong(1, value.iItemId);
        if (value.sTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sTitle);
        }
        stmt.bindLong(3, value.iStartTime);
        if (value.sImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sUrl);
        }
        stmt.bindLong(6, value.iType);
      }
    };
    this.__deletionAdapterOfTHistoryMovies = new EntityDeletionOrUpdateAdapter<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        // Only iItemId picks the row, and the other fields of the passed object are ignored, so a
        // row with that iItemId is removed whatever its iType.
        return "DELETE FROM `THistoryMovies` WHERE `iItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, THistoryMovies value) {
        stmt.bindLong(1, value.iItemId);
      }
    };
    this.__updateAdapterOfTHistoryMovies = new EntityDeletionOrUpdateAdapter<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; the exception then skips
        // setTransactionSuccessful, so the surrounding transaction commits nothing.
        return "UPDATE OR ABORT `THistoryMovies` SET `iItemId` = ?,`sTitle` = ?,`iStartTime` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, THistoryMovies value) {
        stmt.bindLong(1, value.iItemId);
        if (value.sTitle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sTitle);
        }
        stmt.bindLong(3, value.iStartTime);
        if (value.sImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sUrl);
        }
        stmt.bindLong(6, value.iType);
        // Parameter 7 feeds the WHERE clause with the same iItemId that parameter 1 writes, so the
        // key never changes, and an object whose iItemId has no row updates nothing.
        stmt.bindLong(7, value.iItemId);
      }
    };
    this.__preparedStmtOfDeleteTHistoryByTypeAndItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete adapter, this matches both columns: with iType 2 and iItemId 42, a row
        // 42 stored with iType 1 is kept.
        final String _query = "DELETE  FROM THistoryMovies where iType=? and iItemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every history row of every type is removed.
        final String _query = "Delete FROM THistoryMovies";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every mapped column is an int, long or String, and none of these needs a type
    // converter.
    return Collections.emptyList();
  }

  @Override
  public void insert(final Object history) {
    // Forwards to the typed overload; the cast throws ClassCastException when history is not a
    // THistoryMovies.
    insert((THistoryMovies) history);
  }

  /**
   * Each write runs in its own transaction; setTransactionSuccessful marks it successful and endTransaction in finally ends it, so an
   * exception inside leaves nothing committed.
   */
  public void insert(final THistoryMovies history) {
    // Room guard that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTHistoryMovies.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Object... history) {
    insert((THistoryMovies[]) history);
  }

  /**
   * The whole batch shares one transaction, so an exception on any element also rolls back the
   * elements inserted before it.
   */
  public void insert(final THistoryMovies... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTHistoryMovies.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Object history) {
    delete((THistoryMovies) history);
  }

  public void delete(final THistoryMovies history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here, so deleting a row that
      // is not there is silent.
      __deletionAdapterOfTHistoryMovies.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Object... history) {
    delete((THistoryMovies[]) history);
  }

  public void delete(final THistoryMovies... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each element inside this single transaction; a
      // duplicate element simply matches nothing the second time.
      __deletionAdapterOfTHistoryMovies.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Object history) {
    update((THistoryMovies) history);
  }

  public void update(final THistoryMovies history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTHistoryMovies.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Object... history) {
    update((THistoryMovies[]) history);
  }

  public void update(final THistoryMovies... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is matched by its own iItemId, and all the updates are committed together or
      // not at all.
      __updateAdapterOfTHistoryMovies.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteTHistoryByTypeAndItemId(final int iType, final int iItemId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The statement is released in finally,
    // after endTransaction, so the shared instance is free for the next caller even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTHistoryByTypeAndItemId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, iType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, iItemId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTHistoryByTypeAndItemId.release(_stmt);
    }
  }

  @Override
  public void DeleteAllTHistory() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute, release sequence, but with no arguments to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTHistory.release(_stmt);
    }
  }

  @Override
  public List<THistoryMovies> getAllTHistoryByType(final int iType) {
    final String _sql = "SELECT * FROM THistoryMovies where iType=?";
    // The 1 sizes the pooled query for its single placeholder, which receives iType.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    __db.assertNotSuspendingTransaction();
    // The cursor and the RoomSQLiteQuery statement are closed and released in finally, on both normal return
    // and exception.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column, so a renamed column fails here instead of reading the wrong
      // data.
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfIStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "iStartTime");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      // Presized to the row count; when no row matches, the method returns an empty list, never
      // null.
      final List<THistoryMovies> _result = new ArrayList<THistoryMovies>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final THistoryMovies _item;
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        // Nullable text columns are checked with isNull so that SQL NULL becomes Java null;
        // iItemId, iStartTime and iType are read directly as int or long.
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final long _tmpIStartTime;
        _tmpIStartTime = _cursor.getLong(_cursorIndexOfIStartTime);
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        // Built through the six-argument constructor, in the same field order that the insert
        // binds.
        _item = new THistoryMovies(_tmpIItemId,_tmpSTitle,_tmpIStartTime,_tmpSImage,_tmpSUrl,_tmpIType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public THistoryMovies getTHistoryByTypeAndItemId(final int iType, final int iItemId) {
    final String _sql = "SELECT * FROM THistoryMovies where iType=? and iItemId=?";
    // Two placeholders, filled in query order: 1 gets iType and 2 gets iItemId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, iItemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfIStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "iStartTime");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      final THistoryMovies _result;
      // Only the first matching row is read; with no match the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final long _tmpIStartTime;
        _tmpIStartTime = _cursor.getLong(_cursorIndexOfIStartTime);
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        _result = new THistoryMovies(_tmpIItemId,_tmpSTitle,_tmpIStartTime,_tmpSImage,_tmpSUrl,_tmpIType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
