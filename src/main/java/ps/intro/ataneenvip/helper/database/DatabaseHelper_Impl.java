package ps.intro.ataneenvip.helper.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l1.m0_2;
import l1.o_2;

import p1.h_2;

import ps.intro.ataneenvip.model.daoModel.FavoriteDao;
import ps.intro.ataneenvip.model.daoModel.FavoriteDao_Impl;
import ps.intro.ataneenvip.model.daoModel.HistoryDao;
import ps.intro.ataneenvip.model.daoModel.HistoryDao_Impl;
import ps.intro.ataneenvip.model.daoModel.UserDao;
import ps.intro.ataneenvip.model.daoModel.UserDao_Impl;

public final class DatabaseHelper_Impl extends DatabaseHelper {
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  public volatile HistoryDao _historyDao;

  @Override
  public h_2 h(l1.f_2 configuration) {
    // The number 2 passed here is the schema version this open callback is built for.
    final m0_2 _openCallback = new m0_2(configuration, new m0_2.b_2(2) {
      @Override
      public void a(p1.g_2 _db) {
        // The column lists here must match the expected schemas checked in g, or validation fails
        // on open.
        _db.u("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `THistoryMovies` (`iItemId` INTEGER NOT NULL, `sTitle` TEXT, `iStartTime` INTEGER NOT NULL, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL, PRIMARY KEY(`iItemId`))");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same identity hash passed after this callback; a schema
        // change needs both updated together.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '574300d9a39d265d49293d294da33839')");
      }

      @Override
      public void b(p1.g_2 _db) {
        // Drops every table before notifying the registered callbacks in h, so they see the
        // database without these tables.
        _db.u("DROP TABLE IF EXISTS `TUser`");
        _db.u("DROP TABLE IF EXISTS `TFavorite`");
        _db.u("DROP TABLE IF EXISTS `THistoryMovies`");
        if (DatabaseHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(p1.g_2 _db) {
        if (DatabaseHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(p1.g_2 _db) {
        // The opened database is stored and passed to u before the callbacks in h run, so they see
        // a fully set up instance.
        DatabaseHelper_Impl.this.a = _db;
        DatabaseHelper_Impl.this.u(_db);
        if (DatabaseHelper_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(p1.g_2 _db) {
      }

      @Override
      public void f(p1.g_2 _db) {
        // Runs before validation in g; this method is kept together with the empty e so callback
        // order stays intact.
        n1.b_2.a(_db);
      }

      @Override
      public m0_2.c_2 g(p1.g_2 _db) {
        // Each table is rebuilt as expected metadata and compared with what is actually in the
        // file; the first mismatch ends validation.
        final HashMap<String, n1.e_2.a_2> _columnsTUser = new HashMap<String, n1.e_2.a_2>(8);
        // The 1 in the fourth argument marks id as the primary key column; other columns use 0.
        _columnsTUser.put("id", new n1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTUser.put("code", new n1.e_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationUsername", new n1.e_2.a_2("activationUsername", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationPassword", new n1.e_2.a_2("activationPassword", "TEXT", false, 0, null, 1));
        _columnsTUser.put("name", new n1.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTUser.put("password", new n1.e_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsTUser.put("avatar", new n1.e_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsTUser.put("type", new n1.e_2.a_2("type", "INTEGER", true, 0, null, 1));
        final HashSet<n1.e_2.c_2> _foreignKeysTUser = new HashSet<n1.e_2.c_2>(0);
        final HashSet<n1.e_2.e_3> _indicesTUser = new HashSet<n1.e_2.e_3>(0);
        final n1.e_2 _infoTUser = new n1.e_2("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
        final n1.e_2 _existingTUser = n1.e_2.a(_db, "TUser");
        // On mismatch, the message lists the expected and found schemas so the differing column
        // can be seen.
        if (!_infoTUser.equals(_existingTUser)) {
          return new m0_2.c_2(false, "TUser(ps.intro.ataneenvip.model.TUser).\n"
                  + " Expected:\n" + _infoTUser + "\n"
                  + " Found:\n" + _existingTUser);
        }
        final HashMap<String, n1.e_2.a_2> _columnsTFavorite = new HashMap<String, n1.e_2.a_2>(6);
        _columnsTFavorite.put("iPkiId", new n1.e_2.a_2("iPkiId", "INTEGER", true, 1, null, 1));
        _columnsTFavorite.put("iItemId", new n1.e_2.a_2("iItemId", "INTEGER", true, 0, null, 1));
        _columnsTFavorite.put("sTitle", new n1.e_2.a_2("sTitle", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sImage", new n1.e_2.a_2("sImage", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sUrl", new n1.e_2.a_2("sUrl", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("iType", new n1.e_2.a_2("iType", "INTEGER", true, 0, null, 1));
        final HashSet<n1.e_2.c_2> _foreignKeysTFavorite = new HashSet<n1.e_2.c_2>(0);
        final HashSet<n1.e_2.e_3> _indicesTFavorite = new HashSet<n1.e_2.e_3>(0);
        final n1.e_2 _infoTFavorite = new n1.e_2("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
        final n1.e_2 _existingTFavorite = n1.e_2.a(_db, "TFavorite");
        if (!_infoTFavorite.equals(_existingTFavorite)) {
          return new m0_2.c_2(false, "TFavorite(ps.intro.ataneenvip.model.TFavorite).\n"
                  + " Expected:\n" + _infoTFavorite + "\n"
                  + " Found:\n" + _existingTFavorite);
        }
        final HashMap<String, n1.e_2.a_2> _columnsTHistoryMovies = new HashMap<String, n1.e_2.a_2>(6);
        // THistoryMovies uses iItemId as its primary key, so there is at most one history row per
        // item.
        _columnsTHistoryMovies.put("iItemId", new n1.e_2.a_2("iItemId", "INTEGER", true, 1, null, 1));
        _columnsTHistoryMovies.put("sTitle", new n1.e_2.a_2("sTitle", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("iStartTime", new n1.e_2.a_2("iStartTime", "INTEGER", true, 0, null, 1));
        _columnsTHistoryMovies.put("sImage", new n1.e_2.a_2("sImage", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("sUrl", new n1.e_2.a_2("sUrl", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("iType", new n1.e_2.a_2("iType", "INTEGER", true, 0, null, 1));
        final HashSet<n1.e_2.c_2> _foreignKeysTHistoryMovies = new HashSet<n1.e_2.c_2>(0);
        final HashSet<n1.e_2.e_3> _indicesTHistoryMovies = new HashSet<n1.e_2.e_3>(0);
        final n1.e_2 _infoTHistoryMovies = new n1.e_2("THistoryMovies", _columnsTHistoryMovies, _foreignKeysTHistoryMovies, _indicesTHistoryMovies);
        final n1.e_2 _existingTHistoryMovies = n1.e_2.a(_db, "THistoryMovies");
        if (!_infoTHistoryMovies.equals(_existingTHistoryMovies)) {
          return new m0_2.c_2(false, "THistoryMovies(ps.intro.ataneenvip.model.THistoryMovies).\n"
                  + " Expected:\n" + _infoTHistoryMovies + "\n"
                  + " Found:\n" + _existingTHistoryMovies);
        }
        // Reached only when all three tables match their expected schema.
        return new m0_2.c_2(true, null);
      }
    }, "574300d9a39d265d49293d294da33839", "30527039f8e0ae5acd58fce866a8115b");
    // Builds the open helper from the configuration's context and name, with the callback above
    // handling create, upgrade and validation.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public o_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the three table names this database tracks; no shadow tables or views are declared.
    return new o_2(this, _shadowTablesMap, _viewTables, "TUser","TFavorite","THistoryMovies");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> o() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<m1.a_2> j(final Map<Class<Object>, Object> autoMigrationSpecs) {
    // An empty array, so no automatic migrations are registered.
    final List<m1.a_2> _autoMigrations = Arrays.asList(new m1.a_2[0]);
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the volatile field makes the fast path read a fully built DAO, and the
   * second check inside the lock stops two threads each creating one.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
