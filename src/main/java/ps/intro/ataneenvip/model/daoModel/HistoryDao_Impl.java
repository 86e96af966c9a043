package ps.intro.ataneenvip.model.daoModel;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l1.h_2;
import l1.i_2;
import l1.k0_2;
import l1.n0_2;
import l1.q0_2;

import n1.a_2;
import n1.b_2;

import p1.k_2;

import ps.intro.ataneenvip.model.THistoryMovies;

/**
 * Room-style DAO over THistoryMovies, keyed by iItemId alone: the same item id under two iType
 * values is one row, and the delete and update adapters match on iItemId without regard to type.
 */
public final class HistoryDao_Impl extends HistoryDao {
  private final k0_2 __db;

  private final i_2<THistoryMovies> __insertionAdapterOfTHistoryMovies;

  private final h_2<THistoryMovies> __deletionAdapterOfTHistoryMovies;

  private final h_2<THistoryMovies> __updateAdapterOfTHistoryMovies;

  private final q0_2 __preparedStmtOfDeleteTHistoryByTypeAndItemId;

  private final q0_2 __preparedStmtOfDeleteAllTHistory;

  public HistoryDao_Impl(k0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTHistoryMovies = new i_2<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means inserting an existing iItemId overwrites that row, so saving
        // history again refreshes iStartTime rather than failing or duplicating.
        return "INSERT OR REPLACE INTO `THistoryMovies` (`iItemId`,`sTitle`,`iStartTime`,`sImage`,`sUrl`,`iType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(k_2 stmt, THistoryMovies value) {
        // Placeholders are 1-based and must follow the column order in the INSERT text; reordering
        // either side without the other silently stores values in the wrong columns.
        stmt.N(1, value.iItemId);
        // String columns are bound as SQL NULL when the field is null, so reads get null back
        // rather than an empty string.
        if (value.sTitle == null) {
          stmt.g0(2);
        } else {
          stmt.v(2, value.sTitle);
        }
        stmt.N(3, value.iStartTime);
        if (value.sImage == null) {
          stmt.g0(4);
        } else {
          stmt.v(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.g0(5);
        } else {
          stmt.v(5, value.sUrl);
        }
        stmt.N(6, value.iType);
      }
    };
    this.__deletionAdapterOfTHistoryMovies = new h_2<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `THistoryMovies` WHERE `iItemId` = ?";
      }

      @Override
      public void bind(k_2 stmt, THistoryMovies value) {
        stmt.N(1, value.iItemId);
      }
    };
    this.__updateAdapterOfTHistoryMovies = new h_2<THistoryMovies>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rolls back the statement on a constraint conflict, and changing iItemId
        // to one another row already has would hit such a conflict. A row whose key is absent is
        // simply not updated and raises no error.
        return "UPDATE OR ABORT `THistoryMovies` SET `iItemId` = ?,`sTitle` = ?,`iStartTime` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iItemId` = ?";
      }

      @Override
      public void bind(k_2 stmt, THistoryMovies value) {
        stmt.N(1, value.iItemId);
        if (value.sTitle == null) {
          stmt.g0(2);
        } else {
          stmt.v(2, value.sTitle);
        }
        stmt.N(3, value.iStartTime);
        if (value.sImage == null) {
          stmt.g0(4);
        } else {
          stmt.v(4, value.sImage);
        }
        if (value.sUrl == null) {
          stmt.g0(5);
        } else {
          stmt.v(5, value.sUrl);
        }
        stmt.N(6, value.iType);
        // The seventh placeholder is the WHERE key, bound from the same iItemId as the first, so
        // an update can never move a row to a new id.
        stmt.N(7, value.iItemId);
      }
    };
    this.__preparedStmtOfDeleteTHistoryByTypeAndItemId = new q0_2(__db) {
      @Override
      public String createQuery() {
        // Argument order is type first, then item id; DeleteTHistoryByTypeAndItemId binds them in
        // that order.
        final String _query = "DELETE  FROM THistoryMovies where iType=? and iItemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTHistory = new q0_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM THistoryMovies";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The untyped overloads satisfy the abstract HistoryDao signatures and throw ClassCastException
   * for anything that is not a THistoryMovies.
   */
  @Override
  public void insert(final Object obj) {
    insert((THistoryMovies) obj);
  }

  /**
   * Each write runs in its own transaction; z marks it successful and i in finally ends it, so an
   * exception inside leaves nothing committed.
   */
  public void insert(final THistoryMovies obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfTHistoryMovies.insert(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(final Object... obj) {
    // Casting Object... to THistoryMovies[] only works when the caller's array really is a
    // THistoryMovies[]; a plain Object[] holding history rows still fails the cast.
    insert((THistoryMovies[]) obj);
  }

  /**
   * All rows in the array are written in one transaction: one failure rolls back every row of the
   * batch.
   */
  public void insert(final THistoryMovies... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfTHistoryMovies.insert(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final Object obj) {
    delete((THistoryMovies) obj);
  }

  public void delete(final THistoryMovies obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfTHistoryMovies.handle(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final Object... obj) {
    delete((THistoryMovies[]) obj);
  }

  public void delete(final THistoryMovies... obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfTHistoryMovies.handleMultiple(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final Object obj) {
    update((THistoryMovies) obj);
  }

  public void update(final THistoryMovies obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfTHistoryMovies.handle(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final Object... obj) {
    update((THistoryMovies[]) obj);
  }

  public void update(final THistoryMovies... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfTHistoryMovies.handleMultiple(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void DeleteTHistoryByTypeAndItemId(final int iType, final int iItemId) {
    __db.d();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to its owner even if execution throws.
    final k_2 _stmt = __preparedStmtOfDeleteTHistoryByTypeAndItemId.acquire();
    int _argIndex = 1;
    _stmt.N(_argIndex, iType);
    _argIndex = 2;
    _stmt.N(_argIndex, iItemId);
    __db.e();
    try {
      _stmt.y();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteTHistoryByTypeAndItemId.release(_stmt);
    }
  }

  @Override
  public void DeleteAllTHistory() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteAllTHistory.acquire();
    __db.e();
    try {
      _stmt.y();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAllTHistory.release(_stmt);
    }
  }

  @Override
  public List<THistoryMovies> getAllTHistoryByType(final int iType) {
    // Results come in whatever order SQLite returns them; no ORDER BY is applied, so callers
    // wanting newest first must sort by iStartTime.
    final String _sql = "SELECT * FROM THistoryMovies where iType=?";
    final n0_2 _statement = n0_2.h(_sql, 1);
    int _argIndex = 1;
    _statement.N(_argIndex, iType);
    __db.d();
    // The cursor and the n0_2 statement are closed and released in finally, on both normal return
    // and exception.
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIItemId = a_2.e(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = a_2.e(_cursor, "sTitle");
      final int _cursorIndexOfIStartTime = a_2.e(_cursor, "iStartTime");
      final int _cursorIndexOfSImage = a_2.e(_cursor, "sImage");
      final int _cursorIndexOfSUrl = a_2.e(_cursor, "sUrl");
      final int _cursorIndexOfIType = a_2.e(_cursor, "iType");
      // Sizing the list to the cursor count avoids regrowth; an empty result yields an empty list,
      // never null.
      final List<THistoryMovies> _result = new ArrayList<THistoryMovies>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final THistoryMovies _item;
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        // iStartTime is read as a long to match the 64-bit value bound on write.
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
        _item = new THistoryMovies(_tmpIItemId,_tmpSTitle,_tmpIStartTime,_tmpSImage,_tmpSUrl,_tmpIType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.s();
    }
  }

  /**
   * Returns null when no row matches both type and item id.
   */
  @Override
  public THistoryMovies getTHistoryByTypeAndItemId(final int iType, final int iItemId) {
    final String _sql = "SELECT * FROM THistoryMovies where iType=? and iItemId=?";
    final n0_2 _statement = n0_2.h(_sql, 2);
    int _argIndex = 1;
    _statement.N(_argIndex, iType);
    _argIndex = 2;
    _statement.N(_argIndex, iItemId);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIItemId = a_2.e(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = a_2.e(_cursor, "sTitle");
      final int _cursorIndexOfIStartTime = a_2.e(_cursor, "iStartTime");
      final int _cursorIndexOfSImage = a_2.e(_cursor, "sImage");
      final int _cursorIndexOfSUrl = a_2.e(_cursor, "sUrl");
      final int _cursorIndexOfIType = a_2.e(_cursor, "iType");
      final THistoryMovies _result;
      // Only the first row is read; since iItemId is the key, at most one row can match anyway.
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
      _statement.s();
    }
  }
}
