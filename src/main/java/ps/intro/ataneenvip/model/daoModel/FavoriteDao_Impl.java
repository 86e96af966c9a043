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

import ps.intro.ataneenvip.model.TFavorite;

public final class FavoriteDao_Impl extends FavoriteDao {
    private final k0_2 __db;

    private final i_2<TFavorite> __insertionAdapterOfTFavorite;

    private final h_2<TFavorite> __deletionAdapterOfTFavorite;

    private final h_2<TFavorite> __updateAdapterOfTFavorite;

    private final q0_2 __preparedStmtOfDeleteFavoriteByTypeAndItemId;

    private final q0_2 __preparedStmtOfDeleteAllFavorite;

    public FavoriteDao_Impl(k0_2 __db) {
        this.__db = __db;
        __insertionAdapterOfTFavorite = new i_2<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // "OR REPLACE" replaces an existing row that conflicts on a unique key. "nullif(?,
                // 0)" binds an iPkiId of 0 as NULL, so a new favorite with id 0 does not collide
                // on key 0.
                return "INSERT OR REPLACE INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(k_2 statement, TFavorite value) {
                // Parameter order must follow the column list in the query: key, item id, title,
                // image, url, type.
                statement.N(1, value.iPkiId);
                statement.N(2, value.iItemId);
                // A null String is bound as SQL NULL explicitly instead of being passed to the
                // string binder.
                if (value.sTitle == null) {
                    statement.g0(3);
                } else {
                    statement.v(3, value.sTitle);
                }
                if (value.sImage == null) {
                    statement.g0(4);
                } else {
                    statement.v(4, value.sImage);
                }
                if (value.sUrl == null) {
                    statement.g0(5);
                } else {
                    statement.v(5, value.sUrl);
                }
                statement.N(6, value.iType);
            }
        };
        __deletionAdapterOfTFavorite = new h_2<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // Matches by key alone. The other fields of the object passed in are not used.
                return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
            }

            @Override
            public void bind(k_2 statement, TFavorite value) {
                statement.N(1, value.iPkiId);
            }
        };
        __updateAdapterOfTFavorite = new h_2<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // "OR ABORT" stops this statement on a constraint conflict. The seventh parameter
                // is the old key in the WHERE clause, so an unchanged iPkiId updates its own row.
                return "UPDATE OR ABORT `TFavorite` SET `iPkiId` = ?,`iItemId` = ?,`sTitle` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iPkiId` = ?";
            }

            @Override
            public void bind(k_2 statement, TFavorite value) {
                statement.N(1, value.iPkiId);
                statement.N(2, value.iItemId);
                if (value.sTitle == null) {
                    statement.g0(3);
                } else {
                    statement.v(3, value.sTitle);
                }
                if (value.sImage == null) {
                    statement.g0(4);
                } else {
                    statement.v(4, value.sImage);
                }
                if (value.sUrl == null) {
                    statement.g0(5);
                } else {
                    statement.v(5, value.sUrl);
                }
                statement.N(6, value.iType);
                // Binds the same iPkiId as parameter 1. The row found is the one whose key equals
                // the object's current iPkiId.
                statement.N(7, value.iPkiId);
            }
        };
        __preparedStmtOfDeleteFavoriteByTypeAndItemId = new q0_2(__db) {
            @Override
            public String createQuery() {
                // Removes every row with this type and item id, which may be zero, one or more
                // rows.
                final String _query = "DELETE  FROM TFavorite where iType=? and iItemId=?";
                return _query;
            }
        };
        __preparedStmtOfDeleteAllFavorite = new q0_2(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every favorite of every type is removed.
                final String _query = "Delete FROM TFavorite";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The array must have runtime type TFavorite[]. A plain Object[], such as one built for
     * Object... varargs, makes this cast throw ClassCastException.
     */
    @Override
    public void insert(Object[] favorite) {
        insert((TFavorite[]) favorite);
    }

    public void insert(final TFavorite... favorite) {
        __db.d();
        __db.e();
        // The insert call sits between e() and z(). i() in finally runs even if the insert throws.
        try {
            __insertionAdapterOfTFavorite.insert(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void insert(Object favorite) {
        insert((TFavorite) favorite);
    }

    public void insert(final TFavorite favorite) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfTFavorite.insert(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(Object[] favorite) {
        update((TFavorite[]) favorite);
    }

    public void update(final TFavorite... favorite) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfTFavorite.handleMultiple(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(Object favorite) {
        update((TFavorite) favorite);
    }

    public void update(final TFavorite favorite) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfTFavorite.handle(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void delete(Object[] favorite) {
        delete((TFavorite[]) favorite);
    }

    public void delete(final TFavorite... favorite) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfTFavorite.handleMultiple(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void delete(Object favorite) {
        delete((TFavorite) favorite);
    }

    public void delete(final TFavorite favorite) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfTFavorite.handle(favorite);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void DeleteFavoriteByTypeAndItemId(final int iType, final int iItemId) {
        __db.d();
        // The statement is acquired and bound before the try. The finally releases it after i() on
        // both normal and exceptional paths.
        final k_2 _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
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
            __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
        }
    }

    @Override
    public void DeleteAllFavorite() {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
        __db.e();
        try {
            _stmt.y();
            __db.z();
        } finally {
            __db.i();
            __preparedStmtOfDeleteAllFavorite.release(_stmt);
        }
    }

    @Override
    public List<TFavorite> getAllFavoriteByType(final int iType) {
        final String _sql = "SELECT * FROM TFavorite where iType=?";
        // The 1 is the number of "?" parameters in _sql.
        final n0_2 _statement = n0_2.h(_sql, 1);
        int _argIndex = 1;
        _statement.N(_argIndex, iType);
        __db.d();
        // The cursor is closed in finally, so it is freed even if reading a column throws.
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, so "SELECT *" column order does not
            // matter.
            final int _cursorIndexOfIPkiId = a_2.e(_cursor, "iPkiId");
            final int _cursorIndexOfIItemId = a_2.e(_cursor, "iItemId");
            final int _cursorIndexOfSTitle = a_2.e(_cursor, "sTitle");
            final int _cursorIndexOfSImage = a_2.e(_cursor, "sImage");
            final int _cursorIndexOfSUrl = a_2.e(_cursor, "sUrl");
            final int _cursorIndexOfIType = a_2.e(_cursor, "iType");
            // Sized from the row count. No rows gives an empty list, never null.
            final List<TFavorite> _result = new ArrayList<TFavorite>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TFavorite _item;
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
                _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
                // The key is set after construction because the constructor shown takes no key.
                _item.iPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.s();
        }
    }

    @Override
    public TFavorite getFavoriteByTypeAndItemId(final int iType, final int iItemId) {
        final String _sql = "SELECT * FROM TFavorite where iType=? and iItemId=?";
        // Two parameters: type first, then item id, in the order of the WHERE clause.
        final n0_2 _statement = n0_2.h(_sql, 2);
        int _argIndex = 1;
        _statement.N(_argIndex, iType);
        _argIndex = 2;
        _statement.N(_argIndex, iItemId);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIPkiId = a_2.e(_cursor, "iPkiId");
            final int _cursorIndexOfIItemId = a_2.e(_cursor, "iItemId");
            final int _cursorIndexOfSTitle = a_2.e(_cursor, "sTitle");
            final int _cursorIndexOfSImage = a_2.e(_cursor, "sImage");
            final int _cursorIndexOfSUrl = a_2.e(_cursor, "sUrl");
            final int _cursorIndexOfIType = a_2.e(_cursor, "iType");
            final TFavorite _result;
            // Only the first row is read. With several matching rows, which one comes first is not
            // fixed by any ORDER BY.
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
            _statement.s();
        }
    }
}
