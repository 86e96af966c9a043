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

import ps.intro.ataneenvip.model.TUser;

public final class UserDao_Impl extends UserDao {
  private final k0_2 __db;

  private final i_2<TUser> __insertionAdapterOfTUser;

  private final h_2<TUser> __deletionAdapterOfTUser;

  private final h_2<TUser> __updateAdapterOfTUser;

  private final q0_2 __preparedStmtOfDeleteAllUser;

  public UserDao_Impl(k0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTUser = new i_2<TUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id. A TUser that was
        // never given an id is therefore inserted as a new row, while a nonzero id replaces the
        // existing row with that id.
        return "INSERT OR REPLACE INTO `TUser` (`id`,`code`,`activationUsername`,`activationPassword`,`name`,`password`,`avatar`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(k_2 stmt, TUser value) {
        // The raw id, including 0, is bound here; the SQL turns 0 into NULL, not this binding.
        stmt.N(1, value.getId());
        if (value.getCode() == null) {
          stmt.g0(2);
        } else {
          stmt.v(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.g0(3);
        } else {
          stmt.v(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.g0(4);
        } else {
          stmt.v(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.g0(5);
        } else {
          stmt.v(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.g0(6);
        } else {
          stmt.v(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.g0(7);
        } else {
          stmt.v(7, value.getAvatar());
        }
        stmt.N(8, value.getType());
      }
    };
    this.__deletionAdapterOfTUser = new h_2<TUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TUser` WHERE `id` = ?";
      }

      @Override
      public void bind(k_2 stmt, TUser value) {
        stmt.N(1, value.getId());
      }
    };
    this.__updateAdapterOfTUser = new h_2<TUser>(__db) {
      @Override
      public String createQuery() {
        // The ninth placeholder repeats the id as the WHERE key. An object still holding id 0
        // matches no row and updates nothing.
        return "UPDATE OR ABORT `TUser` SET `id` = ?,`code` = ?,`activationUsername` = ?,`activationPassword` = ?,`name` = ?,`password` = ?,`avatar` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(k_2 stmt, TUser value) {
        stmt.N(1, value.getId());
        if (value.getCode() == null) {
          stmt.g0(2);
        } else {
          stmt.v(2, value.getCode());
        }
        if (value.getActivationUsername() == null) {
          stmt.g0(3);
        } else {
          stmt.v(3, value.getActivationUsername());
        }
        if (value.getActivationPassword() == null) {
          stmt.g0(4);
        } else {
          stmt.v(4, value.getActivationPassword());
        }
        if (value.getName() == null) {
          stmt.g0(5);
        } else {
          stmt.v(5, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.g0(6);
        } else {
          stmt.v(6, value.getPassword());
        }
        if (value.getAvatar() == null) {
          stmt.g0(7);
        } else {
          stmt.v(7, value.getAvatar());
        }
        stmt.N(8, value.getType());
        // Must be the same id as placeholder 1; binding a different value would move the row to
        // another key.
        stmt.N(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllUser = new q0_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM TUser";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Object obj) {
    insert((TUser) obj);
  }

  /**
   * Insert does not write the generated id back into obj; read the row again to learn it.
   */
  public void insert(final TUser obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfTUser.insert(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(final Object... obj) {
    insert((TUser[]) obj);
  }

  public void insert(final TUser... obj) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfTUser.insert(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final Object obj) {
    delete((TUser) obj);
  }

  /**
   * Deletion matches on id only, so an object whose other fields differ from the stored row still
   * removes it.
   */
  public void delete(final TUser obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfTUser.handle(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(final Object... obj) {
    delete((TUser[]) obj);
  }

  /**
   * handleMultiple deletes each element inside the one transaction opened here; if any fails, none
   * of the batch is removed.
   */
  public void delete(final TUser... obj) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfTUser.handleMultiple(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final Object obj) {
    update((TUser) obj);
  }

  public void update(final TUser obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfTUser.handle(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final Object... obj) {
    update((TUser[]) obj);
  }

  public void update(final TUser... obj) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfTUser.handleMultiple(obj);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<TUser> getAllUser() {
    final String _sql = "SELECT * FROM TUser";
    // Zero bind arguments: the query has no placeholders.
    final n0_2 _statement = n0_2.h(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "id");
      final int _cursorIndexOfCode = a_2.e(_cursor, "code");
      final int _cursorIndexOfActivationUsername = a_2.e(_cursor, "activationUsername");
      final int _cursorIndexOfActivationPassword = a_2.e(_cursor, "activationPassword");
      final int _cursorIndexOfName = a_2.e(_cursor, "name");
      final int _cursorIndexOfPassword = a_2.e(_cursor, "password");
      final int _cursorIndexOfAvatar = a_2.e(_cursor, "avatar");
      final int _cursorIndexOfType = a_2.e(_cursor, "type");
      // Rows map through setters after the no-arg constructor, unlike history rows, which go
      // through a constructor; a new column needs both a read here and a setter.
      final List<TUser> _result = new ArrayList<TUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TUser _item;
        _item = new TUser();
        final int _tmpId;
        // getInt for the id truncates values beyond int range; ids are assumed to stay within it.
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
      _statement.s();
    }
  }

  @Override
  public void DeleteAllUser() {
    __db.d();
    // As in the history DAO, the statement is acquired outside the transaction and released in
    // finally after it closes.
    final k_2 _stmt = __preparedStmtOfDeleteAllUser.acquire();
    __db.e();
    try {
      // Removes every user row in one statement; the auto-increment sequence is not reset by this.
      _stmt.y();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAllUser.release(_stmt);
    }
  }
}
