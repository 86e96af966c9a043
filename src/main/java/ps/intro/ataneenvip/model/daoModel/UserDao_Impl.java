/*
 * Implements UserDao over the TUser table of a RoomDatabase. The constructor prepares an
 * insert-or-replace adapter, delete and update adapters matched on id, and one shared delete-all
 * statement. The write methods run these inside a transaction that commits only if no exception
 * escapes. getAllUser reads every row into a TUser built with the no-argument constructor and
 * filled through setters.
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

import ps.intro.ataneenvip.model.TUser;

public final class UserDao_Impl extends UserDao {
  /**
   * Shared by all the adapters and the delete-all statement; every transaction here begins and
   * ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TUser> __insertionAdapterOfTUser;

  private final EntityDeletionOrUpdateAdapter<TUser> __deletionAdapterOfTUser;

  private final EntityDeletionOrUpdateAdapter<TUser> __updateAdapterOfTUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTUser = new EntityInsertionAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite chooses the id for a new row. A
        // nonzero id such as 7 is stored as given and, through OR REPLACE, overwrites a clashing
        // row 7.
        return "INSERT OR REPLACE INTO `TUser` (`id`,`code`,`activationUsername`,`activationPassword`,`name`,`password`,`avatar`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getType());
      }
    };
    this.__deletionAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so only the id of the passed TUser matters.
        return "DELETE FROM `TUser` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint violation; the exception then skips
        // setTransactionSuccessful, and nothing is committed.
        return "UPDATE OR ABORT `TUser` SET `id` = ?,`code` = ?,`activationUsername` = ?,`activationPassword` = ?,`name` = ?,`password` = ?,`avatar` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getType());
        // Parameter 9 is the WHERE key and equals parameter 1, so the id itself never changes; a
        // TUser whose id matches no row updates nothing.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every user row is removed.
        final String _query = "Delete FROM TUser";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every TUser column maps to an int or a String, and neither needs a converter.
    return Collections.emptyList();
  }

  @Override
  public void insert(final Object user) {
    // Casts and forwards; an argument that is not a TUser throws ClassCastException.
    insert((TUser) user);
  }

  /**
   * Insert does not write the generated id back into user; read the row again to learn it.
   */
  public void insert(final TUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Object... user) {
    insert((TUser[]) user);
  }

  /**
   * Every user in the batch shares one transaction: if one insert throws, none of them is kept.
   */
  public void insert(final TUser... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Object user) {
    delete((TUser) user);
  }

  public void delete(final TUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting a missing user is silent.
      __deletionAdapterOfTUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Object... user) {
    delete((TUser[]) user);
  }

  public void delete(final TUser... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One delete runs for each element, and all of them are committed together or not at all.
      __deletionAdapterOfTUser.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Object user) {
    update((TUser) user);
  }

  public void update(final TUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Object... user) {
    update((TUser[]) user);
  }

  public void update(final TUser... user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated by its own id within the shared transaction.
      __updateAdapterOfTUser.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TUser> getAllUser() {
    final String _sql = "SELECT * FROM TUser";
    // No placeholders are needed, since the query selects the whole table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop; getColumnIndexOrThrow throws if
      // a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfActivationUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUsername");
      final int _cursorIndexOfActivationPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "activationPassword");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count; an empty table gives an empty list rather than null.
      final List<TUser> _result = new ArrayList<TUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TUser _item;
        // Each TUser starts empty and is filled one field at a time; every text column is checked
        // with isNull, so SQL NULL reaches the setter as null.
        _item = new TUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpActivationUsername;
        if (_cursor.isNull(_cursorIndexOfActivationUsername)) {
          _tmpActivationUsername = null;
        } else {
          _tmpActivationUsername = _cursor.getString(_cursorIndexOfActivationUsername);
        }
        _item.setActivationUsername(_tmpActivationUsername);
        final String _tmpActivationPassword;
        if (_cursor.isNull(_cursorIndexOfActivationPassword)) {
          _tmpActivationPassword = null;
        } else {
          _tmpActivationPassword = _cursor.getString(_cursorIndexOfActivationPassword);
        }
        _item.setActivationPassword(_tmpActivationPassword);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor close and the query release run in finally, so the pooled query goes back
      // for reuse even if mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public void DeleteAllUser() {
    __db.assertNotSuspendingTransaction();
    // The order is acquire, execute, end transaction, then release; releasing in finally returns
    // the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUser.release(_stmt);
    }
  }
}
