/*
 * Concrete Room database behind DatabaseHelper. It builds the SQLite open helper, whose delegate
 * creates, drops, validates and opens the three tables at schema version 2. It also registers
 * those tables with an invalidation tracker and hands out one lazily created DAO implementation
 * per accessor. The CREATE statements, the expected TableInfo in onValidateSchema, the table list
 * in createInvalidationTracker and the DELETE statements in clearAllTables all name the same three
 * tables and must change together.
 */
package ps.intro.ataneenvip.helper.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ps.intro.ataneenvip.model.daoModel.FavoriteDao;
import ps.intro.ataneenvip.model.daoModel.FavoriteDao_Impl;
import ps.intro.ataneenvip.model.daoModel.HistoryDao;
import ps.intro.ataneenvip.model.daoModel.HistoryDao_Impl;
import ps.intro.ataneenvip.model.daoModel.UserDao;
import ps.intro.ataneenvip.model.daoModel.UserDao_Impl;

public final class DatabaseHelper_Impl extends DatabaseHelper {
  /**
   * Each DAO field is volatile, so the unlocked null check in its accessor sees a fully
   * constructed DAO that another thread published.
   */
  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  public volatile HistoryDao _historyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. The first string after the delegate must equal the
    // value that createAllTables writes into room_master_table, otherwise opening an existing file
    // fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column lists here must match the expected schemas checked in onValidateSchema, or validation fails
        // on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `THistoryMovies` (`iItemId` INTEGER NOT NULL, `sTitle` TEXT, `iStartTime` INTEGER NOT NULL, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL, PRIMARY KEY(`iItemId`))");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row, so the stored hash is
        // overwritten rather than duplicated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '574300d9a39d265d49293d294da33839')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table before notifying the registered callbacks in mCallbacks, so they see the
        // database without these tables.
        _db.execSQL("DROP TABLE IF EXISTS `TUser`");
        _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
        _db.execSQL("DROP TABLE IF EXISTS `THistoryMovies`");
        // Each hook skips its callbacks when mCallbacks is null, and otherwise calls them in list
        // order.
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables on a new file, so the callbacks see the
        // freshly created tables.
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and passed to internalInitInvalidationTracker before the callbacks in mCallbacks run, so they see
        // a fully set up instance.
        DatabaseHelper_Impl.this.mDatabase = _db;
        DatabaseHelper_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before validation in onValidateSchema; this method is kept together with the empty onPostMigrate so callback
        // order stays intact.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected column is TableInfo.Column(name, type, notNull, primaryKeyPosition,
        // defaultValue, createdFrom). For example, id is INTEGER, NOT NULL and the first
        // primary-key column (1), while code is nullable TEXT with position 0, matching the CREATE
        // statement above.
        final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<String, TableInfo.Column>(8);
        _columnsTUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTUser.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationUsername", new TableInfo.Column("activationUsername", "TEXT", false, 0, null, 1));
        _columnsTUser.put("activationPassword", new TableInfo.Column("activationPassword", "TEXT", false, 0, null, 1));
        _columnsTUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsTUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsTUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTUser = new TableInfo("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
        // TableInfo.read inspects the table actually on disk. Any difference in columns, types,
        // nullability, keys or indices makes equals false and returns a failed result with
        // Expected/Found text, and the later tables are then not checked.
        final TableInfo _existingTUser = TableInfo.read(_db, "TUser");
        if (!_infoTUser.equals(_existingTUser)) {
          return new RoomOpenHelper.ValidationResult(false, "TUser(ps.intro.ataneenvip.model.TUser).\n"
                  + " Expected:\n" + _infoTUser + "\n"
                  + " Found:\n" + _existingTUser);
        }
        final HashMap<String, TableInfo.Column> _columnsTFavorite = new HashMap<String, TableInfo.Column>(6);
        // Here iPkiId is the key and iItemId is only NOT NULL with no unique index, so the same
        // item id can appear in several favorite rows.
        _columnsTFavorite.put("iPkiId", new TableInfo.Column("iPkiId", "INTEGER", true, 1, null, 1));
        _columnsTFavorite.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 0, null, 1));
        _columnsTFavorite.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
        _columnsTFavorite.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTFavorite = new TableInfo("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
        final TableInfo _existingTFavorite = TableInfo.read(_db, "TFavorite");
        if (!_infoTFavorite.equals(_existingTFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "TFavorite(ps.intro.ataneenvip.model.TFavorite).\n"
                  + " Expected:\n" + _infoTFavorite + "\n"
                  + " Found:\n" + _existingTFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsTHistoryMovies = new HashMap<String, TableInfo.Column>(6);
        // In THistoryMovies, iItemId itself is the primary key, so each item has at most one
        // history row, unlike TFavorite.
        _columnsTHistoryMovies.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 1, null, 1));
        _columnsTHistoryMovies.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("iStartTime", new TableInfo.Column("iStartTime", "INTEGER", true, 0, null, 1));
        _columnsTHistoryMovies.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
        _columnsTHistoryMovies.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHistoryMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHistoryMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHistoryMovies = new TableInfo("THistoryMovies", _columnsTHistoryMovies, _foreignKeysTHistoryMovies, _indicesTHistoryMovies);
        final TableInfo _existingTHistoryMovies = TableInfo.read(_db, "THistoryMovies");
        if (!_infoTHistoryMovies.equals(_existingTHistoryMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "THistoryMovies(ps.intro.ataneenvip.model.THistoryMovies).\n"
                  + " Expected:\n" + _infoTHistoryMovies + "\n"
                  + " Found:\n" + _existingTHistoryMovies);
        }
        // Reached only when all three tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "574300d9a39d265d49293d294da33839", "30527039f8e0ae5acd58fce866a8115b");
    // Wraps the RoomOpenHelper callback in an open helper under the database name from the
    // builder; the factory in the configuration decides which SQLite implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only the three real tables
    // are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TUser","TFavorite","THistoryMovies");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction. If a statement throws, setTransactionSuccessful
      // is skipped and endTransaction in finally rolls back, so the tables are never left partly
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TUser`");
      _db.execSQL("DELETE FROM `TFavorite`");
      _db.execSQL("DELETE FROM `THistoryMovies`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO interface, the converter classes its implementation requires, so Room
    // can confirm that each one was supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list from getAutoMigrations are both
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking; otherwise the
    // check repeats under this database's lock, so two threads never create two UserDao_Impl
    // instances. favoriteDao and historyDao follow the same pattern.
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
