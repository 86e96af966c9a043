/*
 * Implements FavoriteDao on a Room database for TFavorite rows. The constructor builds the insert,
 * update and delete adapters and two reusable delete statements once. Each write method then runs
 * inside its own transaction, which commits only if no exception escapes. Object-typed overloads
 * cast their argument to TFavorite and pass it to the typed overload. The two read methods bind a
 * pooled query, map each cursor row to a TFavorite by column name, and close the cursor and
 * release the query in finally.
 */
package ps.intro.ataneenvip.model.daoModel;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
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

import ps.intro.ataneenvip.model.TFavorite;

public final class FavoriteDao_Impl extends FavoriteDao {
    /**
     * The database that every adapter and statement here is bound to; all transactions begin and
     * end on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TFavorite> __insertionAdapterOfTFavorite;

    private final EntityDeletionOrUpdateAdapter<TFavorite> __deletionAdapterOfTFavorite;

    private final EntityDeletionOrUpdateAdapter<TFavorite> __updateAdapterOfTFavorite;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteByTypeAndItemId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorite;

    public FavoriteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfTFavorite = new EntityInsertionAdapter<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an iPkiId of 0 into NULL, so the row is written with a NULL
                // key instead of 0. OR REPLACE means a nonzero key that already exists is
                // overwritten: inserting a TFavorite with iPkiId 5 replaces row 5.
                return "INSERT OR REPLACE INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TFavorite value) {
                // Parameter positions 1 to 6 follow the column order in the query. Null strings
                // are bound with bindNull because bindString accepts only a non-null value.
                statement.bindLong(1, value.iPkiId);
                statement.bindLong(2, value.iItemId);
                if (value.sTitle == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sTitle);
                }
                if (value.sImage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.sImage);
                }
                if (value.sUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.sUrl);
                }
                statement.bindLong(6, value.iType);
            }
        };
        __deletionAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // Matches on iPkiId alone, so only the key of the passed object decides which row
                // is removed; its other fields are not consulted.
                return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TFavorite value) {
                statement.bindLong(1, value.iPkiId);
            }
        };
        __updateAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint conflict instead of
                // replacing rows. There are seven parameters: the first six set every column, and
                // the seventh, bound from the same iPkiId, selects the row, so the key itself
                // never changes.
                return "UPDATE OR ABORT `TFavorite` SET `iPkiId` = ?,`iItemId` = ?,`sTitle` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iPkiId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TFavorite value) {
                statement.bindLong(1, value.iPkiId);
                statement.bindLong(2, value.iItemId);
                if (value.sTitle == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sTitle);
                }
                if (value.sImage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.sImage);
                }
                if (value.sUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.sUrl);
                }
                statement.bindLong(6, value.iType);
                statement.bindLong(7, value.iPkiId);
            }
        };
        // Shared statements are compiled once and reused. Each caller acquires one before binding
        // and must release it afterward.
        __preparedStmtOfDeleteFavoriteByTypeAndItemId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE  FROM TFavorite where iType=? and iItemId=?";
                return _query;
            }
        };
        __preparedStmtOfDeleteAllFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Delete FROM TFavorite";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list: every column mapped here is an integer or a string, which is read and
     * bound directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The elements are copied into a TFavorite[], so a plain Object[], such as one built for
     * Object... varargs, is taken as well.
     */
    @Override
    public void insert(Object[] favorite) {
        insert(Arrays.copyOf(favorite, favorite.length, TFavorite[].class));
    }

    /**
     * All arguments go in one transaction. If one insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows already written by this call.
     */
    public void insert(final TFavorite... favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // The insert call sits between beginTransaction() and setTransactionSuccessful(). endTransaction() in finally runs even if the insert throws.
        try {
            __insertionAdapterOfTFavorite.insert(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(Object favorite) {
        // The cast throws ClassCastException for any argument that is not a TFavorite, before any
        // transaction starts.
        insert((TFavorite) favorite);
    }

    public void insert(final TFavorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTFavorite.insert(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Object[] favorite) {
        // Casts the array itself instead of copying it as insert(Object[]) does. The array's
        // runtime type must therefore be TFavorite[], or the cast throws ClassCastException.
        update((TFavorite[]) favorite);
    }

    public void update(final TFavorite... favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per element inside the single transaction; an element whose key
            // matches no row changes nothing.
            __updateAdapterOfTFavorite.handleMultiple(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Object favorite) {
        update((TFavorite) favorite);
    }

    public void update(final TFavorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates the rows whose iPkiId equals the object's key; if no row has that key,
            // nothing changes.
            __updateAdapterOfTFavorite.handle(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Object[] favorite) {
        // Uses the same direct array cast as update(Object[]), so the array must be a TFavorite[].
        delete((TFavorite[]) favorite);
    }

    public void delete(final TFavorite... favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfTFavorite.handleMultiple(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Object favorite) {
        delete((TFavorite) favorite);
    }

    public void delete(final TFavorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by key only, as the deletion adapter's query shows; a TFavorite built in
            // memory with a key that no row has deletes nothing.
            __deletionAdapterOfTFavorite.handle(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void DeleteFavoriteByTypeAndItemId(final int iType, final int iItemId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the try. The finally releases it after endTransaction() on
        // both normal and exceptional paths.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
        // Parameters bind in query order: 1 is iType and 2 is iItemId. Example: (1, 42) deletes
        // every row with iType 1 and iItemId 42, however many there are.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, iType);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, iItemId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
        }
    }

    @Override
    public void DeleteAllFavorite() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllFavorite.release(_stmt);
        }
    }

    @Override
    public List<TFavorite> getAllFavoriteByType(final int iType) {
        final String _sql = "SELECT * FROM TFavorite where iType=?";
        // Takes a pooled query with room for one argument. It must be handed back through
        // release(), which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, iType);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so the mapping does not
            // depend on the column order SELECT * returns. A missing column makes
            // getColumnIndexOrThrow throw.
            final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
            final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
            final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
            final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
            final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
            final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
            // Sized to the row count. With no matching rows the method returns this empty list,
            // never null.
            final List<TFavorite> _result = new ArrayList<TFavorite>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TFavorite _item;
                final int _tmpIItemId;
                _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
                final String _tmpSTitle;
                // A NULL column is mapped to a null field explicitly.
                if (_cursor.isNull(_cursorIndexOfSTitle)) {
                    _tmpSTitle = null;
                } else {
                    _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
                }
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
                _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
                // The five-argument constructor does not take the key, so iPkiId is set from the
                // row afterward. The update and delete adapters find the row by this value.
                _item.iPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether the mapping succeeds or throws: the cursor is closed and the pooled
            // query is returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TFavorite getFavoriteByTypeAndItemId(final int iType, final int iItemId) {
        final String _sql = "SELECT * FROM TFavorite where iType=? and iItemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, iType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, iItemId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
            final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
            final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
            final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
            final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
            final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
            final TFavorite _result;
            // Only the first row the cursor yields is mapped, and any further rows with the same
            // type and item id are ignored. An empty result gives null.
            if (_cursor.moveToFirst()) {
                final int _tmpIItemId;
                _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
                final String _tmpSTitle;
                if (_cursor.isNull(_cursorIndexOfSTitle)) {
                    _tmpSTitle = null;
                } else {
                    _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
                }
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
                _result = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
                _result.iPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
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
