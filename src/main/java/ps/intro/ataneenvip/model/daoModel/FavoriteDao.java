/*
 * Declares the favorites store: lookups and deletes keyed by type and item id, a delete of all
 * rows, and insert, update and delete taking plain Object values. FavoriteDao_Impl casts those
 * Object arguments to TFavorite.
 */
package ps.intro.ataneenvip.model.daoModel;

import java.util.List;

import ps.intro.ataneenvip.model.TFavorite;

public abstract class FavoriteDao {

    public abstract List<TFavorite> getAllFavoriteByType(int iType);

    public abstract TFavorite getFavoriteByTypeAndItemId(int iType, int iItemId);

    public abstract void DeleteFavoriteByTypeAndItemId(int iType, int iItemId);

    public abstract void insert(Object... favorite);

    public abstract void insert(Object favorite);

    public abstract void update(Object... favorite);

    public abstract void update(Object favorite);

    public abstract void delete(Object... favorite);

    public abstract void delete(Object favorite);

    public abstract void DeleteAllFavorite();
}
